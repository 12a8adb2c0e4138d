/*
 * Shows one album list, chosen by the type in the arguments, and toggles album selection into a
 * list owned by the parent fragment. initViewModel observes the LiveData for that type, and
 * onCreate then asks the view model to load it. Each emission replaces the shown beans and
 * re-marks them against the shared list. Selection is matched by albumId rather than by object, so
 * an album picked in one tab shows as picked in another; the marks are re-synced whenever the tab
 * becomes visible.
 */
package com.raldafen.ui.common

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
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.adapter.KeyBindAlbumAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.AlbumSelectSimpleViewModel
import com.raldafen.ui.base.BaseFragment

class AlbumSelectInnerFragment : BaseFragment() {

    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView
    private val albumsInfoBeanList: ArrayList<AlbumsInfoBean> = ArrayList()
    private lateinit var personalAlbumViewModel: AlbumSelectSimpleViewModel
    private lateinit var keyBindAlbumAdapter: KeyBindAlbumAdapter
    /**
     * Set by newInstance, or by the parent after a restore, since it is not kept in the arguments;
     * it must be assigned before any item is clicked or any list is shown.
     */
    lateinit var selectedIdList: MutableList<AlbumsInfoBean>
    /**
     * Kept in the arguments by newInstance. Only TYPE_PERSONAL, TYPE_BUYED and TYPE_COLLECTED
     * observe or request anything; any other value leaves the list empty.
     */
    val type get() = arguments?.getInt(TYPE_KEY) ?: 0


    override fun initViewModel(): BaseViewModel? {
        // This is the only place personalAlbumViewModel is assigned, so it has to run before
        // onCreate reaches the load request below.
        personalAlbumViewModel = getViewModel(this, AlbumSelectSimpleViewModel::class.java)
        when (type) {
            TYPE_PERSONAL -> {
                personalAlbumViewModel.personalAlbumListLiveData.observe(this, Observer { personalAlbums: List<AlbumsInfoBean> -> showAlbums(personalAlbums) })
            }
            TYPE_BUYED -> {
                personalAlbumViewModel.paidAlbumListLiveData.observe(this, Observer { personalAlbums: List<AlbumsInfoBean> -> showAlbums(personalAlbums) })
            }
            TYPE_COLLECTED -> {
                personalAlbumViewModel.collectAlbumListLiveData.observe(this, Observer { personalAlbums: List<AlbumsInfoBean> -> showAlbums(personalAlbums) })
            }
        }
        return personalAlbumViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter holds albumsInfoBeanList itself, so showAlbums refills that same list
        // instead of replacing it.
        keyBindAlbumAdapter = KeyBindAlbumAdapter(albumsInfoBeanList)
        keyBindAlbumAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder?>?, view: View?, position: Int ->
            var clickBean = albumsInfoBeanList[position]
            clickBean.isSelected = !clickBean.isSelected
            if (clickBean.isSelected) {
                selectedIdList.add(clickBean)
            } else {
                // Removes by albumId rather than by reference, since the shared list may hold a
                // bean from another tab or from an older load with the same id. Matches are
                // gathered first because removing inside the for loop would throw
                // ConcurrentModificationException.
                var deleteAlbums = ArrayList<AlbumsInfoBean>()
                for (albumsInfoBean in selectedIdList) {
                    if (albumsInfoBean.albumId == clickBean.albumId) {
                        deleteAlbums.add(albumsInfoBean)
                    }
                }
                for (albumsInfoBean in deleteAlbums) {
                    selectedIdList.remove(albumsInfoBean)
                }
            }
            keyBindAlbumAdapter.notifyDataSetChanged()
        }
        // Only the three known types request data; the reply arrives through the observer set in
        // initViewModel.
        when (type) {
            TYPE_PERSONAL -> {
                personalAlbumViewModel.getPersonalAlbumListSimple()
            }
            TYPE_BUYED -> {
                personalAlbumViewModel.getPaidAlbumListSimple()
            }
            TYPE_COLLECTED -> {
                personalAlbumViewModel.getCollectAlbumListSimple()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_album_select_inner, container, false)
        localBindView(inflate)
        rv_albumList.layoutManager = LinearLayoutManager(context)
        rv_albumList.adapter = keyBindAlbumAdapter
        return inflate
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        updateSelectionState()
    }

    /**
     * Clears every mark first, so a bean deselected in another tab loses its mark, then marks each
     * bean whose albumId is in the shared list. For example, with albums 4, 5 and 6 shown and the
     * list holding id 5 from another tab, only 5 ends up selected.
     */
    private fun updateSelectionState() {
        for (albumsInfoBean in albumsInfoBeanList) {
            albumsInfoBean.isSelected = false
        }

        for (inAlbum in albumsInfoBeanList) {
            for (outAlbum in selectedIdList) {
                if (outAlbum.albumId == inAlbum.albumId) {
                    inAlbum.isSelected = true
                }
            }
        }
        keyBindAlbumAdapter.notifyDataSetChanged()
    }

    private fun showAlbums(albums: List<AlbumsInfoBean>) {
        albumsInfoBeanList.clear()
        albumsInfoBeanList.addAll(albums)

        updateSelectionState()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TYPE_PERSONAL = 1

        const val TYPE_BUYED = 2

        const val TYPE_COLLECTED = 3
        private const val TYPE_KEY = "type"

        /**
         * The selection list is set as a field, not saved in the arguments, so a recreated
         * instance has it only after the parent's restore loop assigns it.
         */
        fun newInstance(type: Int, albumIdList: ObservableArrayList<AlbumsInfoBean>): AlbumSelectInnerFragment {
            val fragment = AlbumSelectInnerFragment()
            fragment.arguments = Bundle().apply { putInt(TYPE_KEY, type) }
            fragment.selectedIdList = albumIdList
            return fragment
        }
    }


}
