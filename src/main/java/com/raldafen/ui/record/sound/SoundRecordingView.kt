/*
 * Wraps a sound-recording presenter in a compound view with one toggle button. Tapping the button
 * in its idle state calls presenter.start. When the presenter reports onStart, the same button is
 * rewired to call stop. Progress callbacks rewrite the time label. onResult and onError return the
 * view to its idle state through resetUi. The finished file path goes out through
 * recordingListener, and detaching from the window clears that listener and releases the
 * presenter.
 */
package com.raldafen.ui.record.sound

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.raldafen.R
import com.raldafen.core.extend.drawableTop
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.sound.BaseSoundRecordPresenter
import com.raldafen.core.sound.GSYSoundRecordPresenter
import com.raldafen.core.sound.SoundRecordListener

class SoundRecordingView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {

    var recordingListener: RecordingListener? = null

    private val presenter: BaseSoundRecordPresenter = GSYSoundRecordPresenter()
    /**
     * All UI state changes are driven from these presenter callbacks, not from the click handlers,
     * so the button only flips to its recording look once the presenter confirms the start.
     */
    private val soundRecordListener = object : SoundRecordListener {
        override fun onStart() {
            showRecordingUi()
        }

        override fun showProgress(position: Long, positionFormat: String, maxPosition: Long, maxPositionFormat: String) {
            findViewById<TextView>(R.id.tv_recordingTime).text = "${positionFormat}/${maxPositionFormat}"
        }

        override fun onStop() {
            onRecordStopped()
        }

        // The host is notified before resetUi runs, so the path is delivered while the button
        // still shows the recording state.
        override fun onResult(filePath: String) {
            recordingListener?.completed(filePath)
            resetUi()
        }

        override fun onError(exception: Exception?) {
            resetUi()
            // A fixed fallback text is used when either the exception or its message is null.
            val message = exception?.message ?: "发生异常"
            ToastHolder.showToast(message)
        }
    }

    init {
        // The layout must be inflated first, because every findViewById in this class, including
        // the one in resetUi below, looks up views from it.
        View.inflate(context, R.layout.view_sound_recording, this)

        presenter.maxPosition = 20L
        // This is wired before resetUi attaches the start click, so no callback can fire before
        // the listener is set.
        presenter.soundRecordListener = soundRecordListener

        resetUi()
    }

    /**
     * Each call replaces the button's click listener rather than adding one, so after a result or
     * error a tap starts a new recording again.
     */
    private fun resetUi() {
        findViewById<TextView>(R.id.tv_recordingTime).text = "00:00/15:00"
        findViewById<TextView>(R.id.tv_recordingLimitHint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_startRecording).drawableTop(R.drawable.bg_sound_record_start)
        findViewById<TextView>(R.id.tv_startRecording).text = "开始录音"
        findViewById<TextView>(R.id.tv_startRecording).setTextColor(Color.parseColor("#FF999999"))
        findViewById<TextView>(R.id.tv_startRecording).setOnClickListener {
            presenter.start()
        }
    }

    private fun onRecordStopped() {

    }

    private fun showRecordingUi() {
        findViewById<TextView>(R.id.tv_recordingLimitHint).visibility = View.GONE
        findViewById<TextView>(R.id.tv_startRecording).drawableTop(R.drawable.bg_sound_recording)
        findViewById<TextView>(R.id.tv_startRecording).text = "正在录音"
        findViewById<TextView>(R.id.tv_startRecording).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.tv_startRecording).setOnClickListener {
            presenter.stop()
        }
    }

    /**
     * The external listener is cleared first, so no completion reaches the host after detach.
     */
    private fun releaseResources() {
        recordingListener = null
        presenter.release()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    interface RecordingListener {
        fun completed(filePath: String)
    }
}
