/*
 * Shows album search results as a child of a fragment that owns the shared SearchViewModel. An
 * empty-state label follows albumSizeLiveData. When the fragment becomes visible it hands its
 * adapter to the view model. When it becomes invisible it releases and nulls albumListHelper, so
 * item clicks can only resolve data while the tab is visible. Clicking an item opens the album
 * home page for that item's albumId.
 */
package com.raldafen.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldafen.R
import com.raldafen.adapter.AlbumListAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.SearchViewModel
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment

class SearchResultAlbumFragment : BaseFragment() {

    companion object {
        fun newInstance() : SearchResultAlbumFragment {
            return SearchResultAlbumFragment()
        }
    }

    private lateinit var homeSearchViewModel :SearchViewModel
    private val albumAdapter = AlbumListAdapter()

    override fun initViewModel(): BaseViewModel? {
        // parentFragment!! throws if this fragment is not attached as a child. Scoping to the
        // parent lets sibling result tabs share one SearchViewModel instance.
        homeSearchViewModel = getViewModel(parentFragment!!, SearchViewModel::class.java)
        // A size of 0 shows the empty label and a size of 3 hides it. requireView throws if an
        // emission arrives while no view exists.
        homeSearchViewModel.albumSizeLiveData.observe(this, Observer<Int> {
            requireView().findViewById<TextView>(R.id.tv_emptyView).visibility = if (it > 0) View.GONE else View.VISIBLE
        })
        return homeSearchViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_result_album, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is attached in onCreate because the adapter is a field that outlives view
        // recreation. A click does nothing when the helper is null, the item is not an
        // AlbumsInfoBean, or albumId is null.
        albumAdapter.setOnItemClickListener { adapter, view, position ->
            this@SearchResultAlbumFragment.context?.let { cont ->
                val albumInfo = homeSearchViewModel.albumListHelper?.get(position) as AlbumsInfoBean?
                albumInfo?.albumId?.run {
                    //跳转到专辑主页
                    AlbumHomeActivity.goTo(cont, this)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = albumAdapter
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        homeSearchViewModel.setAlbumListAdapter(albumAdapter)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // The helper is released and dropped when the tab hides; the next onSupportVisible passes
        // the adapter to the view model again.
        val helper = homeSearchViewModel.albumListHelper
        helper?.release()
        homeSearchViewModel.albumListHelper = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
