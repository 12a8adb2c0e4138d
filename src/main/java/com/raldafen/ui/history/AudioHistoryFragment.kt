/*
 * Shows the audio listening history as a list backed by ListenHistoryViewModel. initViewModel
 * registers observers that push the audio list into the adapter, post its size as a
 * PlayHistoryEvent, update the play-all widget's count and open the device player on a view-model
 * action code. onViewCreated binds views, rebuilds the play-all presenter, attaches the adapter
 * and only then asks the view model for the history. listenHistoryViewModel is lateinit, so
 * initViewModel must have run before onViewCreated, or the first access throws. Row taps open the
 * player at that position, and the row's more button opens an action dialog.
 */
package com.raldafen.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.StreamerAudioAdapter
import com.raldafen.core.event.PlayHistoryEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.viewmodel.ListenHistoryViewModel
import com.raldafen.dialog.AudioMoreFunDialog
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.widget.player.PlayAllWidgetPresenter

class AudioHistoryFragment : BaseFragment() {
    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View
    private var playAllPresenter: PlayAllWidgetPresenter? = null

    private lateinit var listenHistoryViewModel: ListenHistoryViewModel

    /**
     * Created with the fragment rather than the view, so its data and the click listeners set once
     * in onCreate survive view recreation.
     */
    private val streamerAdapter = StreamerAudioAdapter()

    /**
     * Only the iv_more child is handled; clicks on any other child id fall through the when and do
     * nothing.
     */
    private val itemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
        when (view.id) {
            R.id.iv_more -> {
                showActionDialog(position)
            }
        }
    }

    companion object {
        fun newInstance() = AudioHistoryFragment()
    }

    private fun setupPlayAllWidget() {
        // Drops any presenter left from an earlier view, so a recreated view never keeps two
        // presenters bound to different layouts.
        releasePlayAllWidget()
        playAllPresenter = PlayAllWidgetPresenter(layout_playAll)
        playAllPresenter?.setPlayListener(object : PlayAllWidgetPresenter.PlayListener {
            override fun playAll() {
                // Play-all starts from index 0; with an empty list getItem yields null and
                // openPlayer does nothing.
                openPlayer(0)
            }

            override fun multipleSelection() {
                context?.let {
                    HomeActionActivity.navTo(it, HomeActionActivity.KEY_AUDIO_HISTORY_ACTION)
                }
            }

            override fun devicePlay() {
                playOnDevice(0)
            }
        })
    }

    private fun refreshAudioCount() {
        // Reads the current value rather than the observed one, so it also works when called from
        // onViewCreated; an unset value shows 0.
        playAllPresenter?.setAudioCount(listenHistoryViewModel.refreshTitleEvent.value ?: 0)
    }

    private fun releasePlayAllWidget() {
        // Clearing the listener detaches the anonymous listener, which holds this fragment, from
        // the presenter before the reference is dropped.
        playAllPresenter?.setPlayListener(null)
        playAllPresenter = null
    }

    override fun initViewModel(): BaseViewModel? {
        listenHistoryViewModel = getViewModel(this, ListenHistoryViewModel::class.java)
        // Observers use the fragment as lifecycle owner, so they are registered once per fragment
        // instance, not per view.
        listenHistoryViewModel.refreshTitleEvent.observe(this, Observer {
            refreshAudioCount()
        })
        listenHistoryViewModel.actionLiveData.observe(this, Observer {
            when (it) {
                ListenHistoryViewModel.CODE_NAV_TO_DEVICE_PLAYER -> {
                    context?.run {
                        PlayerActivity.goToDevicePlayer(this)
                    }

                }
            }
        })
        listenHistoryViewModel.audioListLiveData.observe(this, Observer {
            streamerAdapter.setNewData(it)
            // Posts the new list size tagged CODE_AUDIO, so other components can show the count
            // for the audio tab.
            postEvent(PlayHistoryEvent(PlayHistoryEvent.CODE_AUDIO, it.size))
        })
        return listenHistoryViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        streamerAdapter.setOnItemClickListener { adapter, _, position ->
            openPlayer(position)
        }
        streamerAdapter.setOnItemChildClickListener(itemChildClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_audio_history, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter wraps layout_playAll from the destroyed view, so it is released here and
        // rebuilt in onViewCreated.
        releasePlayAllWidget()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        setupPlayAllWidget()
        refreshAudioCount()
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = streamerAdapter

        // Requested after the adapter is attached, so the observer's setNewData lands in a list
        // that is already displayed.
        listenHistoryViewModel.getAudioHistory()
    }

    private fun openPlayer(position: Int) {
        context?.run {
            streamerAdapter.getItem(position)?.also {
                // The position goes along with the bean, so the player knows where in the history
                // list playback starts.
                PlayerActivity.goFromHistory(this, it, position)
            }
        }
    }

    private fun showActionDialog(position: Int) {
        streamerAdapter.getItem(position)?.apply {
            val dialog = AudioMoreFunDialog.newInstance(this, false)
            dialog.setOnClickListener(object : AudioMoreFunDialog.OnClickListener {
                override fun onDelete(audioBean: AudioBean) {}

                override fun refreshCollectState(audioBean: AudioBean) {
                    // Inside apply, collectState belongs to the adapter's AudioBean, so the list
                    // item takes the state reported by the dialog.
                    collectState = audioBean.collectState
                }

                override fun devicePlay(audioBean: AudioBean) {
                    // Qualified this is needed because apply makes the AudioBean the receiver.
                    this@AudioHistoryFragment.playOnDevice(position)
                }

                override fun addToPersonalAlbum(audioBean: AudioBean) {
                    context?.run {
                        HomeActionActivity.navToAddToPersonalAlbum(this, audioBean.audioId)
                    }
                }
            })
            showDialog(dialog)
        }
    }

    internal fun playOnDevice(index: Int) {
        // The context check skips the view-model call when the fragment is not attached.
        context?.let {
            listenHistoryViewModel.goDevPlayHistory(index)
        }
    }
}
