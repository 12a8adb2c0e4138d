/*
 * Lets the user pick one of their personal albums to receive the audio ids passed in the fragment
 * arguments. The ids arrive as a JSON string and are parsed once in onCreate. The view model's
 * album LiveData refills albumList, which the adapter renders by reference. onResume re-requests
 * that list, so an album made in CreateAlbumActivity appears on return. Tapping a row asks the
 * view model to add every id to that album, and popWhenBack decides whether leaving pops this
 * fragment or finishes the view.
 */
package com.raldafen.ui.album

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.adapter.AlbumDetailAdapter
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumViewModel
import com.raldafen.ui.album.create.CreateAlbumActivity
import com.raldafen.ui.base.BaseFragment

class AddToPersonalAlbumFragment : BaseFragment() {
    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView

    /**
     * The adapter holds this same instance, so it is only ever changed in place and never
     * reassigned.
     */
    private val albumList = arrayListOf<AlbumsInfoBean>()
    /**
     * Filled once in onCreate and then passed unchanged both to the create-album screen and to
     * addAudioToAlbum.
     */
    private val audioIdList = arrayListOf<String>()
    private lateinit var personalAlbumViewModel: PersonalAlbumViewModel
    private lateinit var albumListAdapter: AlbumDetailAdapter
    /**
     * true means leaving calls pop(), false means finishView(); it stays true when the argument is
     * absent.
     */
    private var popWhenBack = true

    @OnClick(R.id.fl_createAlbum)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.fl_createAlbum -> {
                // If the fragment is detached, context is null and the click is ignored.
                CreateAlbumActivity.navTo(context ?: return, audioIdList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty argument skips parsing and leaves audioIdList empty; a null parse
        // result also adds nothing.
        getBundleString(audioIdListKey, "").takeIf { !TextUtils.isEmpty(it) }?.run {
            SerializableHolder.fromJsonArray(this, String::class.java)
        }?.run { audioIdList.addAll(this) }
        popWhenBack = getBundleBoolean(popWhenBackKey, true)
    }

    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel = getViewModel(this, PersonalAlbumViewModel::class.java).apply {
            // Null emissions are ignored; the observer follows this fragment's lifecycle, so it
            // receives data only while the fragment is started.
            personalAlbumListLiveData.observe(this@AddToPersonalAlbumFragment, Observer {
                it?.run { updateAlbums(this) }
            })
        }
        return personalAlbumViewModel
    }

    /**
     * Relies on albumListAdapter being assigned in onCreateView, which runs before the fragment is
     * started and can receive LiveData values.
     */
    private fun updateAlbums(albums: List<AlbumsInfoBean>) {
        albumList.clear()
        albumList.addAll(albums)
        albumListAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_to_personal_album, container, false).also {
            localBindView(it)
            albumListAdapter = AlbumDetailAdapter(albumList).apply {
                // position indexes albumList directly, which is valid because the adapter renders
                // that same list.
                setOnItemClickListener { _, _, position ->
                    personalAlbumViewModel.addAudioToAlbum(albumList[position].albumId, audioIdList)
                }
            }
            rv_albumList.layoutManager = LinearLayoutManager(context)
            rv_albumList.adapter = albumListAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the list stays current after returning from
        // another screen.
        personalAlbumViewModel.getPersonalAlbumList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (popWhenBack) {
            initTopBarPop("添加到私人专辑")
        } else {
            initTopBarFinish("添加到私人专辑")
        }
        // The top-bar submit button serves as the cancel action and leaves in the same way as the
        // back navigation.
        showTopBarSubmitBtn("取消")
    }

    override fun onSubmitBtnClick() {
        if (popWhenBack) {
            pop()
        } else {
            finishView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val audioIdListKey = "keyAudioIdList"
        private const val popWhenBackKey = "keyPopWhenBack"

        /**
         * The list is stored as a JSON string, for example ["a1","a2"], and onCreate turns it back
         * into a list of strings.
         */
        fun newInstance(audioIdList: List<String>, popWhenBack: Boolean): AddToPersonalAlbumFragment {
            val fragment = AddToPersonalAlbumFragment()
            fragment.arguments = Bundle().apply {
                putString(audioIdListKey, SerializableHolder.toJson(audioIdList))
                putBoolean(popWhenBackKey, popWhenBack)
            }
            return fragment
        }

        /**
         * Wraps the single id in a one-element list and delegates to the list overload.
         */
        fun newInstance(audioId: String, popWhenBack: Boolean): AddToPersonalAlbumFragment {
            return newInstance(arrayListOf<String>().apply { add(audioId) }, popWhenBack)
        }
    }
}
