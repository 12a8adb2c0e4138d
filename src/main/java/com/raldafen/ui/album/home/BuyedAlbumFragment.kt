/*
 * Shows the user's paid albums in a three-column grid and reloads them each time the fragment
 * resumes. onCreate builds the adapter over the shared albums list. initViewModel subscribes to
 * paidAlbumListLiveData, and onResume asks the view model for the list. Each non-null emission
 * replaces the list's contents in place and shows or hides an empty-state message, which depends
 * on whether AccountCache reports a visitor. Tapping an item opens AlbumHomeActivity with that
 * album's albumId.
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

import com.raldafen.R
import com.raldafen.adapter.PersonalAlbumSimpleAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumViewModel
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment

class BuyedAlbumFragment: BaseFragment() {
    private lateinit var albumAdapter: PersonalAlbumSimpleAdapter
    private lateinit var viewModel: PersonalAlbumViewModel

    @BindView(R.id.rv_buyedAlbum)
    lateinit var rv_buyedAlbum: RecyclerView

    @BindView(com.raldafen.qimeng.R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    /**
     * The adapter is given this same list instance, so updates change its contents and never
     * reassign it.
     */
    private val albums: MutableList<AlbumsInfoBean> = mutableListOf()

    companion object{
        fun newInstance():BuyedAlbumFragment{
            val fm=BuyedAlbumFragment()
            return fm
        }
    }

    override fun initViewModel(): BaseViewModel? {
        // The !! throws if getViewModel returns null. Null list emissions are ignored by the
        // observer below.
        viewModel=getViewModel(this, PersonalAlbumViewModel::class.java)!!
        viewModel.paidAlbumListLiveData.observe(this, Observer {
            it?.let { list->
                updateAlbums(list)
            }
        })
        return viewModel
    }

    /**
     * clear then addAll keeps the adapter's list reference valid; e.g. 5 albums replaced by an
     * empty list shows no items and reveals the empty view.
     */
    private fun updateAlbums(list:List<AlbumsInfoBean>){
        albums.clear()
        albums.addAll(list)
        albumAdapter.notifyDataSetChanged()
        updateEmptyView()
    }

    /**
     * An empty list shows R.string.unlogin for a visitor and the purchased-empty message
     * otherwise, and any albums hide the view.
     */
    private fun updateEmptyView(){
        if (albums.isEmpty()){
            tv_emptyView.visibility=View.VISIBLE
            if(AccountCache.isVisitor()){
                tv_emptyView.text=getString(R.string.unlogin)
            }else{
                tv_emptyView.text="还没有已购专辑哦"
            }
        }else{
            tv_emptyView.visibility=View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumAdapter= PersonalAlbumSimpleAdapter(albums)
        // Position indexes albums directly, so it must refer to a data item in the current list.
        albumAdapter.setOnItemClickListener{_, _, position ->
            context?.let { AlbumHomeActivity.goTo(it,albums[position].albumId) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.fragment_buyed_album, container, false)
        localBindView(view)
        rv_buyedAlbum.layoutManager = GridLayoutManager(context, 3)
        // The adapter outlives the view because it is created in onCreate, so the old footer is
        // removed to keep a recreated view from stacking footers.
        albumAdapter.removeAllFooterView()
        // Inflated against the RecyclerView's parent without attaching, which requires that parent
        // to be a ViewGroup.
        val footerView=LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_20_white,rv_buyedAlbum.parent as ViewGroup,false)
        albumAdapter.addFooterView(footerView)
        rv_buyedAlbum.adapter=albumAdapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, so the grid refreshes whenever the user returns to this page.
        viewModel.getPaidAlbumList()
    }

}
