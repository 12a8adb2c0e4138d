/*
 * Shows the current account's collected albums in a three-column grid, with a text message when
 * the list is empty. The view model's collected-album LiveData drives refreshAlbums, which refills
 * the shared albums list in place, notifies the adapter and updates the empty message. onResume
 * asks the view model for the list each time the fragment resumes. The adapter is created once in
 * onCreate, reattached to each new view in onCreateView and detached in onDestroyView, so it
 * outlives any single view.
 */
package com.raldafen.ui.album.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.PersonalAlbumSimpleAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumViewModel
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment

class CollectedAlbumHomeFragment : BaseFragment() {

    @BindView(R.id.rv_collectedAlbum)
    lateinit var rv_collectedAlbum: RecyclerView

    @BindView(com.raldafen.qimeng.R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    private lateinit var personalAlbumViewModel: PersonalAlbumViewModel
    private lateinit var personalAlbumAdapter: PersonalAlbumSimpleAdapter
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled rather than
     * reassigned; a new list would leave the adapter showing stale items.
     */
    private val albums: ArrayList<AlbumsInfoBean> = ArrayList()

    companion object {
        fun newInstance(): CollectedAlbumHomeFragment {
            return CollectedAlbumHomeFragment()
        }
    }

    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel = getViewModel(this, PersonalAlbumViewModel::class.java)
        // Null emissions are skipped, so the grid keeps its last contents until a non-null list
        // arrives.
        personalAlbumViewModel.collectAlbumListLiveData.observe(this, Observer<List<AlbumsInfoBean>> { list ->
            list?.let {
                refreshAlbums(it)
            }
        })

        return personalAlbumViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created per fragment instance, not per view, so the adapter and its items survive view
        // recreation.
        personalAlbumAdapter = PersonalAlbumSimpleAdapter(albums)
        // The click position i is used directly as an index into albums, the list the adapter
        // displays.
        personalAlbumAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            context?.let {
                AlbumHomeActivity.goTo(it, albums[i].albumId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_collected_album_home, container, false)
        localBindView(view)


        // Three columns per row.
        rv_collectedAlbum.layoutManager = GridLayoutManager(context, 3)

        // Replace any previous footer with the white spacer footer
        personalAlbumAdapter.removeAllFooterView()
        // The adapter outlives the view, so without the removal above each recreated view would
        // stack another footer. Inflating against the RecyclerView's parent with attachToRoot
        // false resolves layout params without attaching the footer there.
        val footerView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_20_white, rv_collectedAlbum.parent as ViewGroup, false)
        personalAlbumAdapter.addFooterView(footerView)

        rv_collectedAlbum.adapter = personalAlbumAdapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is requested again after returning from another
        // screen.
        personalAlbumViewModel.getCollectAlbumList()
    }


    private fun refreshAlbums(list: List<AlbumsInfoBean>) {
        albums.clear()
        albums.addAll(list)
        personalAlbumAdapter.notifyDataSetChanged()
        updateEmptyView()
    }

    private fun updateEmptyView() {
        // For an empty list, the message depends on whether the account is a visitor: visitors get
        // the unlogin string, other users the no-collections text.
        if (albums.isEmpty()) {
            tv_emptyView.visibility = View.VISIBLE
            if (AccountCache.isVisitor()) {
                tv_emptyView.text = getString(R.string.unlogin)
            } else {
                tv_emptyView.text = "还没有收藏专辑哦"
            }

        } else {
            tv_emptyView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Clears the adapter from the RecyclerView being destroyed, since the same adapter is
        // reattached to the next view.
        rv_collectedAlbum.adapter = null
        super.onDestroyView()
    }

}
