/*
 * Wraps the address service calls for one view-model event sink: each method builds a request from
 * getService() and passes it, with the caller's callback, to the inherited execute.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AddressBean
import com.raldafen.core.model.DelAddressReqBean
import com.raldafen.core.utils.StringUtils

class AddressDataSource(baseViewModel: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModel) {

    fun addAddress(addressBean: AddressBean, callback: RequestCallback<String>) {
        execute(getService().addAddress(addressBean), callback)
    }
    fun alterAddress(addressBean: AddressBean, callback: RequestCallback<String>) {
        execute(getService().alterAddress(addressBean), callback)
    }
    /**
     * Always asks for page 1 with a limit of 400, so callers get one fixed-size page. quietly is
     * passed through to execute and defaults to false.
     */
    fun getAddressList(callback: RequestCallback<BasePageArrayBean<List<AddressBean>>>,quietly: Boolean = false) {
        execute(getService().getAddressList(1,400),callback,quietly)
    }
    fun delAddress(addressList: List<String>, callback: RequestCallback<String>) {
        // StringUtils.appendString joins the ids into one string, which is sent inside a
        // DelAddressReqBean.
        execute(getService().delAddress(DelAddressReqBean(StringUtils.appendString(addressList))),callback)
    }
}
