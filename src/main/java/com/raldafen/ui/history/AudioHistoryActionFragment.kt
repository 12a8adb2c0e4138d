/*
 * Lets the user pick entries from their audio listening history, then either collect them or add
 * them to a personal album. The view model owns the list of AudioBean objects. Selection is stored
 * in each bean's isSelect flag and read back through the audioList getter, while the adapter is
 * filled from LiveData. Every change to the selection refreshes the adapter and rewrites the top
 * bar title with the current selected count. The two action buttons both work from the view
 * model's list of selected ids.
 */
package com.raldafen.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.adapter.AlbumAudioActionAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.StringUtils
import com.raldafen.core.viewmodel.AudioHistoryActionViewModel
import com.raldafen.ui.album.AddToPersonalAlbumFragment
import com.raldafen.ui.base.BaseFragment

class AudioHistoryActionFragment : BaseFragment() {

    companion object {
        fun newInstance(): AudioHistoryActionFragment {
            return AudioHistoryActionFragment()
        }
    }

    private lateinit var listenHistoryViewModel: AudioHistoryActionViewModel

    override fun initViewModel(): BaseViewModel? {
        listenHistoryViewModel =
            getViewModel(this, AudioHistoryActionViewModel::class.java)
        // Replaces the adapter's data on each emission; the selection flags live on the beans
        // themselves.
        listenHistoryViewModel.audioListLiveData.observe(
            this,
            Observer<List<AudioBean>> {
                albumAudioActionAdapter.setNewData(it)
            }
        )
        return listenHistoryViewModel
    }

    @BindView(R.id.rv_audioList)
    lateinit var rv_audioList: androidx.recyclerview.widget.RecyclerView

    private val albumAudioActionAdapter: AlbumAudioActionAdapter = AlbumAudioActionAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumAudioActionAdapter.onItemClickListener =
            AudioSelectClickListener(albumAudioActionAdapter, this)
    }

    /**
     * Holds the fragment so it can read audioList and update the title. It relies on adapter
     * positions matching indexes in the view model's list.
     */
    private class AudioSelectClickListener(
        private val albumAudioActionAdapter: AlbumAudioActionAdapter,
        private val fragment: AudioHistoryActionFragment
    ) : BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            // Toggles the bean in place, so the selection survives a refresh as long as the view
            // model keeps the same objects.
            fragment.audioList[position].isSelect = !fragment.audioList[position].isSelect
            albumAudioActionAdapter.notifyDataSetChanged()
            fragment.showSelectedCount(fragment.countSelected())
        }

    }

    // Selects all items, or clears the selection if everything is already selected
    override fun onSubmitBtnClick() {
        // On an empty list all() returns true, so nothing changes and the title shows 0.
        val selectAll: Boolean = audioList.all { it.isSelect }
        audioList.forEach {
            // For example, with 5 items and 2 selected, selectAll is false, so all 5 become
            // selected and the title shows 5.
            it.isSelect = !selectAll
        }
        showSelectedCount(
            if (selectAll) {
                0
            } else {
                audioList.size
            }
        )

        albumAudioActionAdapter.notifyDataSetChanged()
    }

    internal fun showSelectedCount(selectedCount: Int) {
        // The selection count is shown as the top bar title text, so it is rebuilt on every
        // change.
        initTopBarFinish("已选${selectedCount}音频")
    }

    internal fun countSelected() = audioList.count { it.isSelect }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_history_action, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        // Runs before the history has loaded, so the title usually starts at the count of the
        // current list, typically 0.
        showSelectedCount(countSelected())
        showTopBarSubmitBtn("全选")
        rv_audioList.layoutManager = LinearLayoutManager(context)
        rv_audioList.adapter = albumAudioActionAdapter
        listenHistoryViewModel.getAudioHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Read fresh from the view model on each access instead of being cached.
     */
    private val audioList: List<AudioBean>
        get() = listenHistoryViewModel.getAudioList()

    @OnClick(
        R.id.tv_collectAudio,
        R.id.tv_addToAlbum
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_collectAudio -> {
                // An empty selection only shows a toast, and no request is made.
                val list = listenHistoryViewModel.getSelectedAudioIdList(audioList)
                if (list.isEmpty()) {
                    showToast("请选择音频")
                } else {
                    // The selected ids are joined into a single string before being sent to the
                    // collect request.
                    listenHistoryViewModel.collectAudioList(StringUtils.appendString(list))
                }
            }
            R.id.tv_addToAlbum ->{
                val list = listenHistoryViewModel.getSelectedAudioIdList(audioList)
                if (list.isEmpty()) {
                    showToast("请选择音频")
                } else {
                    // Passes the raw id list and true to the next screen.
                    start(AddToPersonalAlbumFragment.newInstance(
                        list
                        , true))
                }
            }
        }
    }


}
