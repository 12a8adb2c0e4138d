/*
 * Shows the audios of an album or of a streamer with selection marks, a top-bar counter and a
 * select-all toggle. The audio list lives in AudioMoreFunViewModel. onCreate gives the view model
 * albumId, streamerUid and the adapter, and getAudios reads the list back. Selection flags are
 * changed directly on the AudioBean items by ItemSelectListener and by the toggle, and each change
 * is followed by notifyDataSetChanged and a counter refresh. The selected ids are either passed to
 * AddToPersonalAlbumFragment or collected, and a COLLECT_AUDIO_SUCC event closes the view.
 */
package com.raldafen.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.adapter.AlbumAudioActionAdapter
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.StringUtils
import com.raldafen.core.viewmodel.AudioMoreFunViewModel
import com.raldafen.ui.base.BaseFragment

class AlbumAudioActionFragment : BaseFragment() {

    @BindView(R.id.rv_audioList)
    lateinit var rv_audioList: RecyclerView

    private lateinit var audioMoreFunViewModel: AudioMoreFunViewModel
    /**
     * Built with the fragment so onCreate can attach the click listener and hand it to the view
     * model before any view exists.
     */
    private val audioActionAdapter = AlbumAudioActionAdapter()

    /**
     * Read from the arguments on each access; each factory sets only one key, so the other
     * property yields "".
     */
    private val albumId: String get() = getBundleString(ALBUM_ID_KEY, "")
    private val streamerUid: String get() = getBundleString(STREAMER_UID_KEY, "")

    fun getAudios(): List<AudioBean> {
        return audioMoreFunViewModel.getAudioList()
    }

    /**
     * For example, five audios with two marked return 2.
     */
    fun countSelected(): Int {
        return getAudios().count { it.isSelect }
    }

    override fun initViewModel(): BaseViewModel? {
        audioMoreFunViewModel = getViewModel(this, AudioMoreFunViewModel::class.java).apply {
            actionEventLiveData.observe(this@AlbumAudioActionFragment, Observer {
                it?.run { handleActionEvent(this) }
            })
        }
        return audioMoreFunViewModel
    }

    /**
     * Action codes other than COLLECT_AUDIO_SUCC are ignored.
     */
    private fun handleActionEvent(action: Int) {
        when (action) {
            // collect finished
            AudioMoreFunViewModel.COLLECT_AUDIO_SUCC -> {
                ToastHolder.showCollectSuccess()
                finishView()
            }
        }
    }

    @OnClick(R.id.tv_addToAlbum, R.id.tv_collectAudio)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_addToAlbum -> {
                // Both buttons take the ids from the view model's filter of getAudios() and show a
                // toast instead of acting when none are selected.
                val selectedAudioIdList = audioMoreFunViewModel.getSelectedAudioIdList(getAudios())
                if (selectedAudioIdList.isEmpty()) {
                    showToast("请选择音频")
                } else {
                    // Passing true makes the album picker pop back to this fragment instead of
                    // finishing the view.
                    start(AddToPersonalAlbumFragment.newInstance(selectedAudioIdList, true))
                }
            }
            R.id.tv_collectAudio -> {
                val selectedAudioIdList = audioMoreFunViewModel.getSelectedAudioIdList(getAudios())
                if (selectedAudioIdList.isEmpty()) {
                    showToast("请选择音频")
                } else {
                    // The ids are joined into one string by StringUtils.appendString before the
                    // collect request.
                    audioMoreFunViewModel.collectAudioList(StringUtils.appendString(selectedAudioIdList))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioActionAdapter.setOnItemClickListener(ItemSelectListener(audioActionAdapter, this))
        // The key that the chosen factory did not set reaches the view model as an empty string.
        audioMoreFunViewModel.albumId = albumId
        audioMoreFunViewModel.streamerUid = streamerUid
        audioMoreFunViewModel.setAlbumAudioListAdapter(audioActionAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album_audio_action, container, false).also {
            localBindView(it)
            rv_audioList.layoutManager = LinearLayoutManager(context)
            rv_audioList.adapter = audioActionAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top-bar title serves as the selection counter, and each count change calls
        // initTopBarFinish again with the new number.
        showSelectedCount(countSelected())
        showTopBarSubmitBtn("全选")
    }

    override fun onSubmitBtnClick() {
        // Toggle rule: if every item is selected, all are cleared; otherwise all are selected. For
        // example, with 3 of 5 selected, isSelectAll ends false, so all 5 become selected and the
        // count is 5.
        var isSelectAll = true
        getAudios().forEach {
            if (!it.isSelect) {
                isSelectAll = false
                return@forEach
            }
        }
        getAudios().forEach {
            it.isSelect = !isSelectAll
        }
        // The new count follows from the toggle result rather than from a recount: the full size,
        // or 0.
        showSelectedCount(if (!isSelectAll) getAudios().size else 0)
        audioActionAdapter.notifyDataSetChanged()
    }

    fun showSelectedCount(count: Int) {
        initTopBarFinish("已选" + count + "音频")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ALBUM_ID_KEY = "albumId"
        private const val STREAMER_UID_KEY = "streamerUid"

        fun newInstanceFromAlbum(albumId: String): AlbumAudioActionFragment {
            return AlbumAudioActionFragment().apply { arguments = Bundle().apply { putString(ALBUM_ID_KEY, albumId) } }
        }

        fun newInstanceFromStreamer(streamerUid: String): AlbumAudioActionFragment {
            return AlbumAudioActionFragment().apply { arguments = Bundle().apply { putString(STREAMER_UID_KEY, streamerUid) } }
        }
    }
}
