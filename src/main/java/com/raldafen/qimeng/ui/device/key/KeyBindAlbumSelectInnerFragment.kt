/*
 * Shows one of three album lists (personal, bought or collected, picked by the type argument) in a
 * RecyclerView and lets the user pick at most one album. initViewModel observes the matching
 * LiveData of AlbumSelectSimpleViewModel, and onCreate builds the adapter and starts the matching
 * load. Each result lands in handleList, which refills the shared list. The lateinit fields set up
 * this way must be ready before they are used.
 */
package com.raldafen.qimeng.ui.device.key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.AlbumSelectSimpleViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.KeyBindAlbumAdapter
import com.raldafen.qimeng.ui.base.BaseFragment

class KeyBindAlbumSelectInnerFragment : BaseFragment() {
    /**
     * Kept in the arguments by newInstance; any value other than the three TYPE_ constants
     * observes and loads nothing, leaving the list empty.
     */
    val type: Int get() = arguments?.getInt(TYPE_KEY) ?: 0

    /**
     * Backs the adapter by reference, so it is only changed in place and never reassigned.
     */
    private val albumsInfoBeanList = ArrayList<AlbumsInfoBean>()

    private lateinit var personalAlbumViewModel: AlbumSelectSimpleViewModel

    override fun initViewModel(): BaseViewModel? {
        // onCreate calls the load methods on this lateinit field, so initViewModel must have run
        // before that point.
        personalAlbumViewModel = this.getViewModel(AlbumSelectSimpleViewModel::class.java)
        when(type){
            TYPE_PERSONAL -> {
                personalAlbumViewModel.personalAlbums.observe(this, Observer {
                    handleList(it)
                })
            }
            TYPE_BUYED -> {
                personalAlbumViewModel.boughtAlbums.observe(this, Observer {
                    handleList(it)
                })
            }
            TYPE_COLLECTED -> {
                personalAlbumViewModel.collectedAlbums.observe(this, Observer {
                    handleList(it)
                })
            }
        }
        return personalAlbumViewModel
    }

    private fun handleList(albumsInfoBeans: List<AlbumsInfoBean>) {
        // The list is refilled in place because the adapter holds this same list object.
        // handleList uses the adapter built in onCreate, so results must only arrive after it
        // exists.
        albumsInfoBeanList.clear()
        albumsInfoBeanList.addAll(albumsInfoBeans)
        keyBindAlbumAdapter.notifyDataSetChanged()
    }

    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView

    private lateinit var keyBindAlbumAdapter: KeyBindAlbumAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyBindAlbumAdapter = KeyBindAlbumAdapter(albumsInfoBeanList)
        keyBindAlbumAdapter.let {
            it.showUncheckedState = false
            it.setOnItemClickListener { adapter, view, position ->
                val albumsInfoBean = albumsInfoBeanList[position]
                // The old state is read before every item is cleared. Clicking an unselected item
                // leaves only it selected, while clicking the selected item leaves nothing
                // selected. For example, with items A (selected) and B, clicking A gives none
                // selected, and clicking B gives only B.
                val itemSelected: Boolean = albumsInfoBean.isSelected
                for (albumsInfoBean1 in albumsInfoBeanList) {
                    albumsInfoBean1.isSelected = false
                }
                if (!itemSelected) {
                    albumsInfoBean.isSelected = true
                }
                it.notifyDataSetChanged()
                // The clicked album is passed on even when this click has just deselected it, so
                // listeners should check isSelected.
                onSelectAlbumListener?.apply {
                    onSelect(albumsInfoBean)
                }
            }
        }

        when(type){
            TYPE_PERSONAL -> { //获取个人创建的相册
                personalAlbumViewModel.loadPersonalAlbums()
            }
            TYPE_BUYED -> { //获取个人购买的相册
                personalAlbumViewModel.loadBoughtAlbums()
            }
            TYPE_COLLECTED -> { //获取个人收藏的相册
                // Only the collected list turns on album tags.
                keyBindAlbumAdapter.setShowAlbumTag(true) //收藏界面需要显示相册的标签
                personalAlbumViewModel.loadCollectedAlbums()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.fragment_album_select_inner, container,
            false
        )
        // The view binding must happen before rv_albumList is used on the next lines.
        localBindView(root)
        rv_albumList.layoutManager = LinearLayoutManager(context)
        rv_albumList.adapter = keyBindAlbumAdapter
        return root
    }

    var onSelectAlbumListener: KeyBindAlbumSelectFragment.OnSelectAlbumListener? = null

    companion object {
        const val TYPE_PERSONAL = 1
        const val TYPE_BUYED = 2
        const val TYPE_COLLECTED = 3
        private const val TYPE_KEY = "type"

        fun newInstance(type: Int): KeyBindAlbumSelectInnerFragment {
            // The type is kept in the arguments so the type getter can read it back after the
            // fragment is recreated.
            return KeyBindAlbumSelectInnerFragment().also { it.arguments = Bundle().apply { putInt(TYPE_KEY, type) } }
        }
    }

}
