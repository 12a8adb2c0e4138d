/*
 * Pages through radio channel content, channel lists and subscriptions, and subscribes or
 * unsubscribes, via getService(). Content and channel lists pass true as execute's third argument.
 * Detail and the subscribed list use the two-argument form. Subscribe and unsubscribe go through
 * executeQuietly with an Int result.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.FmContentBean
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.model.FmInfoBean

class FmDataSource(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {
    fun getFmContentList(
        fmId: String,
        pageNo: Int,
        pageSize: Int,
        callback: RequestCallback<BasePageArrayBean<List<FmContentBean>>>
    ) {
        // pageNo and pageSize are sent unchanged; nothing here checks that they are positive.
        execute(
            getService().getFmContentList(fmId, pageNo, pageSize),
            callback,
            true
        )
    }

    fun getFmDetail(id: String, callback: RequestCallback<FmDetailBean>) {
        execute(
            getService().getFmDetail(id),
            callback
        )
    }

    fun getFmList(
        pageNo: Int,
        pageSize: Int,
        callback: RequestCallback<BasePageArrayBean<List<FmInfoBean>>>
    ) {
        execute(
            getService().getFmList(pageNo, pageSize),
            callback,true
        )
    }

    /**
     * Unlike getFmList, this uses the two-argument execute, with no fixed true flag.
     */
    fun getSubscribedFm(
        pageNo: Int, pageSize: Int,
        callback: RequestCallback<BasePageArrayBean<List<FmInfoBean>>>
    ) {
        execute(
            getService().getSubscribedFm(pageNo, pageSize),
            callback
        )
    }

    fun subscribeFm(id: String, callback: RequestCallback<Int>) {
        executeQuietly(
            getService().subscribeFm(id),
            callback
        )
    }

    /**
     * The service method called is unsubscribe, not unsubscribeFm; id is passed as given.
     */
    fun unsubscribeFm(id: String, callback: RequestCallback<Int>) {
        executeQuietly(
            getService().unsubscribe(id),
            callback
        )
    }
}
