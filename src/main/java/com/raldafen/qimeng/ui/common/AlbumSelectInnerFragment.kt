/*
 * Shows one list of albums (personal, bought or collected, chosen by the type argument) and lets
 * the user tick albums into a selection list shared with the caller. initViewModel picks which
 * view model LiveData to observe, and onCreate sends the matching request. Each delivered list
 * replaces albumsInfoBeanList and is marked again against selectedIdList. Taps toggle a bean's
 * flag and add it to or remove it from the shared list, and refreshData runs again whenever the
 * page becomes visible.
 */
package com.raldafen.qimeng.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.AlbumSelectSimpleViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.KeyBindAlbumAdapter
import com.raldafen.qimeng.ui.base.BaseFragment

class AlbumSelectInnerFragment : BaseFragment() {
    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView

    private lateinit var personalAlbumViewModel: AlbumSelectSimpleViewModel
    private val albumsInfoBeanList = ArrayList<AlbumsInfoBean>()
    private lateinit var keyBindAlbumAdapter: KeyBindAlbumAdapter
    lateinit var selectedIdList: MutableList<AlbumsInfoBean>
    /**
     * A missing argument gives 0, which matches no TYPE constant, so no list is observed or
     * requested and the page stays empty.
     */
    val type: Int get() = arguments?.getInt(TYPE_KEY) ?: 0

    companion object {
        /**
         * 个人专辑
         */
        const val TYPE_PERSONAL = 1

        /**
         *已经购买
         */
        const val TYPE_BUYED = 2

        /**
         * 已经收藏
         */
        const val TYPE_COLLECTED = 3
        private const val TYPE_KEY = "type"
        /**
         * 获取专辑选择界面的Fragment
         */
        fun newInstance(type: Int, albumIdList: ObservableArrayList<AlbumsInfoBean>): AlbumSelectInnerFragment {
            // The list is kept by reference, so selections made here change the caller's list.
            // Only newInstance, or AlbumSelectFragment for a page made again, sets selectedIdList;
            // a fragment built any other way throws on first use.
            val f = AlbumSelectInnerFragment()
            f.arguments = Bundle().apply { putInt(TYPE_KEY, type) }
            f.selectedIdList = albumIdList
            return f
        }

    }

    private fun handleList(list: List<AlbumsInfoBean>) {
        // The adapter was built on this same list object, so the list is refilled in place rather
        // than replaced, keeping the adapter on the new data.
        albumsInfoBeanList.clear()
        albumsInfoBeanList.addAll(list)
        refreshData()
    }

    /**
     * Marks by albumId, not object identity, after clearing every flag; for example, shown ids 1,
     * 2 and 3 with selectedIdList holding an entry of id 2 leave only album 2 selected.
     */
    private fun refreshData() {
        albumsInfoBeanList.forEach {
            it.isSelected = false
        }
        albumsInfoBeanList.forEach { a ->
            selectedIdList.forEach { s ->
                if (s.albumId == a.albumId) {
                    a.isSelected = true
                }
            }
        }
        keyBindAlbumAdapter.notifyDataSetChanged()
    }

    /**
     * Registers the observer only for the branch chosen by type and returns the same view model to
     * the caller.
     */
    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel =
                getViewModel(this, AlbumSelectSimpleViewModel::class.java)
        when (type) {
            TYPE_PERSONAL ->
                personalAlbumViewModel.getPersonalAlbumList().observe(this, Observer { handleList(it) })
            TYPE_BUYED ->
                personalAlbumViewModel.getBuyedAlbumList().observe(this, Observer { handleList(it) })
            TYPE_COLLECTED ->
                personalAlbumViewModel.getCollectedAlbumList().observe(this, Observer { handleList(it) })

        }
        return personalAlbumViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // personalAlbumViewModel must already be set by initViewModel when this runs, since the
        // requests below use it and lateinit would throw otherwise.
        keyBindAlbumAdapter = KeyBindAlbumAdapter(albumsInfoBeanList)
        keyBindAlbumAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val albumsInfoBean = albumsInfoBeanList[position]
                albumsInfoBean.isSelected = !albumsInfoBean.isSelected
                if (albumsInfoBean.isSelected) {
                    selectedIdList.add(albumsInfoBean)
                } else {
                    // Matching entries are gathered first and removed afterwards, so
                    // selectedIdList is not changed while it is being iterated; every entry with
                    // that albumId goes, including separate objects added from another page.
                    ArrayList<AlbumsInfoBean>().apply {
                        selectedIdList.forEach { if (it.albumId == albumsInfoBean.albumId) add(it) }
                        forEach {
                            selectedIdList.remove(it)
                        }
                    }
                }
                keyBindAlbumAdapter.notifyDataSetChanged()
            }
        when (type) {
            TYPE_PERSONAL ->
                personalAlbumViewModel.requestPersonalAlbumList()
            TYPE_BUYED ->
                personalAlbumViewModel.requestBuyedAlbumList()
            TYPE_COLLECTED ->
                personalAlbumViewModel.requestCollectedAlbumList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = inflater.inflate(R.layout.fragment_album_select_inner, container, false)
        // Binds rv_albumList, so it must run before the two lines below touch the view.
        localBindView(binding)
        rv_albumList.layoutManager = LinearLayoutManager(context)
        rv_albumList.adapter = keyBindAlbumAdapter
        return binding

    }

    /**
     * selectedIdList may have changed on another page while this one was hidden, so the flags are
     * recomputed each time it shows.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        refreshData()
    }
}
