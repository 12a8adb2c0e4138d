/*
 * Requests listening history for audio, albums and fm, and reports a played audio, each through
 * the inherited execute. The three history reads pass false as execute's third argument, while the
 * play report passes true.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.model.PlayLogBean

/**
 * 收听历史
 */
class ListenHistoryDataSource(baseViewModel: IBaseViewModelEvent?) :
    BaseRemoteDataSource(baseViewModel) {

    /**
     * 有声听书收听历史
     */
    fun getAudioHistory(responseCallback: RequestCallback<List<AudioBean>>) {
        execute(service.getAudioHistory(), responseCallback, false)
    }

    /**
     * 播放音频回调
     */
    fun onPlayAudio(bean: PlayLogBean, responseCallback: RequestCallback<String>?) {
        // Unlike the reads, this callback is nullable, so a caller may report a play without
        // supplying a handler.
        execute(service.onPlayAudio(bean), responseCallback, true)
    }


    /**
     * 专辑收听历史
     */
    fun getAlbumHistory(responseCallback: RequestCallback<List<AlbumsInfoBean>>) {
        execute(service.getAlbumHistory(), responseCallback, false)
    }


    /**
     * fm收听历史
     */
    fun getFmHistory(responseCallback: RequestCallback<List<FmInfoBean>>) {
        execute(service.getFmHistory(), responseCallback, false)
    }


}
