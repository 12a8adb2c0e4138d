/*
 * Shows a bottom sheet of extra actions for a track playing on a device. newInstance stores the
 * track as JSON in the fragment arguments, onCreate decodes it, and onCreateView uses it to fill
 * the title, streamer and album rows, hiding any row that has no usable data. Each click closes
 * the dialog and then, when an id is present, passes it to actionListener, which the caller must
 * set for any click other than exit to have an effect.
 */
package com.raldafen.dialog.player

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.dialog.base.BaseDialogBottomFragment

class PlayerDeviceMoreDialog : BaseDialogBottomFragment() {

    /**
     * Set in onCreate from the arguments written by newInstance; both onCreateView and the click
     * handler read it.
     */
    private lateinit var audioBean: DevicePlayAudioBean
    /**
     * Copied from audioBean with null turned into an empty string, so the blank checks below need
     * no null handling.
     */
    private var albumId = ""
    private var fmId = ""
    private var officialPlanId = ""

    var actionListener: ActionListener? = null

    @BindView(R.id.tv_AudioName)
    lateinit var tv_AudioName: TextView

    @BindView(R.id.tv_streamer)
    lateinit var tv_streamer: TextView

    @BindView(R.id.tv_album)
    lateinit var tv_album: TextView

    @OnClick(
        R.id.tv_exit,
        R.id.tv_share,
        R.id.tv_album,
        R.id.tv_streamer
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_exit -> {
                dismiss()
            }
            R.id.tv_share -> {
                dismiss()
                // Shares the bean decoded from the arguments, as it was given to newInstance.
                actionListener?.goToShare(audioBean)
            }
            R.id.tv_album -> {
                dismiss()
                // The target order is FM, then official plan, then album, as in the label. If all three are blank,
                // the click only closes the dialog.
                if (fmId.isNotBlank()) {
                    actionListener?.goToFm(fmId)
                } else if (officialPlanId.isNotBlank()) {
                    actionListener?.goToOfficialPlan(officialPlanId)
                } else if (albumId.isNotBlank()) {
                    actionListener?.goToAlbum(albumId)
                }
            }
            R.id.tv_streamer -> {
                dismiss()
                // Read from audioBean at click time; a blank id closes the dialog without any
                // callback.
                val streamerId = audioBean.streamerId
                if (streamerId.isNotBlank()) {
                    actionListener?.goToStreamerHomePage(streamerId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            audioBean = SerializableHolder.fromJson(getString(audioArgKey), DevicePlayAudioBean::class.java)
            albumId = audioBean.albumId ?: ""
            fmId = audioBean.fmId ?: ""
            officialPlanId = audioBean.officialPlanId ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_player_phone_more, container, false)
        ButterKnife.bind(this, view)
        tv_AudioName.text = audioBean.audioName
        val streamerName = audioBean.streamerName
        if (streamerName.isBlank()) {
            tv_streamer.visibility = View.GONE
        } else {
            tv_streamer.text = "主播：$streamerName"
        }
        val albumName = audioBean.albumName
        if (albumName.isBlank()) {
            tv_album.visibility = View.GONE
        } else {
            // Each later check overwrites the earlier one, so the label keeps the same FM, plan,
            // album priority as the click handler. For example, with both albumId and fmId set,
            // the FM label wins. If no id is set, the row is hidden even though an album name
            // exists.
            var text = ""
            if (!TextUtils.isEmpty(albumId)) text = "专辑"
            if (!TextUtils.isEmpty(officialPlanId)) text = "计划"
            if (!TextUtils.isEmpty(fmId)) text = "电台"
            if (text.isNotBlank()) {
                tv_album.text = "$text：$albumName"
            } else {
                tv_album.visibility = View.GONE
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ActionListener {

        fun goToShare(audioBean: DevicePlayAudioBean)

        fun goToAlbum(albumId: String)

        fun goToOfficialPlan(planId: String)

        fun goToFm(fmId: String)

        fun goToStreamerHomePage(uid: String)
    }

    companion object {

        private const val audioArgKey = "keyAudio"

        /**
         * Stores the bean as JSON under audioArgKey, which onCreate reads back; because it lives
         * in the arguments, a recreated dialog can decode it again.
         */
        fun newInstance(audioBean: DevicePlayAudioBean): PlayerDeviceMoreDialog {
            return PlayerDeviceMoreDialog().apply {
                arguments = Bundle().apply {
                    putString(audioArgKey, SerializableHolder.toJson(audioBean))
                }
            }
        }

    }
}
