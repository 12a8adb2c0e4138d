/*
 * Binds the camera, photo and record buttons of a record action bar and forwards their clicks to
 * one listener. It also lets the caller enable each button on its own and switch the record label
 * to its re-record text.
 */
package com.raldafen.ui.record

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.raldafen.R

class RecordActionPresenter(view: View) {
    @BindView(R.id.fl_camera)
    lateinit var fl_camera: View
    @BindView(R.id.fl_photo)
    lateinit var fl_photo: View
    @BindView(R.id.fl_record)
    lateinit var fl_record: View
    @BindView(R.id.tv_record)
    lateinit var tv_record: TextView

    init {
        // Binding runs in init, so the lateinit views are set before any method of this object can
        // be called.
        ButterKnife.bind(this, view)
    }

    /**
     * While this is null, button clicks are dropped without any error.
     */
    var onRecordActionListener: OnRecordActionListener? = null

    @OnClick(R.id.fl_camera, R.id.fl_record, R.id.fl_photo)
    fun onClickView(view: View) {
        // One handler serves all three buttons and sends each click to the listener method for the
        // clicked view's id.
        when (view.id) {
            R.id.fl_photo -> onRecordActionListener?.onClickPhoto()
            R.id.fl_record -> onRecordActionListener?.onClickRecord()
            R.id.fl_camera -> onRecordActionListener?.onClickCamera()
        }
    }

    fun rerecord() {
        tv_record.text = "重新录音"
    }

    fun serPhotoEnabled(enabled: Boolean) {
        fl_photo.isEnabled = enabled
    }

    fun serCameraEnabled(enabled: Boolean) {
        fl_camera.isEnabled = enabled
    }

    fun serRecordEnabled(enabled: Boolean) {
        fl_record.isEnabled = enabled
    }

    interface OnRecordActionListener {
        fun onClickRecord()

        fun onClickPhoto()

        fun onClickCamera()
    }
}
