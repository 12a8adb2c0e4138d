/*
 * Shows a bottom sheet of extra actions for a track played on the phone. newInstance stores the
 * track as JSON in the arguments, onCreate decodes it and copies its ids and streamer name into
 * fields, and onCreateView fills the title, streamer and album rows, hiding those with no data.
 * Each click closes the dialog and then passes an id or a bean to actionListener. Sharing uses the
 * player's last played track from PlayerPresenterHolder rather than the bean in the arguments.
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
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.dialog.base.BaseDialogBottomFragment

class PlayerPhoneMoreDialog : BaseDialogBottomFragment() {

    /**
     * Stays null when there are no arguments. Every read falls back to an empty string, so in that
     * case the title is empty and the streamer and album rows are hidden.
     */
    private var audioBean: AudioBean? = null
    private var albumId = ""
    private var fmId = ""
    private var officialPlanId = ""
    private var streamerId = ""
    private var streamerName = ""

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
                // Takes the track from the shared player state, not from audioBean; if no track
                // has been played, the click only closes the dialog.
                val lastPlayAudioBean = PlayerPresenterHolder.INSTANCE.lastPlayAudioBean
                if (lastPlayAudioBean != null)
                    actionListener?.goToShare(lastPlayAudioBean)
            }
            R.id.tv_album -> {
                dismiss()
                // FM comes first, then official plan, then album, as in the label. If all are
                // blank, the click only closes the dialog.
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
                // Reads the id from audioBean at click time; with no bean or an empty id, no
                // callback is made.
                val streamerId = audioBean?.streamerId ?: ""
                if (streamerId.isNotEmpty()) {
                    actionListener?.goToStreamerHomePage(streamerId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            audioBean = SerializableHolder.fromJson(getString(audioArgKey), AudioBean::class.java)
            albumId = audioBean?.albumId ?: ""
            fmId = audioBean?.fmId ?: ""
            officialPlanId = audioBean?.officialPlanId ?: ""
            streamerId = audioBean?.streamerId ?: ""
            streamerName = audioBean?.streamerName ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_player_phone_more, container, false)
        ButterKnife.bind(this, view)
        tv_AudioName.text = audioBean?.audioName ?: ""
        if (streamerName.isBlank()) {
            tv_streamer.visibility = View.GONE
        } else {
            tv_streamer.text = "主播：$streamerName"
        }
        val albumName = audioBean?.albumName ?: ""
        // Only an empty name hides the row here; a name made only of spaces still reaches the
        // label step below.
        if (albumName.isEmpty()) {
            tv_album.visibility = View.GONE
        } else {
            // Each later check overwrites the earlier one, giving FM over plan over album, the
            // same order the click handler uses. For example, with both officialPlanId and albumId
            // set, the plan label is shown. With no ids, the row is hidden.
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

        fun goToShare(audioBean: AudioBean)

        fun goToAlbum(albumId: String)

        fun goToOfficialPlan(planId: String)

        fun goToFm(fmId: String)

        fun goToStreamerHomePage(uid: String)
    }

    companion object {

        private const val audioArgKey = "keyAudio"

        /**
         * Writes the bean as JSON under audioArgKey for onCreate to decode; fragment arguments are
         * kept when the fragment is recreated, so the dialog can rebuild its fields.
         */
        fun newInstance(audioBean: AudioBean): PlayerPhoneMoreDialog {
            return PlayerPhoneMoreDialog().apply {
                arguments = Bundle().apply {
                    putString(audioArgKey, SerializableHolder.toJson(audioBean))
                }
            }
        }

    }
}
