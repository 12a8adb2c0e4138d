/*
 * Shows a device channel's play list in a bottom dialog and highlights the playing entry. The
 * channel number and starting index travel in the fragment arguments. The view model gets the
 * channel and the adapter, fills the list and reports its size for the count header. Row taps go
 * out as events through PlayItemClickListener. PLAYING_INDEX events that come back move the
 * highlight while the view exists.
 */
package com.raldafen.dialog.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.DeviceAudioPlayListAdapter
import com.raldafen.core.event.PlayerDeviceEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.PlayListViewModel
import com.raldafen.dialog.base.BaseDialogBottomFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayListDeviceDialog : BaseDialogBottomFragment() {
    @BindView(R.id.tv_playIndex) lateinit var tv_playIndex: TextView
    @BindView(R.id.rv_audioList) lateinit var rv_audioList: RecyclerView
    /**
     * Kept in the arguments by newInstance, so a system-recreated dialog shows the same channel and
     * highlight; without arguments they are 0 and -1.
     */
    private val channelNo: Int get() = arguments?.getInt(CHANNEL_KEY) ?: 0
    private val playIndex: Int get() = arguments?.getInt(INDEX_KEY, -1) ?: -1
    private val playListAdapter: DeviceAudioPlayListAdapter = DeviceAudioPlayListAdapter()
    private lateinit var playListViewModel: PlayListViewModel

    private fun showPlayCount(size: Int) {
        tv_playIndex?.let { it.text = "播放列表(" + size + ")" }
    }

    override fun initViewModel(): BaseViewModel? {
        playListViewModel = getViewModel(this, PlayListViewModel::class.java)
        playListViewModel.channelNo = channelNo
        // Observed with the fragment as owner, so updates stop once the fragment is destroyed.
        playListViewModel.playSizeLiveData.observe(this, Observer<Int> {
            showPlayCount(it)
        })
        return playListViewModel
    }

    @OnClick(R.id.tv_cancel)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel -> dismiss()
        }
    }

    override fun  onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        // playListViewModel must already be set by initViewModel when this runs, or reading the
        // lateinit field throws.
        playListAdapter.playIndex = playIndex
        playListAdapter.setOnItemClickListener(PlayItemClickListener.instance)
        playListViewModel.setPlayListAdapter(playListAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_device_player_list, container, false)
        ButterKnife.bind(this, view)
        rv_audioList.layoutManager = LinearLayoutManager(context)
        // bindToRecyclerView also sets this adapter on the list, so no separate adapter assignment
        // is needed.
        playListAdapter.bindToRecyclerView(rv_audioList)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with registerEvent in onViewCreated, which keeps event handling within the view's
        // lifetime.
        unregisterEvent()
    }

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPlayingAudio(event: PlayerDeviceEvent) {
        when (event.action) {
            PlayerDeviceEvent.PLAYING_INDEX -> {
                event.playAudioBean?.let {
                    // Example: a bean with idx 3 moves the highlight to row 3. The full redraw
                    // also clears the old highlight. Events without a bean change nothing.
                    playListAdapter.playIndex = (it.idx)
                    playListAdapter.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    companion object {
        private const val CHANNEL_KEY = "keyChannelNo"
        private const val INDEX_KEY = "keyPlayIndex"

        fun newInstance(channelNo: Int, playIndex: Int): PlayListDeviceDialog {
            return PlayListDeviceDialog().apply {
                arguments = Bundle().apply {
                    putInt(CHANNEL_KEY, channelNo)
                    putInt(INDEX_KEY, playIndex)
                }
            }
        }
    }
}
