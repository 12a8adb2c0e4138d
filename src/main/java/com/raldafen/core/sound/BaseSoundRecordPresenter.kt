/*
 * Counts recording time for subclasses that implement start and stop. onStart resets the counter
 * and posts a tick one second later; each tick runs on the main thread, adds one, reports progress
 * and reposts itself until maxPosition, where it calls stop. onStop, onError and release remove
 * all pending ticks and reset the counter, while onResult leaves the timer alone.
 */
package com.raldafen.core.sound

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.raldafen.core.utils.TimeFormatHolder

abstract class BaseSoundRecordPresenter {

    /**
     * 录音回调
     */
    var soundRecordListener: SoundRecordListener? = null
    @Volatile
    private var currRecordingPosition: Long = 0

    /**
     * 录音最大时长
     */
    var maxPosition: Long = 60 * 15
        set(value) {
            // Zero or negative values are ignored, keeping the previous limit.
            if (value > 0) field = value
        }

    private val soundHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE_PROGRESS -> {
                    currRecordingPosition++
                    soundRecordListener?.showProgress(
                            currRecordingPosition, TimeFormatHolder.formatAudioTime(currRecordingPosition),
                            maxPosition, TimeFormatHolder.formatAudioTime(maxPosition))
                    // With the default 900, the 900th tick reports 900 and calls stop instead of
                    // reposting, so a recording lasts at most 15 minutes.
                    if (currRecordingPosition < maxPosition) {
                        sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000)
                    } else {
                        stop()
                    }
                }
            }
        }
    }

    /**
     * 开始计时
     */
    private fun startTimer() {
        currRecordingPosition = 0
        // Removing pending ticks first keeps a repeated start from running two tick chains.
        soundHandler.removeCallbacksAndMessages(null)
        soundHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000)
    }

    /**
     * 停止计时
     */
    private fun stopTimer() {
        soundHandler.removeCallbacksAndMessages(null)
        currRecordingPosition = 0
    }

    protected fun onError(e: java.lang.Exception?) {
        soundRecordListener?.onError(e)
        stopTimer()
    }

    protected fun onResult(filePath: String) {
        soundRecordListener?.onResult(filePath)
    }

    protected fun onStart() {
        soundRecordListener?.onStart()
        startTimer()
    }

    protected fun onStop() {
        soundRecordListener?.onStop()
        stopTimer()
    }

    abstract fun start()

    abstract fun stop()

    open fun release() {
        stopTimer()
        soundRecordListener = null
    }

    companion object {

        /**
         * 每1秒更新一次UI
         */
        private const val MSG_UPDATE_PROGRESS = 10
    }

}
