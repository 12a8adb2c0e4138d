/*
 * Shows the current account's own albums in a three-column grid, with a search box, an empty-state
 * message and two buttons that need a logged-in account. The view model's personal-album LiveData
 * feeds refreshAlbums, which refills the albums list that the adapter shares, notifies it and
 * updates the empty message. Each edit in the search box passes the full text to
 * onSearchKeyChanged. The results come back through the same LiveData. onResume requests the list
 * again each time the fragment resumes. The adapter is created once in onCreate and reattached to
 * each new view, like the footer setup that removes old footers before adding one.
 */
package com.raldafen.ui.album.home

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.PersonalAlbumSimpleAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumHomeViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.album.create.CreateAlbumActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity

class PersonAlbumFragment : BaseFragment() {


    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView
    @BindView(com.raldafen.qimeng.R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    @BindView(R.id.et_searchAlbum)
    lateinit var et_searchAlbum:EditText

    private lateinit var personalAlbumViewModel: PersonalAlbumHomeViewModel

    private lateinit var personalAlbumAdapter: PersonalAlbumSimpleAdapter

    /**
     * Shared by reference with the adapter; refreshAlbums mutates it in place so the adapter keeps
     * seeing this instance.
     */
    private val albums: ArrayList<AlbumsInfoBean> = ArrayList()

    /**
     * Reads personalAlbumViewModel only when text changes, so the view model must already be set
     * when the user types; a null Editable is sent as an empty string.
     */
    private val simpleTextWatcher = object :SimpleTextWatcher(){
        override fun afterTextChanged(s: Editable?) {
            personalAlbumViewModel.onSearchKeyChanged(s?.toString()?:"")
        }
    }

    companion object {
        fun newInstance(): PersonAlbumFragment {
            return PersonAlbumFragment()
        }
    }

    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel = getViewModel(this, PersonalAlbumHomeViewModel::class.java)
        // Null emissions are ignored, leaving the current grid in place.
        personalAlbumViewModel.personalAlbumListLiveData.observe(this, Observer<List<AlbumsInfoBean>> { list ->
            list?.let {
                refreshAlbums(it)
            }
        })
        return personalAlbumViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        personalAlbumAdapter = PersonalAlbumSimpleAdapter(albums)
        // Setting this flag on the adapter is the only setup step here that this album screen adds
        // to the shared adapter.
        personalAlbumAdapter.showOpenState = true
        personalAlbumAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            context?.let {
                // The click position i indexes albums directly.
                AlbumHomeActivity.goTo(it, albums[i].albumId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_personal_album, container, false)
        localBindView(view)

        rv_albumList.layoutManager = GridLayoutManager(context, 3)

        personalAlbumAdapter.removeAllFooterView()
        // Because the adapter survives view recreation, the removal above keeps it to a single
        // footer; attachToRoot false only uses the parent for layout params.
        val footerView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_20_white, rv_albumList.parent as ViewGroup, false)
        personalAlbumAdapter.addFooterView(footerView)

        rv_albumList.adapter = personalAlbumAdapter
        // Each new view has a new EditText, so the watcher is registered once per view.
        et_searchAlbum.addTextChangedListener(simpleTextWatcher)

        // Sets the empty state right away on a new view. A list kept from an earlier view hides
        // the message at once; an empty one shows it before any data arrives.
        updateEmptyView()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Requests the list on every resume, so changes made on other screens appear on return.
        personalAlbumViewModel.getPersonalAlbumList()
    }

    private fun refreshAlbums(list: List<AlbumsInfoBean>) {
        albums.clear()
        albums.addAll(list)
        personalAlbumAdapter.notifyDataSetChanged()
        updateEmptyView()
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter from the RecyclerView being destroyed.
        rv_albumList.adapter = null
        super.onDestroyView()

    }

    private fun updateEmptyView() {
        // An empty list shows the unlogin string to visitors and the no-private-albums text to
        // everyone else.
        if (albums.isEmpty()) {
            tv_emptyView.visibility = View.VISIBLE
            if (AccountCache.isVisitor()) {
                tv_emptyView.text = getString(R.string.unlogin)
            } else {
                tv_emptyView.text = "还没有私人专辑哦"
            }

        } else {
            tv_emptyView.visibility = View.GONE
        }
    }

    // Visitors are sent to the account screen instead
    private fun checkLoggedIn(): Boolean {
        // A false result makes both click branches skip their navigation; the account screen is
        // opened instead.
        if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    /**
     * Both buttons share one handler, and each needs a logged-in account before it navigates.
     */
    @OnClick(R.id.iv_albumExtra, R.id.tv_manager)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_albumExtra -> {
                if (checkLoggedIn()) {
                    context?.let {
                        // Opens album creation only when the fragment is attached to a context.
                        CreateAlbumActivity.navTo(it)
                    }
                }
            }
            R.id.tv_manager -> {
                if (checkLoggedIn()) {
                    context?.let {
                        // Opens the home action screen with the audio-manage key, again only with
                        // a non-null context.
                        HomeActionActivity.navTo(it, HomeActionActivity.KEY_AUDIO_MANAGE)
                    }
                }
            }
        }
    }
}
