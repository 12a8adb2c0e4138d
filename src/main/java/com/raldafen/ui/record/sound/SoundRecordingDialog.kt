/*
 * Bottom-sheet dialog that swaps between a recording view and a playback view inside
 * fl_rootLayout, keeping one child there at a time. It opens on a new SoundRecordingView. When
 * that view reports a finished file path, the dialog replaces it with a SoundRecordingPlayView for
 * that file. A retake request from the play view swaps back to a fresh recording view, so each
 * take starts from a new instance. The cancel button dismisses the dialog.
 */
package com.raldafen.ui.record.sound

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.dialog.base.BaseDialogBottomFragment
import com.orhanobut.logger.Logger

class SoundRecordingDialog : BaseDialogBottomFragment() {

    @BindView(R.id.fl_rootLayout)
    lateinit var fl_rootLayout:FrameLayout

    companion object {
        fun newInstance(): SoundRecordingDialog {
            return SoundRecordingDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_sound_recording, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come before showRecordingView, which reads the lateinit fl_rootLayout.
        localBindView(view)
        showRecordingView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showPlayView(filePath: String) {
        // When the fragment has no context, nothing is swapped.
        this.context?.let {
            // Clearing first keeps a single child, and removing an attached play view detaches it,
            // which releases its player.
            fl_rootLayout.removeAllViews()
            val soundRecordingPlayView = SoundRecordingPlayView(it)
            soundRecordingPlayView.recordingPlayListener = playListener
            // The path can be set after construction because the play view reads it only when its
            // play button is tapped.
            soundRecordingPlayView.soundFile = filePath
            fl_rootLayout.addView(soundRecordingPlayView)
        }
    }


    private fun showRecordingView() {
        setupRecordingView()
    }

    private fun setupRecordingView() {
        this.context?.let {
            fl_rootLayout.removeAllViews()
            val recordingView = SoundRecordingView(it)
            recordingView.recordingListener = recordingListener
            fl_rootLayout.addView(recordingView)
        }
    }

    @OnClick(R.id.tv_cancel)
    fun onClickView(view:View){
        when(view.id){
            R.id.tv_cancel->{
                dismiss()
            }
        }
    }


    /**
     * Built during construction, before any view exists, and used only once a play view is
     * created.
     */
    private val playListener = object :
        SoundRecordingPlayView.RecordingPlayListener {
        override fun completed() {

            showToast("completed")
        }

        override fun reproduction() {
            // Replaces the play view with a new recording view for a retake.
            showRecordingView()
        }
    }

    private val recordingListener = object : SoundRecordingView.RecordingListener {
        override fun completed(filePath: String) {
            Logger.e("completed： $filePath")
            showPlayView(filePath)
        }
    }



}
