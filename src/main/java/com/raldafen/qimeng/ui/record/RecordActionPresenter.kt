/*
 * Binds the record, photo and camera buttons inside a given view and forwards their clicks to an
 * optional listener. Setters enable or disable each button on its own. Binding runs in the
 * constructor, so the view must already contain all four ids.
 */
package com.raldafen.qimeng.ui.record

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.raldafen.qimeng.R

class RecordActionPresenter(view: View) {
    var onRecordActionListener: OnRecordActionListener? = null
    @BindView(R.id.tv_record)
    lateinit var tv_record: TextView
    @BindView(R.id.fl_record)
    lateinit var fl_record: View
    @BindView(R.id.fl_photo)
    lateinit var fl_photo: View
    @BindView(R.id.fl_camera)
    lateinit var fl_camera: View

    init {
        ButterKnife.bind(this, view)
    }

    /**
     * Clicks are routed by view id. If no listener is set, taps do nothing.
     */
    @OnClick(R.id.fl_record, R.id.fl_photo, R.id.fl_camera)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.fl_record -> {
                onRecordActionListener?.onClickRecord()
            }
            R.id.fl_photo -> onRecordActionListener?.onClickPhoto()
            R.id.fl_camera -> onRecordActionListener?.onClickCamera()
        }
    }

    fun rerecord() {
        // Only the label text changes, and nothing here sets it back.
        tv_record.text = "重新录音"
    }

    fun serRecordEnabled(enabled: Boolean) {
        fl_record.isEnabled = enabled
    }

    fun serPhotoEnabled(enabled: Boolean) {
        fl_photo.isEnabled = enabled
    }

    fun serCameraEnabled(enabled: Boolean) {
        fl_camera.isEnabled = enabled
    }

    interface OnRecordActionListener {
        fun onClickRecord()
        fun onClickPhoto()
        fun onClickCamera()
    }
}
