/*
 * Shows the user's listening history as a list, with a play-all header above it. onCreate wires
 * tap handlers onto an adapter that lives as long as the fragment. onViewCreated binds the views,
 * builds the header presenter, attaches the adapter and asks the ViewModel to load. The
 * ViewModel's LiveData streams then drive the screen: the title stream updates the header count,
 * the list stream replaces the rows, and the device stream can open the device player.
 */
package com.raldafen.qimeng.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.viewmodel.ListenHistoryViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.StreamerAudioAdapter
import com.raldafen.qimeng.dialog.AudioMoreFunDialog
import com.raldafen.qimeng.widget.player.PlayAllWidgetPresenter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.player.PlayerNewActivity

import com.raldafen.core.event.PlayHistoryEvent

class AudioHistoryFragment : BaseFragment() {

    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView
    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View

    /**
     * Created once per fragment instance, so the listeners attached in onCreate stay in place
     * across view recreation.
     */
    private val adapter = StreamerAudioAdapter()

    private lateinit var listenHistoryViewModel: ListenHistoryViewModel

    /**
     * Nullable because it exists only between initPlayView and onDestroyView, which drop it so no
     * presenter stays tied to a destroyed layout.
     */
    private var playAllWidgetPresenter: PlayAllWidgetPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                navToPlayer(position)
            }
        }
        adapter.onItemChildClickListener = this.itemChildClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_history, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removePlayAllWidgetPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initPlayView, which reads the lateinit layout_playAll.
        localBindView(view)
        initPlayView()
        // Called after initPlayView so the presenter exists; if it did not, the safe call would
        // skip the count update.
        refreshHeaderView()

        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = this.adapter
        // Results arrive later through the audioListEvent observer set up in initViewModel.
        listenHistoryViewModel.loadData()
    }

    override fun initViewModel(): BaseViewModel? {
        // onViewCreated reads this lateinit field, so this assignment has to happen before the
        // view is created.
        listenHistoryViewModel = getViewModel(this, ListenHistoryViewModel::class.java)
        listenHistoryViewModel.refreshTitleEvent().observe(this, Observer { refreshHeaderView() })
        listenHistoryViewModel.deviceEvent().observe(this, Observer {
            // Only the value 10 opens the device player; null and any other value are ignored.
            if (it != null && it == 10) {
                context?.let {
                    PlayerNewActivity.goToDevicePlayer(it)
                }
            }
        })
        listenHistoryViewModel.audioListEvent().observe(this, Observer {
            // Replaces the whole list. A result of 3 items posts PlayHistoryEvent(10, 3).
            adapter.setNewData(it)
            postEvent(PlayHistoryEvent(10, it.size))
        })
        return listenHistoryViewModel
    }

    private fun initPlayView() {
        // Clears any earlier presenter first, so a recreated view never leaves an old listener
        // attached.
        removePlayAllWidgetPresenter()
        playAllWidgetPresenter = PlayAllWidgetPresenter(layout_playAll)
        playAllWidgetPresenter?.setListener(object : PlayAllWidgetPresenter.PlayAllListener {
            override fun playAll() {
                navToPlayer(0)
            }

            override fun devicePlay() {
                // The qualifier is needed because this listener has its own devicePlay; without it
                // the call would recurse into itself.
                this@AudioHistoryFragment.devicePlay(0)
            }

            override fun multipleSelection() {
                context?.let {
                    HomeActionActivity.navTo(it, 30)
                }
            }
        })
    }

    private fun refreshHeaderView() {
        // Before anything is posted the value is null, so the header shows 0.
        val totalCount = listenHistoryViewModel.refreshTitleEvent().value ?: 0
        playAllWidgetPresenter?.updateCount(totalCount)
    }

    private fun removePlayAllWidgetPresenter() {
        // Detaches the listener before the reference is dropped.
        playAllWidgetPresenter?.setListener(null)
        playAllWidgetPresenter = null
    }

    private val itemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
            // Only the more button is handled; taps on other child views do nothing.
            when (view.id) {
                R.id.iv_more -> showActionDialog(position)
            }
        }
    }


    private fun navToPlayer(position: Int) {
        context?.let {
            // If getItem yields null for the position, nothing is opened.
            adapter.getItem(position)?.let { bean ->
                PlayerNewActivity.goFromHistory(it, bean, position)
            }
        }
    }

    private fun devicePlay(position: Int) {
        context?.let {
            // The ViewModel call runs only while the fragment has a context.
            listenHistoryViewModel.devicePlay(position)
        }
    }

    private fun showActionDialog(position: Int) {
        adapter.getItem(position)?.let { bean ->
            val dialog = AudioMoreFunDialog.newInstance(bean, false)
            dialog.setListener(object : AudioMoreFunDialog.MoreFunListener {
                override fun addToPersonalAlbum(audioBean: AudioBean) {
                    context?.let {
                        HomeActionActivity.navToAddToPersonalAlbum(it, audioBean.audioId)
                    }
                }

                override fun refreshCollectState(audioBean: AudioBean) {
                    // Copies the new collect state onto the list's own bean, so the row's data
                    // matches the dialog's result.
                    bean.collectState = audioBean.collectState
                }

                override fun onDelete(audioBean: AudioBean) {

                }

                override fun devicePlay(audioBean: AudioBean) {
                    // Uses the row position captured when the dialog opened, not the bean passed
                    // in.
                    this@AudioHistoryFragment.devicePlay(position)
                }
            })
            showDialog(dialog)
        }
    }


    companion object {

        fun newInstance(): AudioHistoryFragment {
            return AudioHistoryFragment()
        }
    }


}
