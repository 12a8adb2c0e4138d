/*
 * Sends streamer requests (the home-page avatar change, the streamer list, and one streamer's
 * detail, albums and audio) through the inherited execute helper. Every call except the avatar
 * change forwards a caller-chosen quietly flag as the third argument of execute.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AlterCoverimgReqBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.BasePageReqBean
import com.raldafen.core.model.StreamerDetailBean
import com.raldafen.core.model.StreamerInfoBean

class StreamerDataSource constructor(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {
    /**
     * The url is wrapped in an AlterCoverimgReqBean body rather than sent as a bare string.
     */
    fun alterHomePageAvatar(url: String, responseCallback: RequestCallback<String>) {
        execute(service.alterHomePageAvatar(AlterCoverimgReqBean(url)), responseCallback)
    }

    /**
     * Only this list call packs page, limit and key into a BasePageReqBean; the per-streamer calls
     * pass uid, page and limit as separate service arguments.
     */
    fun getAllStreamer(page: Int, limit: Int, key: String, responseCallback: RequestCallback<BasePageArrayBean<List<StreamerDetailBean>>>, quietly: Boolean) {
        val reqBean = BasePageReqBean()
        reqBean.limit = limit
        reqBean.page = page
        reqBean.key = key
        execute(service.getAllStreamer(reqBean), responseCallback, quietly)
    }

    fun getStreamerAlbumList(streamerUid: String, page: Int, limit: Int, responseCallback: RequestCallback<BasePageArrayBean<List<AlbumsInfoBean>>>, quietly: Boolean) {
        execute(service.getStreamerAlbumList(streamerUid, page, limit), responseCallback, quietly)
    }

    /**
     * Unlike its sibling methods, this one takes a RequestMultiplyCallback.
     */
    fun getStreamerAudioList(streamerUid: String, page: Int, limit: Int, responseCallback: RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>>, quietly: Boolean) {
        execute(service.getStreamerAudioList(streamerUid, page, limit), responseCallback, quietly)
    }

    fun getStreamerDetail(streamerUid: String, responseCallback: RequestCallback<StreamerInfoBean>, quietly: Boolean) {
        execute(service.getStreamerDetail(streamerUid), responseCallback, quietly)
    }
}
