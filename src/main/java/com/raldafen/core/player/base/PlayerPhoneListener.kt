/*
 * Player events delivered to a listener; every method has an empty default body, so implementers
 * override only the events they need, including cache progress, repeat-mode changes and the next
 * track.
 */
package com.raldafen.core.player.base

import com.raldafen.core.model.AudioBean

interface PlayerPhoneListener {

    fun onCacheLoaded() = Unit

    /**
     * 播放完成
     */
    fun onCompleted() = Unit

    fun onPause() = Unit

    fun onPrepared() = Unit

    fun onPlaying() = Unit

    fun setDuration(duration: Long) = Unit

    fun updateProgress(
        duration: Int,
        durationFormat: String,
        currentProcess: Int,
        currentProcessFormat: String,
        cacheProgress: Int
    ) = Unit


    /**
     * 切换播放模式
     */
    fun onRepeatModelChanged(mode: PlayerMode, isFirst: Boolean) = Unit

    /**
     * 播放下一首
     */
    fun onPlayNext(audioBean: AudioBean?) = Unit
}
