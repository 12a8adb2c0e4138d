/*
 * Wraps wallet requests for paged consumption details and the price list, passing each service
 * call and its callback to the inherited execute helper.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.ConsumerDetailsBean
import com.raldafen.core.model.MemberPriceBean

class WallectDataSource constructor(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {
    fun recharge(responseCallback: RequestCallback<Boolean>) {
    }

    /**
     * The third argument is page > 1: page 1 passes false and page 2 or later passes true, so the
     * first page is requested differently from later pages.
     */
    fun getCustomerDetails(page: Int, limit: Int, responseCallback: RequestCallback<BasePageArrayBean<List<ConsumerDetailsBean>>>) {
        execute(service.getCustomerDetails(page, limit), responseCallback, page > 1)
    }

    fun getRechargeList(responseCallback: RequestCallback<List<MemberPriceBean>>){
        execute(service.getMemberPrice(1), responseCallback)
    }
}
