/*
 * Shows the signed-in user's personal albums in a three-column grid and opens an album's home
 * screen on tap. The album list lives in one mutable list that is shared with the adapter and
 * refilled in place whenever the view model's albums LiveData emits. The adapter is built in
 * onCreate, before onCreateView attaches it, and onResume asks the view model to refresh. Typing
 * in the search box forwards the text to the view model. The create and manage buttons first send
 * signed-out users to the account screen.
 */
package com.raldafen.qimeng.ui.album.home

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumHomeViewModel
import com.raldafen.core.widget.watcher.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.PersonalAlbumSimpleAdapter
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.album.create.CreateAlbumActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.widget.customeview.EmptyView
import com.raldafen.core.user.UserManager

class PersonAlbumFragment : BaseFragment() {

    @BindView(R.id.et_searchAlbum)
    lateinit var et_searchAlbum: EditText
    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: EmptyView
    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView

    private lateinit var personalAlbumViewModel: PersonalAlbumHomeViewModel
    private lateinit var personalAlbumAdapter: PersonalAlbumSimpleAdapter
    /**
     * The adapter keeps a reference to this same instance, so it is only ever cleared and
     * refilled. Item clicks index into it by adapter position.
     */
    private val albumsInfoBeanList = arrayListOf<AlbumsInfoBean>()

    @OnClick(R.id.iv_albumExtra, R.id.tv_manager)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_albumExtra -> {
                // Navigation happens only when checkAccountType returns true; otherwise the
                // account screen has already been opened.
                if (checkAccountType()) {
                    context?.let {
                        CreateAlbumActivity.navTo(it)
                    }
                }
            }
            R.id.tv_manager -> {
                if (checkAccountType()) {
                    context?.let {
                        HomeActionActivity.navTo(it, 24)
                    }
                }
            }
        }
    }

    /**
     * Returns false after opening AccountActivity when UserManager.isLogin() is false; callers
     * navigate only on true.
     */
    private fun checkAccountType(): Boolean {
        if (!UserManager.isLogin()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building the adapter here lets it survive view recreation, because onCreateView reuses
        // it rather than creating a new one.
        personalAlbumAdapter = PersonalAlbumSimpleAdapter(albumsInfoBeanList)
        personalAlbumAdapter.setShowOpenState(true)
        personalAlbumAdapter.setOnItemClickListener { adapter, view, position ->
            context?.let {
                AlbumHomeActivity.goTo(it, albumsInfoBeanList[position].albumId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Relies on initViewModel having already set personalAlbumViewModel; the lateinit property
        // throws if it has not.
        personalAlbumViewModel.refresh()
    }

    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel = getViewModel(this, PersonalAlbumHomeViewModel::class.java)
        // Bound to the fragment's lifecycle. Null emissions are skipped, so the previous list
        // stays on screen.
        personalAlbumViewModel.albums.observe(this, Observer<List<AlbumsInfoBean>> { t ->
            if (t != null) {
                handleList(t)
            }
        })
        return personalAlbumViewModel
    }

    private fun handleList(list: List<AlbumsInfoBean>) {
        albumsInfoBeanList.clear()
        albumsInfoBeanList.addAll(list)
        // A full notify is used because the whole list is replaced; the empty view is then updated
        // to match the new size.
        personalAlbumAdapter.notifyDataSetChanged()
        checkAlbumSize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_personal_album, container, false)
        localBindView(view)
        rv_albumList.layoutManager = GridLayoutManager(context, 3)
        // Removing footers first keeps a recreated view from stacking a second footer onto the
        // reused adapter.
        personalAlbumAdapter.removeAllFooterView()
        personalAlbumAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_20_white, rv_albumList.parent as ViewGroup, false))
        rv_albumList.adapter = personalAlbumAdapter
        et_searchAlbum.addTextChangedListener(simpleTextWatcher)
        // Shows the empty state straight away, before the first emission; on a recreated view,
        // albums that were already loaded hide it instead.
        checkAlbumSize()
        return view
    }

    private fun checkAlbumSize() {
        if (albumsInfoBeanList.isEmpty()) {
            tv_emptyView.visibility = View.VISIBLE
            // An empty list shows one of two messages, depending on whether the user is logged in.
            if (!UserManager.isLogin()) {
                tv_emptyView.text = getString(R.string.unlogin)
            } else {
                tv_emptyView.text = "还没有私人专辑哦"
            }
        } else {
            tv_emptyView.visibility = View.GONE
        }
    }

    private val simpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            // A null editable becomes an empty query, so search always receives a non-null string.
            var info = ""
            if (editable != null) {
                info = editable.toString()
            }
            personalAlbumViewModel.search(info)
        }
    }

    companion object {

        fun newInstance(): PersonAlbumFragment {
            return PersonAlbumFragment()
        }
    }
}
