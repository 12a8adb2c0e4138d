/*
 * Serves on-phone playback: lyrics and intro lookups, listening-time and play-count reports, and
 * the paged playlist. The lookups and reports go through executeQuietly, while the playlist uses
 * execute. The two report methods pass null as the callback, so their callers get no result.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.AudioIdBean
import com.raldafen.core.model.PlayListReqBean
import com.raldafen.core.model.UserListeningLengthReqBean

class PlayerPhoneDataSource constructor(baseViewModel: IBaseViewModelEvent?) : BaseRemoteDataSource(baseViewModel) {

    fun getAudioLyrics(audioId: String, responseCallback: RequestCallback<String>) {
        executeQuietly(service.getAudioLyrics(audioId), responseCallback)
    }

    fun getAudioIntro(audioId: String, responseCallback: RequestCallback<String>) {
        executeQuietly(service.getAudioIntro(audioId), responseCallback)
    }

    fun listeningLength(
            length: Long
    ) {
        // length is sent as given inside a UserListeningLengthReqBean; with a null callback,
        // nothing is handed back to the caller.
        executeQuietly(
                service.listeningLength(UserListeningLengthReqBean(length)),
                null
        )
    }

    /**
     * 获取播放列表
     */
    fun getPlayerAudioList(bean: PlayListReqBean, responseCallback: RequestCallback<BasePageArrayBean<List<AudioBean>>>) {
        execute(service.getPlayerAudioList(bean), responseCallback)
    }

    /**
     * 播放次数统计
     */
    fun playCount(audioId: String) {
        // The audioId is wrapped in AudioIdBean; like listeningLength, this passes no callback and
        // returns nothing to the caller.
        executeQuietly(service.playCount(AudioIdBean(audioId)), null)
    }

}
