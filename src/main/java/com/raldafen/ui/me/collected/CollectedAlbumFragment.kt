/*
 * Shows the albums the user has collected as a list and lets the user open one or act on it from a
 * menu. The fragment gets a CollectedViewModel scoped to the host activity, so it shares that
 * instance with any other fragment in the same activity. In onCreate it attaches click listeners
 * to the adapter and passes the adapter to the view model; onCreateView then binds the adapter to
 * the RecyclerView. A list position is used directly as an index into the view model's
 * albumHelper, so the adapter's order and the helper's order must match.
 */
package com.raldafen.ui.me.collected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.adapter.AlbumCollectedAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.CollectedViewModel
import com.raldafen.dialog.ShareDialog
import com.raldafen.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.R
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment

class CollectedAlbumFragment : BaseFragment() {

    companion object {
        fun newInstance(): CollectedAlbumFragment {
            return CollectedAlbumFragment()
        }
    }

    private lateinit var collectedViewModel: CollectedViewModel

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    /**
     * A null count, meaning no value has been posted yet, is treated as 0, so the label stays
     * visible until a positive count arrives.
     */
    private fun refreshEmptyView() {
        if ((collectedViewModel.albumSizeLiveData.value ?: 0) > 0) {
            tv_emptyView.visibility = View.GONE
        } else {
            tv_emptyView.visibility = View.VISIBLE
        }
    }


    /**
     * The adapter is created with the fragment, so onCreate can attach listeners to it before the
     * view exists.
     */
    private val albumAdapter = AlbumCollectedAdapter()

    override fun initViewModel(): BaseViewModel {
        // The view model is scoped to the activity, not the fragment. The `!!` throws if this runs
        // while the fragment is detached.
        collectedViewModel = getViewModel(activity!!, CollectedViewModel::class.java)
        // Each change to the album count re-runs the empty-label check, for as long as this
        // fragment's lifecycle is active.
        collectedViewModel.albumSizeLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                refreshEmptyView()
            }

        })
        return collectedViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        albumAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {

                // Only taps on the more icon open the menu. Clicks on any other child view are
                // ignored.
                if (view.id == com.raldafen.R.id.iv_more) {
                    showItemMenu(position)
                }

            }
        })

        albumAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                val context = context ?: return
                // If albumHelper is null or has no item at this position, the tap does nothing.
                val albumId = collectedViewModel.albumHelper?.get(position)?.albumId ?:return
                AlbumHomeActivity.goTo(context, albumId)
                finishView()
            }
        })
        // The adapter is registered here, before onCreateView, so the view model holds it before
        // the list is attached.
        collectedViewModel.setAlbumBeanAdapter(albumAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(com.raldafen.R.layout.fragment_collected_album, container, false)
        val rvAlbumList = contentView.findViewById<RecyclerView>(com.raldafen.R.id.rv_collectedAlbum)
        rvAlbumList.layoutManager = LinearLayoutManager(context)
        albumAdapter.bindToRecyclerView(rvAlbumList)

        // This runs after inflation, so the @BindView label can be resolved against contentView.
        localBindView(contentView)
        return contentView
    }

    /**
     * Each menu index follows the order its entry was added: 0 is share and 1 is uncollect. The
     * position is captured when the menu opens, so uncollect acts on that index even if the list
     * changes while the dialog is open.
     */
    private fun showItemMenu(position: Int) {
        val albumInfo = collectedViewModel.albumHelper?.get(position)?:return
        val menuItems = ArrayList<ListIconBean>()
        val item1 = ListIconBean()
        item1.title = "分享专辑"
        item1.iconId = com.raldafen.R.drawable.ic_gray_share
        menuItems.add(item1)
        val item2 = ListIconBean()
        item2.title = "取消收藏"
        item2.iconId = com.raldafen.R.drawable.icon_un_collect
        menuItems.add(item2)

        val dialog = CommonListIconDialog.newInstance(albumInfo.albumName, menuItems)
        dialog.setClickListener(object : CommonListIconDialog.OnItemClickListener {
            override fun onItemClick(index: Int) {
                when (index) {
                    0 -> {
                        // The menu is dismissed first, then a share dialog opens for the same
                        // album.
                        dialog.dismiss()
                        showDialog(ShareDialog.newInstance(albumInfo))
                    }

                    1 -> {
                        dialog.dismiss()
                        // The fragment asks the view model to remove the entry at the captured
                        // position.
                        collectedViewModel.unCollectAlbum(position)
                    }
                }
            }
        })
        showDialog(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
