/*
 * Fetches member prices and joins membership through the inherited execute, keeping no state of
 * its own.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.MemberPriceBean

/**
 * 会员中心
 */
class MemberCenterDataSource(baseViewModel: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModel) {

    fun getMember(responseCallback: RequestCallback<List<MemberPriceBean>>) {
        // The price request always passes the fixed argument 0, and callers cannot supply another
        // value.
        execute(service.getMemberPrice(0), responseCallback)
    }

    fun joinMember(responseCallback: RequestCallback<String>) {
        execute(service.joinMember(), responseCallback)
    }
}
