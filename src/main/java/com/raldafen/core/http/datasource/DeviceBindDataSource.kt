/*
 * Binds, lists, checks, defaults and unbinds devices through getService() and execute. The device
 * list and set-default calls always pass true as execute's third argument. Bind and check let the
 * caller choose it, and unbind uses the two-argument form.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.BindDeviceReqBean
import com.raldafen.core.model.DeviceBean
import com.raldafen.core.model.DevicePlayerReqBean

class DeviceBindDataSource(baseViewModel: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModel) {

    fun bindDevice(
        mac: String,
        macName: String,
        callback: RequestCallback<String>,
        quietly: Boolean
    ) {
        execute(
            getService().bindDevice(BindDeviceReqBean(mac, macName)), callback,quietly
        )
    }

    fun getDeviceList(
        callback: RequestCallback<List<DeviceBean>>
    ) {
        execute(
            getService().getDeviceList(), callback,true
        )

    }

    /**
     * Sends the mac as given and delivers a Boolean to the callback.
     */
    fun checkDevice(
        mac: String,
        callback: RequestCallback<Boolean>,
        quietly: Boolean
    ) {
        execute(
            getService().checkDevice(mac), callback,quietly
        )
    }

    fun setDeviceDefault(
        id: String,
        callback: RequestCallback<String>
    ) {
        execute(getService().setDeviceDefault(id), callback,true)
    }

    /**
     * Unlike bindDevice, this sends only the mac, wrapped in a DevicePlayerReqBean, and takes no
     * quietly flag.
     */
    fun unbindDevice(    mac: String,callback: RequestCallback<String>) {
        execute(
            getService().unbindDevice(DevicePlayerReqBean(mac)), callback
        )
    }
}
