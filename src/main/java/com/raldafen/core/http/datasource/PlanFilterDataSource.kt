/*
 * Backs plan filtering with two calls. One fetches the album tags for a category; the other sends
 * the chosen tag ids with paging and returns pages of PlanDetailBean.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AlbumTagListBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.SearchAlbumReqBean

class PlanFilterDataSource constructor(baseViewModel: IBaseViewModelEvent) :
        BaseRemoteDataSource(baseViewModel) {

    /**
     * 获取筛选用的专辑标签
     */
    fun getPlanFilterTags(categoryTagId: String, responseCallback: RequestCallback<AlbumTagListBean>) {
        execute(service.getAlbumFilterTags(categoryTagId), responseCallback)
    }

    /**
     * 计划标签筛选
     */
    fun planFilter(
            categoryTagId: String,
            tagIds: String,
            page: Int,
            limit: Int,
            responseCallback: RequestCallback<BasePageArrayBean<List<PlanDetailBean>>>
    ) {
        // Each call fills a new SearchAlbumReqBean. The third argument to execute is true only
        // when page > 1, so page 1 passes false.
        execute(service.planFilter(SearchAlbumReqBean().apply {
            this.categoryTagId = categoryTagId
            this.tagIds = tagIds
            this.page = page
            this.limit = limit
        }), responseCallback, (page > 1))
    }
}
