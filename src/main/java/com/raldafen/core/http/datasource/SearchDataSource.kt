/*
 * Builds search requests for albums, audio, streamers and a combined search, and hands each
 * service call with its callback to the execute helpers inherited from BaseRemoteDataSource.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.BasePageReqBean
import com.raldafen.core.model.SearchResultBean
import com.raldafen.core.model.StreamerDetailBean

class SearchDataSource constructor(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {
    /**
     * Keyword lookup takes no parameters and goes through executeQuietly rather than execute.
     */
    fun getKeyWords(responseCallback: RequestCallback<List<String>>) {
        executeQuietly(service.getKeyWords(), responseCallback)
    }

    /**
     * The paged searches each fill a fresh BasePageReqBean with page, limit and key, and pass true
     * as the third argument of execute.
     */
    fun searchAlbum(page: Int, limit: Int, key: String, responseCallback: RequestCallback<BasePageArrayBean<List<AlbumsInfoBean>>>) {
        val bean = BasePageReqBean()
        bean.page = page
        bean.limit = limit
        bean.key = key
        execute(service.searchAlbum(bean), responseCallback, true)
    }

    /**
     * Always requests page 1, so only limit and key vary; it uses the two-argument execute, unlike
     * the paged searches.
     */
    fun searchAll(limit: Int, key: String, responseCallback: RequestCallback<SearchResultBean>) {
        val bean = BasePageReqBean()
        bean.limit = limit
        bean.page = 1
        bean.key = key
        execute(service.searchAll(bean), responseCallback)
    }

    fun searchAudio(page: Int, limit: Int, key: String, responseCallback: RequestCallback<BasePageArrayBean<List<AudioBean>>>) {
        val bean = BasePageReqBean()
        bean.page = page
        bean.limit = limit
        bean.key = key
        execute(service.searchAudio(bean), responseCallback, true)
    }

    fun searchStreamer(page: Int, limit: Int, key: String, responseCallback: RequestCallback<BasePageArrayBean<List<StreamerDetailBean>>>) {
        val bean = BasePageReqBean()
        bean.page = page
        bean.limit = limit
        bean.key = key
        execute(service.searchStreamer(bean), responseCallback, true)
    }
}
