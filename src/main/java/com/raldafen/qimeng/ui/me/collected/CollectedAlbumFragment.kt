/*
 * Lists the user's collected albums, shows an empty-state view when there are none, opens an album
 * when its row is tapped, and offers a per-row menu to share or un-collect. initViewModel fetches
 * the view model and watches its count to toggle the empty view. onCreate wires the adapter's
 * click listeners and hands the adapter to that view model. Since collectedViewModel is lateinit,
 * initViewModel must run before onCreate reaches bindAdapter.
 */
package com.raldafen.qimeng.ui.me.collected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.CollectedViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.AlbumCollectedAdapter
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseFragment

class CollectedAlbumFragment : BaseFragment() {


    companion object {
        fun newInstance() = CollectedAlbumFragment()
    }

    private lateinit var collectedViewModel:CollectedViewModel

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView:View

    private val albumAudioAdapter = AlbumCollectedAdapter()

    override fun initViewModel(): BaseViewModel {
        // activity!! throws if the fragment is not attached to an activity yet.
        collectedViewModel = getViewModel(activity!!, CollectedViewModel::class.java)
        // Observing with the fragment as owner delivers changes only while it is at least started,
        // which comes after onCreateView has bound tv_emptyView.
        collectedViewModel.countLiveData().observe(this, Observer<Int?> {
            checkSize()
        })
        return collectedViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.fragment_collected_album, container, false)
        val recyclerView =
            view.findViewById<RecyclerView>(R.id.rv_collectedAlbum)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is created once with the fragment, so each new view hierarchy rebinds the
        // same instance to its fresh RecyclerView.
        albumAudioAdapter.bindToRecyclerView(recyclerView)
        // This must run before any checkSize call, because checkSize writes to the lateinit
        // tv_emptyView.
        localBindView(view)
        return view
    }

    private fun checkSize() {
        // A null count counts as zero, so a count of 3 hides the empty view while 0 or null shows
        // it.
        val size = collectedViewModel.countLiveData().value ?: 0
        if (size > 0) {
            tv_emptyView.visibility = View.GONE
        } else {
            tv_emptyView.visibility = View.VISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumAudioAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.iv_more) {
                    showMoreFunDialog(position)
                }
            }

        }
        albumAudioAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Nothing happens while the fragment has no context; inside the block, this is the
                // Context passed to goTo.
                context?.apply {
                    val dataList = collectedViewModel.albumList()
                    if (dataList != null) {
                        // The adapter position indexes the view model's list directly, so both
                        // must keep the same order; a null entry or null albumId ends the click
                        // quietly.
                        val item = dataList[position] ?: return
                        AlbumHomeActivity.goTo(this,item.albumId?:return)
                        finishView()
                    }
                }
            }
        }
        // This relies on collectedViewModel already being set by initViewModel.
        collectedViewModel.bindAdapter(albumAudioAdapter)
    }

    private fun showMoreFunDialog(position: Int) {
        val dataList = collectedViewModel.albumList()
        if (dataList != null) {
            val item = dataList[position]?:return
            // The order of entries fixes the indexes handled below: 0 shares the album and 1
            // cancels the collection.
            val dataListAudioMoreFun = ArrayList<ListIconBean>()
            dataListAudioMoreFun.add(ListIconBean().apply {
                title = "分享专辑"
                iconId = R.drawable.ic_gray_share
            })
            dataListAudioMoreFun.add(ListIconBean().apply {
                title = "取消收藏"
                iconId = R.drawable.icon_un_collect
            })
            val commonListIconDialog =
                CommonListIconDialog.newInstance(item.albumName, dataListAudioMoreFun)
            commonListIconDialog.setItemClickListener(object :
                CommonListIconDialog.IconItemClickListener {
                override fun onItemClick(index: Int) {
                    when (index) {
                        0 -> {
                            commonListIconDialog.dismiss()
                            // The menu is dismissed first, so the share dialog is never stacked on
                            // top of it.
                            showDialog(ShareDialog.factory.create(item))
                        }
                        1 -> {
                            commonListIconDialog.dismiss()
                            // The position is the one captured when the menu opened, not re-read
                            // when the entry is chosen.
                            collectedViewModel.cancelCollect(position)
                        }
                    }
                }
            })
            showDialog(commonListIconDialog)

        }

    }


}
