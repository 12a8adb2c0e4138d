/*
 * Shows the audio list of one FM channel and starts playback from it, with the channel's id passed
 * through newInstance arguments. FmViewModel holds the list data, and the fragment hands it the
 * adapter it populates. The fragment wires item clicks, a play-all widget and a per-item options
 * dialog to that view model. onCreateView binds views before building the play-all presenter,
 * which reads the current content size; later size changes arrive through the fmContentSize
 * observer. Playback either opens PlayerActivity directly or calls godevplayfm, whose
 * CODE_NAV_TO_DEVICE_PLAYER action then opens the device player.
 */
package com.raldafen.ui.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.R
import com.raldafen.adapter.FmAudioAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.toAudioBean
import com.raldafen.core.viewmodel.FmViewModel
import com.raldafen.dialog.AudioMoreFunDialog
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.widget.player.PlayAllWidgetPresenter

class FmAudioListFragment : BaseFragment() {
    @BindView(com.raldafen.qimeng.R.id.rv_list)
    lateinit var rv_list: RecyclerView
    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View
    /**
     * Nullable so releasePlayAllWidget can drop it; the size observer uses a safe call, so counts
     * emitted while no presenter exists are skipped.
     */
    private var playAllPresenter: PlayAllWidgetPresenter? = null
    private lateinit var fmViewModel: FmViewModel
    /**
     * Re-read from the arguments on every access rather than cached.
     */
    private val fmId get() = getBundleString(FM_ID_KEY, "")
    /**
     * Lives as long as the fragment, not its view, which is why onDestroyView removes the footer
     * so a recreated view does not stack a second one.
     */
    private val audioAdapter = FmAudioAdapter()
    private fun initPlayAllWidget() {
        // Drops any presenter from an earlier view and clears its listener before a new one is
        // built for the freshly bound layout.
        releasePlayAllWidget()
        playAllPresenter = PlayAllWidgetPresenter(layout_playAll)
        playAllPresenter?.setAudioListGone()
        // Seeds the count with the value already loaded, using 0 when none has been emitted yet.
        playAllPresenter?.setAudioCount(fmViewModel.fmContentSize.value ?: 0)
        playAllPresenter?.setPlayListener(playListener)
    }

    private val playListener: PlayAllWidgetPresenter.PlayListener = object : PlayAllWidgetPresenter.PlayListener {
        override fun playAll() {
            playAllFromStart()
        }

        override fun devicePlay() {
            // Index 0 asks for device playback from the first item of the channel.
            fmViewModel.godevplayfm(fmId, 0)
        }

        override fun multipleSelection() {}
    }

    /**
     * Opens the player on item 0 and then finishes this view; with a blank fmId, no helper or an
     * empty list nothing happens.
     */
    private fun playAllFromStart() {
        if (!fmId.isBlank()) {
            val list = fmViewModel.fmAudioListHelper?.data
            if (list != null && list.size > 0) {
                context?.let {
                    PlayerActivity.goFromFm(it, fmId, list[0].toAudioBean(), 0)
                    finishView()
                }
            }
        }
    }

    private fun releasePlayAllWidget() {
        playAllPresenter?.setPlayListener(null)
        playAllPresenter = null
    }

    override fun initViewModel(): BaseViewModel? {
        fmViewModel = getViewModel(this, FmViewModel::class.java)
        fmViewModel.fmContentSize.observe(this, Observer<Int?> { aInt ->
            playAllPresenter?.setAudioCount(aInt ?: 0)
        })
        fmViewModel.actionLiveData.observe(this, Observer<Int?> {
            // Only the device-player code triggers navigation; any other action value is ignored
            // here.
            if (it != null && it == FmViewModel.CODE_NAV_TO_DEVICE_PLAYER) {
                context?.let { ctx -> PlayerActivity.goToDevicePlayer(ctx) }
            }
        })
        return fmViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fmId is empty unless newInstance set it in the arguments; a blank fmId makes both play
        // paths below do nothing.
        fmViewModel.fmId = fmId
        audioAdapter.setOnItemClickListener { _, _, i -> playAudioAt(i) }
        audioAdapter.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.iv_more, R.id.tv_time -> showMoreDialog(i)
            }
        }
        fmViewModel.setFmAudioListAdapter(audioAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fm_audio_list, container, false)
        localBindView(view)
        initPlayAllWidget()
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = audioAdapter
        // Inflated with the list's parent only for layout parameters and not attached, since the
        // adapter adds it as a footer.
        val nullParent = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_80, rv_list.parent as ViewGroup, false)
        audioAdapter.addFooterView(nullParent)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        audioAdapter.removeAllFooterView()
    }

    private fun playAudioAt(position: Int) {
        val data = fmViewModel.fmAudioListHelper?.data
        // With 3 items, positions 0 to 2 pass; -1 or 3 return without navigating.
        if (fmId.isBlank()
                || data == null
                || position <= -1
                || position >= data.size) {
            return
        }
        context?.let {
            PlayerActivity.goFromFm(it, fmId, data[position].toAudioBean(), position)
        }
    }

    private fun showMoreDialog(position: Int) {
        // A null item for this position ends the method without showing a dialog.
        val audio = fmViewModel.getFmContent(position) ?: return
        val dialog = AudioMoreFunDialog.newInstance(audio.toAudioBean(), false)
        dialog.setOnClickListener(object : AudioMoreFunDialog.OnClickListener {
            override fun onDelete(audioBean: AudioBean?) {}
            override fun addToPersonalAlbum(audioBean: AudioBean) {
                context?.let {
                    HomeActionActivity.navToAddToPersonalAlbum(it, audioBean.audioId)
                }
            }

            override fun refreshCollectState(audioBean: AudioBean) {
                // Copies the new collect state into the list item so it matches what the dialog
                // changed.
                audio.collectState = audioBean.collectState
            }

            override fun devicePlay(audioBean: AudioBean) {
                // Uses the clicked row's position as the device start index, as playAudioAt does
                // for local playback.
                fmViewModel.godevplayfm(fmId, position)
            }
        })
        showDialog(dialog)
    }

    companion object {
        private const val FM_ID_KEY = "fmId"

        fun newInstance(fmId: String): FmAudioListFragment {
            val fragment = FmAudioListFragment()
            // Stored under FM_ID_KEY, the same key the fmId getter reads.
            fragment.arguments = Bundle().apply { putString(FM_ID_KEY, fmId) }
            return fragment
        }
    }
}
