/*
 * Playback panel for a finished recording that lets the user listen to soundFile, retake it or
 * accept it, and reports retake and accept through RecordingPlayListener. The central button's
 * label, icon and click action follow the player state: when idle or paused it asks the presenter
 * to change play state, and while playing it pauses. SimplePlayerPresenter reports state back
 * through simplePlayerListener, which redraws the button and the time text. Retake and accept are
 * disabled while audio plays, and detaching from the window drops the owner listener and releases
 * the presenter.
 */
package com.raldafen.ui.record.sound

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.raldafen.R
import com.raldafen.core.extend.drawableTop
import com.raldafen.core.player.SimplePlayerPresenter
import com.raldafen.core.player.base.BaseSimplePlayerPresenter
import com.raldafen.core.player.base.OnSimplePlayerListener

class SoundRecordingPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0
) : FrameLayout(context,attrs,defStyleAttr) {
    /**
     * Created before both init blocks, so the click handlers set in the first one and the setup in
     * the second both find it.
     */
    private val playerPresenter: BaseSimplePlayerPresenter = SimplePlayerPresenter()
    /**
     * Read when the play button is tapped, not at construction, so the owner may assign it after
     * creating the view.
     */
    var soundFile = ""
    var recordingPlayListener: RecordingPlayListener? = null

    /**
     * Runs before simplePlayerListener and the presenter setup below, and it only wires clicks, so
     * nothing here needs the player yet.
     */
    init {
        inflate(context,R.layout.view_sound_recording_play,this)
        findViewById<TextView>(R.id.tv_restartRecord).setOnClickListener {
            recordingPlayListener?.reproduction()
        }
        findViewById<TextView>(R.id.tv_recordCompleted).setOnClickListener {
            // Returns the button to its idle look before telling the owner the take is accepted.
            showListeningState()
            recordingPlayListener?.completed()
        }

        showListeningState()
    }

    interface RecordingPlayListener{
        fun reproduction()
        fun completed()
    }

    /**
     * Idle state: retake and accept are enabled, and a tap asks the presenter to change the play
     * state for soundFile.
     */
    private fun showListeningState(){
        val tv_startRecording = findViewById<TextView>(R.id.tv_startRecording)
        tv_startRecording.drawableTop(R.drawable.bg_sound_record_play)
        findViewById<TextView>(R.id.tv_restartRecord).isEnabled = true
        findViewById<TextView>(R.id.tv_recordCompleted).isEnabled = true
        findViewById<TextView>(R.id.tv_startRecording).text = "试听"
        findViewById<TextView>(R.id.tv_startRecording).setOnClickListener {
            playerPresenter.changePlayState(soundFile)
        }
    }

    private fun showPausedState(){
        val tv_startRecording = findViewById<TextView>(R.id.tv_startRecording)
        tv_startRecording.drawableTop(R.drawable.bg_sound_record_play)
        findViewById<TextView>(R.id.tv_restartRecord).isEnabled = true
        findViewById<TextView>(R.id.tv_recordCompleted).isEnabled = true
        findViewById<TextView>(R.id.tv_startRecording).text = "试听"
        // Paused or finished, the clip plays again from the start.
        findViewById<TextView>(R.id.tv_startRecording).setOnClickListener {
            playerPresenter.changePlayState(soundFile)
        }
    }

    private fun showPlayingState(){
        val tv_startRecording = findViewById<TextView>(R.id.tv_startRecording)
        tv_startRecording.drawableTop(R.drawable.bg_sound_recording)
        findViewById<TextView>(R.id.tv_startRecording).text = "正在试听"
        // These stay disabled while playing, and only the paused state, reached through onPause or
        // onCompleted, turns them back on.
        findViewById<TextView>(R.id.tv_restartRecord).isEnabled = false
        findViewById<TextView>(R.id.tv_recordCompleted).isEnabled = false
        findViewById<TextView>(R.id.tv_startRecording).setOnClickListener {
            // While playing, a tap pauses instead of changing the play state.
            playerPresenter.pauseMusic()
        }
    }

    // Handed to the presenter by the init block below it, since properties initialize in order
    private val simplePlayerListener by lazy {
        // Maps player callbacks to button states, with both finish and pause landing in the paused
        // state, so after playback ends the same button can start it again.
        object : OnSimplePlayerListener {
            override fun onCompleted() {
                showPausedState()
            }

            override fun onPause() {
                showPausedState()
            }

            override fun onPlaying() {
                showPlayingState()
            }

            override fun setDuration(duration: Long) {

            }

            override fun updateProgress(
                maxProcess: Int,
                maxProcessFormat: String,
                currentProcess: Int,
                currentProcessFormat: String
            ) {
                // Shows current over total using the presenter's formatted strings; for example,
                // "0:03" and "0:10" give "0:03/0:10".
                findViewById<TextView>(R.id.tv_recordingTime).text = "$currentProcessFormat/$maxProcessFormat"
            }

        }
    }

    init {
        // The presenter is set up with the context before the listener is attached, and this first
        // access builds the lazy listener.
        playerPresenter.init(context)
        playerPresenter.simplePlayListener = simplePlayerListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs when the dialog removes this view, for example on retake, so the player does not
        // outlive the panel.
        releasePlayer()
    }

    private fun releasePlayer(){
        // Cleared first, so no retake or accept callback reaches the owner after detach.
        recordingPlayListener = null
        playerPresenter.release()
    }
}
