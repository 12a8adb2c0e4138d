/*
 * Shows the user's bought albums in a three-column grid, with an empty view when there are none.
 * The adapter is built in onCreate over the shared albumsInfoBeanList, and onCreateView attaches
 * it to the grid. The view model from initViewModel posts album lists that handleList copies into
 * that same list before refreshing the adapter and empty view. onResume asks for the albums again
 * each time, and tapping an item opens that album's home screen by its albumId.
 */
package com.raldafen.qimeng.ui.album.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.common.account.user.UserManager
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.PersonalAlbumSimpleAdapter
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.widget.customeview.EmptyView

class BuyedAlbumFragment : BaseFragment() {
    /**
     * Shared by reference with the adapter, so it is changed in place rather than replaced.
     */
    private val albumsInfoBeanList = ArrayList<AlbumsInfoBean>()

    @BindView(R.id.rv_buyedAlbum)
    lateinit var rv_buyedAlbum: RecyclerView

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: EmptyView

    private lateinit var personalAlbumAdapter: PersonalAlbumSimpleAdapter
    private lateinit var personalAlbumViewModel: PersonalAlbumViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        personalAlbumAdapter = PersonalAlbumSimpleAdapter(albumsInfoBeanList)
        personalAlbumAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                context?.let {
                    // The click position indexes straight into the shared list, and nothing opens
                    // while the fragment has no context.
                    AlbumHomeActivity.goTo(it, albumsInfoBeanList[position].albumId)
                }
            }
    }

    /**
     * The view only shows when the list is empty, and the not-logged-in text takes priority over
     * the no-purchases text.
     */
    private fun checkAlbumSize() {
        if (albumsInfoBeanList.isEmpty()) {
            tv_emptyView.visibility = View.VISIBLE
            // Without a logged-in user there is nothing bought to show
            if (UserManager.isNotLoggedIn()) {
                tv_emptyView.setText(getString(R.string.unlogin))
            } else {
                tv_emptyView.setText("还没有已购专辑哦")
            }
        } else {
            tv_emptyView.visibility = View.GONE
        }
    }


    private fun handleList(list: List<AlbumsInfoBean>) {
        albumsInfoBeanList.clear()
        albumsInfoBeanList.addAll(list)
        // Needed because the list was changed in place, so the adapter has no other signal that
        // its data changed.
        personalAlbumAdapter.notifyDataSetChanged()
        checkAlbumSize()
    }

    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel = getViewModel(this, PersonalAlbumViewModel::class.java).apply {
            getAlbumsLiveData().observe(this@BuyedAlbumFragment, Observer {
                // Null values are ignored, so the albums already shown stay in place.
                it?.let { handleList(it) }
            })
        }
        return personalAlbumViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_buyed_album, container, false)
        localBindView(view)
        rv_buyedAlbum.layoutManager = GridLayoutManager(context, 3)
        // The adapter outlives the view because it is created in onCreate, so old footers are
        // removed before one is added again.
        personalAlbumAdapter.removeAllFooterView()
        val dataView = LayoutInflater.from(context).inflate(
            R.layout.layout_recyclerview_footer_20_white, rv_buyedAlbum.parent as ViewGroup, false
        )
        personalAlbumAdapter.addFooterView(dataView)
        rv_buyedAlbum.adapter = personalAlbumAdapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // Each result passes through handleList and replaces the whole list rather than adding to
        // it.
        personalAlbumViewModel.requestAlbums()
    }

    companion object {
        fun newInstance(): BuyedAlbumFragment {
            return BuyedAlbumFragment()
        }
    }
}
