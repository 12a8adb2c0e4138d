/*
 * Shows the user's album listening history and reports its size to other screens. The view model
 * loads the history when the view is created. Results come back through LiveData and replace the
 * adapter's data. Each result also posts a PlayHistoryEvent tagged as album history. Tapping a row
 * opens that album's home screen.
 */
package com.raldafen.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.adapter.AlbumListAdapter
import com.raldafen.core.event.PlayHistoryEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.ListenHistoryViewModel
import com.raldafen.qimeng.R
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment

class AlbumHistoryFragment : BaseFragment() {

    companion object {
        fun newInstance(): AlbumHistoryFragment {
            return AlbumHistoryFragment()
        }
    }

    private lateinit var listenHistoryViewModel: ListenHistoryViewModel

    override fun initViewModel(): BaseViewModel? {
        listenHistoryViewModel = getViewModel(this, ListenHistoryViewModel::class.java)
        // The fragment itself is the lifecycle owner, so this observer lasts for the fragment's
        // whole lifecycle rather than one view.
        listenHistoryViewModel.albumListLiveData.observe(
            this,
            Observer<List<AlbumsInfoBean>> {
                albumDetailAdapter.setNewData(it)
                // Posted on every emission with the list size; for example, 3 albums give an event
                // carrying 3, and an empty history gives 0.
                postEvent(PlayHistoryEvent(PlayHistoryEvent.CODE_ALBUM, it.size))
            }
        )
        return listenHistoryViewModel
    }

    @BindView(R.id.rv_list)
    lateinit var rvList: androidx.recyclerview.widget.RecyclerView
    /**
     * Kept per fragment instance, so data already set is reused if the view is recreated.
     */
    private val albumDetailAdapter: AlbumListAdapter =
        AlbumListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumDetailAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Nothing happens if the fragment is detached (null context) or the item or its
                // albumId is null.
                context?.let { con ->
                    albumDetailAdapter.getItem(position)?.albumId?.let {
                        AlbumHomeActivity.goTo(con, it)
                    }
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.raldafen.R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = albumDetailAdapter
        // Only starts the load; the rows arrive later through the albumListLiveData observer
        // registered in initViewModel.
        listenHistoryViewModel.getAlbumHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
