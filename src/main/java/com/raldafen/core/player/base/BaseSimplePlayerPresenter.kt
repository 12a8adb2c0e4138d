/*
 * Base for a player of a single URL with at most one listener. Subclasses drive playback and call
 * the protected hooks, which forward state to the listener, along with progress as both raw
 * numbers and time strings. Once release clears the listener, the hooks do nothing until a new one
 * is assigned.
 */
package com.raldafen.core.player.base

import android.content.Context
import com.raldafen.core.utils.TimeFormatHolder

abstract class BaseSimplePlayerPresenter {

    /**
     * 播放器回调
     */
    private var playListener: OnSimplePlayerListener? = null


    abstract fun init(context: Context)

    /**
     * Setting null detaches the listener, so the hooks below become no-ops.
     */
    var simplePlayListener: OnSimplePlayerListener?
        get() = playListener
        set(value) {
            playListener = value
        }


    /**
     * 时长
     */
    abstract fun getDuration(): Int

    /**
     * 是否播放
     */
    abstract fun isPlaying(): Boolean

    abstract fun playMusic()

    abstract fun playMusic(url: String)

    abstract fun changePlayState(url: String)

    abstract fun pauseMusic()

    /**
     * A non-positive value gives "00:00"; otherwise it is divided by 1000 before formatting, so
     * 65000 becomes 65.
     */
    private fun formatTime(duration: Long) = if (duration > 0) {
        TimeFormatHolder.formatAudioTime(duration / 1000L)
    } else {
        "00:00"
    }

    /**
     * 更新播放的时间和位置
     */
    protected fun updateProgress(maxProcess: Int, currentProcess: Int) {
        // Each raw value is passed next to its formatted string, so the listener can drive a
        // progress bar and a text label together.
        playListener?.updateProgress(
            maxProcess,
            formatTime(maxProcess.toLong()),
            currentProcess,
            formatTime(currentProcess.toLong())
        )
    }

    /**
     * 音频播放暂停
     */
    protected fun onPause() {
        playListener?.onPause()
    }

    /**
     * 音频播放完成
     */
    protected fun onCompleted() {
        playListener?.onCompleted()
    }

    /**
     * 音频播放中
     */
    protected fun onPlaying() {
        playListener?.onPlaying()
    }

    open fun release() {
        playListener = null
    }

}
