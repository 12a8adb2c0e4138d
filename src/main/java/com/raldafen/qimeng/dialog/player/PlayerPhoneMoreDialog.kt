/*
 * A bottom-sheet dialog with more options for one audio item: its name, its streamer, and one
 * album, FM or official plan entry, plus exit and share actions. The item travels as JSON in the
 * fragment arguments through newInstance, and onCreate parses it into the id fields. onCreateView
 * reads those fields to fill in or hide each row. Every click first dismisses the dialog and then
 * hands the chosen id to actionListener, which the host must set before a click. If the listener
 * is null, a click only closes the dialog.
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
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.base.BaseDialogBottomFragment
import app.common.util.json.JsonUtils

class PlayerPhoneMoreDialog : BaseDialogBottomFragment() {
    @BindView(R.id.tv_AudioName)
    lateinit var tv_AudioName: TextView
    @BindView(R.id.tv_streamer)
    lateinit var tv_streamer: TextView
    @BindView(R.id.tv_album)
    lateinit var tv_album: TextView

    /**
     * Each id defaults to an empty string when the bean or its field is null, so later checks only
     * test for empty or blank text.
     */
    private var albumId = ""
    private var officialPlanId = ""
    private var fmId = ""
    private var streamerId = ""
    private var streamerName = ""


    companion object {

        private const val KEY_AUDIO = "keyAudio"

        /**
         * The bean is stored as a JSON string rather than as an object, so it survives fragment
         * recreation; onCreate reverses this with the same JsonUtils.
         */
        fun newInstance(audioBean: AudioBean): PlayerPhoneMoreDialog {
            val fragment = PlayerPhoneMoreDialog()
            val bundle = Bundle()
            bundle.putString(KEY_AUDIO, JsonUtils.toJson(audioBean))
            fragment.arguments = bundle
            return fragment
        }
    }

    private var audioBean: AudioBean? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, which relies on audioBean and the id fields already being
        // set. If there are no arguments, every field stays empty.
        arguments?.let {
            val audioStr = it.getString(KEY_AUDIO)
            audioBean = JsonUtils.fromJson(audioStr, AudioBean::class.java)
            albumId = audioBean?.albumId ?: ""
            fmId = audioBean?.fmId ?: ""
            officialPlanId=audioBean?.officialPlanId?:""
            streamerId = audioBean?.streamerId ?: ""
            streamerName = audioBean?.streamerName ?: ""
        }
    }

    @OnClick(
        R.id.tv_exit,
        R.id.tv_streamer,
        R.id.tv_album,
        R.id.tv_share
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_exit -> dismiss()
            R.id.tv_streamer -> {
                dismiss()
                // An empty streamer id skips the callback, but the dialog has still been
                // dismissed.
                with(audioBean?.streamerId ?: "") {
                    if (this.isNotEmpty()) {
                        actionListener?.goToStreamerHomePage(this)
                    }
                }
            }
            R.id.tv_album -> {
                dismiss()
               // The order is album first, then FM, then official plan. For example, an item with
               // both albumId and fmId opens the album only.
               with(albumId){
                   if (this.isNotBlank()){
                       actionListener?.goToAlbum(this)
                   }else if (fmId.isNotBlank()){
                       actionListener?.goToFm(fmId)
                   }else if (officialPlanId.isNotBlank()){
                       actionListener?.goToOfficialPlan(officialPlanId)
                   }
               }
            }
            R.id.tv_share ->{
                dismiss()
                // Share uses the player's current audio, not the bean passed to newInstance.
                // Nothing is shared when no audio is playing.
                PlayerPresenterHolder.getInstance().currentAudio?.let {
                    actionListener?.goToShare(it)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_player_phone_more, container, false)
        // Binding must happen before the TextView fields are touched, because they are lateinit
        // and would throw.
        ButterKnife.bind(this, view)
        val audioName = audioBean?.audioName ?: ""
        tv_AudioName.text = audioName
        with(streamerName) {
            if (this.isBlank()) {
                tv_streamer.visibility = View.GONE
            } else {
                tv_streamer.text = "主播：${this}"
            }
        }
        val albumName = audioBean?.albumName ?: ""
        if (albumName.isEmpty()) {
            tv_album.visibility = View.GONE
        } else {
            // The label precedence is the reverse of the click order, because later assignments
            // overwrite earlier ones. With both albumId and fmId set, the FM label shows, yet a
            // click opens the album.
            var text=""
            if (!TextUtils.isEmpty(albumId)){
                text="专辑"
            }
            if (!TextUtils.isEmpty(officialPlanId)){
                text="计划"
            }
            if (!TextUtils.isEmpty(fmId)){
                text="电台"
            }

            // If the album name is present but all three ids are empty, the row is hidden.
            if (text.isNotBlank()){
                tv_album.text = "$text：${albumName}"
            }else{
                tv_album.visibility = View.GONE
            }

        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ActionListener {
        fun goToAlbum(albumId: String)
        fun goToOfficialPlan(officialPlanId: String)
        fun goToFm(fmId: String)
        fun goToStreamerHomePage(streamId: String)
        fun goToShare(audioBean: AudioBean)
    }

    /**
     * This is a plain field, not saved state, so the host must set it again after the fragment is
     * recreated.
     */
    var actionListener: ActionListener? = null
}
