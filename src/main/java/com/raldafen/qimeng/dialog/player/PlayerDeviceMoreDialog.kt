/*
 * Shows a bottom-sheet menu for an audio item on a smart speaker, with rows for the album, radio
 * or plan, the streamer homepage, sharing and exit. newInstance stores the bean as JSON in the
 * arguments. onCreate parses that JSON back and pulls out the three ids, and onCreateView uses
 * them to fill the labels. Each click first dismisses the dialog and then calls actionListener if
 * one is set; with no listener, a click only closes the menu.
 */
package com.raldafen.qimeng.dialog.player

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.base.BaseDialogBottomFragment
import app.common.json.util.JsonUtils

/**
 * 智能音箱更多弹框
 */

class PlayerDeviceMoreDialog : BaseDialogBottomFragment() {

    /**
     * Stays empty when the bean has no album id, and blank ids are skipped both in labelling and
     * in click routing.
     */
    private var albumId = ""
    private var fmId = ""
    private var officialPlanId = ""
    private lateinit var audioBean: DevicePlayAudioBean
    var actionListener: ActionListener? = null
    interface ActionListener {
        fun goToAlbum(albumId: String)
        fun goToFm(fmId: String)
        fun goToOfficialPlan(officialPlanId: String)
        fun goToStreamerHomePage(streamerId: String)
        fun goToShare(audioBean: DevicePlayAudioBean)
    }

    @BindView(R.id.tv_AudioName)
    lateinit var tv_AudioName: TextView
    @BindView(R.id.tv_album)
    lateinit var tv_album: TextView
    @BindView(R.id.tv_streamer)
    lateinit var tv_streamer: TextView

    companion object {
        private const val KEY_AUDIO = "keyAudio"

        /**
         * onCreate reads the bean back from this argument, so the dialog should be built here
         * rather than through the constructor.
         */
        fun newInstance(audioBean: DevicePlayAudioBean): PlayerDeviceMoreDialog {
            return PlayerDeviceMoreDialog().apply {
                arguments = Bundle().also {
                    it.putString(KEY_AUDIO, JsonUtils.toJson(audioBean))
                }
            }
        }
    }

    @OnClick(R.id.tv_album, R.id.tv_exit, R.id.tv_share,R.id.tv_streamer)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_album -> {  //专辑
                dismiss()
                // Only the first non-blank id is forwarded, checked in the order album, fm,
                // official plan. If all three are blank, the dialog just closes.
                if (albumId.isNotBlank()) actionListener?.goToAlbum(albumId)
                else if (fmId.isNotBlank()) actionListener?.goToFm(fmId)
                else if (officialPlanId.isNotBlank()) actionListener?.goToOfficialPlan(officialPlanId)
            }
            R.id.tv_exit -> { //退出
                dismiss()
            }
            R.id.tv_share -> { //分享
                dismiss()
                actionListener?.goToShare(audioBean)
            }
            R.id.tv_streamer ->{ //主播
                dismiss()
                // The streamer id is checked separately from the visible name, so a blank id sends
                // nothing.
                audioBean.streamerId.let {
                    if(it.isNotBlank())
                        actionListener?.goToStreamerHomePage(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Requires the arguments set by newInstance, because audioBean is lateinit and is read
            // later by onCreateView and by the click handler.
            audioBean = JsonUtils.fromJson(it.getString(KEY_AUDIO), DevicePlayAudioBean::class.java)
            albumId = audioBean.albumId?:""
            fmId = audioBean.fmId?:""
            officialPlanId = audioBean.officialPlanId?:""
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_player_phone_more, container, false)
        // Binding has to happen before any tv_ field is touched.
        ButterKnife.bind(this, rootView)

        //语音名称
        tv_AudioName.text = audioBean.audioName
        //主播
        audioBean.streamerName.let { streamerName ->
            if(streamerName.isBlank())
                tv_streamer.visibility = View.GONE
            else tv_streamer.text = "主播：$streamerName"
        }
        //专辑名称
        audioBean.albumName.let { albumName ->
            if (albumName.isBlank())
                tv_album.visibility = View.GONE
            else {
                // Each later check overrides the one before it, so fm wins over plan and plan wins
                // over album. For example, with albumId "a" and fmId "f" the label reads
                // "电台：name".
                var type = if (!TextUtils.isEmpty(albumId)) "专辑" else ""
                type = if (!TextUtils.isEmpty(officialPlanId)) "计划" else type
                type = if (!TextUtils.isEmpty(fmId)) "电台" else type
                // With no id present, the row is hidden even though an album name exists.
                if (type.isNotBlank())
                    tv_album.text = "$type：$albumName"
                else tv_album.visibility = View.GONE
            }
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
