/*
 * Shows the user's collected albums in a three-column grid, with a text label when the list is
 * empty. onCreate builds the adapter around a list that the fragment keeps, and onCreateView
 * attaches that adapter to the grid. Every time the fragment resumes, it asks the view model to
 * refresh the albums. Results come back through the observed album LiveData into handleList, which
 * refills the list and updates the empty label.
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
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.PersonalAlbumSimpleAdapter
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.widget.customeview.EmptyView
import app.common.account.user.login.UserManager

class CollectedAlbumHomeFragment : BaseFragment() {

    private lateinit var personalAlbumViewModel: PersonalAlbumViewModel
    private lateinit var personalAlbumAdapter: PersonalAlbumSimpleAdapter

    /**
     * The adapter is built on this same list instance, so updates must change its contents in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private val albumsInfoBeanList: ArrayList<AlbumsInfoBean> = ArrayList()

    @BindView(R.id.rv_collectedAlbum)
    lateinit var rv_collectedAlbum: RecyclerView

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: EmptyView

    /**
     * With an empty list, the label shows the unlogin text when no user is logged in and a fixed
     * message otherwise; one or more albums hides it.
     */
    private fun checkAlbumSize() {
        if (albumsInfoBeanList.isEmpty()) {
            tv_emptyView.visibility = View.VISIBLE
            if (!UserManager.isLogin()) {
                tv_emptyView.text = getString(R.string.unlogin)
            } else {
                tv_emptyView.text = "还没有收藏专辑哦"
            }
        } else {
            tv_emptyView.visibility = View.GONE
        }
    }

    /**
     * This receives only non-null values, because the observer skips nulls. The list is cleared
     * before refilling, so each result replaces the old one rather than adding to it.
     */
    private fun handleList(albumsInfoBeans: List<AlbumsInfoBean>) {
        albumsInfoBeanList.clear()
        albumsInfoBeanList.addAll(albumsInfoBeans)
        personalAlbumAdapter.notifyDataSetChanged()
        checkAlbumSize()
    }

    /**
     * onResume relies on this lateinit field being set here.
     */
    override fun initViewModel(): BaseViewModel? = getViewModel(this, PersonalAlbumViewModel::class.java).apply {
        personalAlbumViewModel = this

        albumListLiveData.observe(this@CollectedAlbumHomeFragment, Observer {
            it?.let { list ->
                handleList(list)
            }
        })
    }

    companion object {

        fun newInstance() = CollectedAlbumHomeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created in onCreate, so it outlives any single view that onCreateView
        // inflates.
        personalAlbumAdapter = PersonalAlbumSimpleAdapter(albumsInfoBeanList).apply {
            setShowAlbumTag(true)
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                context?.let {
                    // position indexes the shared list directly, because the adapter and the
                    // fragment hold the same list.
                    AlbumHomeActivity.goTo(it, albumsInfoBeanList[position].albumId)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_collected_album_home, container, false)
        localBindView(view)

        rv_collectedAlbum.layoutManager = GridLayoutManager(context, 3)
        // The adapter survives view recreation, so old footers are removed first to avoid piling
        // up a new one on each onCreateView.
        personalAlbumAdapter.removeAllFooterView()
        personalAlbumAdapter.addFooterView(LayoutInflater.from(context)
                .inflate(R.layout.layout_recyclerview_footer_20_white,
                        rv_collectedAlbum.parent as ViewGroup,
                        false))

        rv_collectedAlbum.adapter = personalAlbumAdapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // The refreshed data arrives through the observer and not as a return value.
        personalAlbumViewModel.refreshAlbums()
    }


}
