/*
 * Shows one of three album lists, chosen by the type argument, and reports a clicked album to a
 * listener set by the parent fragment. initViewModel picks which LiveData of
 * AlbumSelectSimpleViewModel to observe, and onCreate requests the matching list; both branch on
 * the same type value. Each emission replaces the contents of albumsInfoBeanList in place, and the
 * adapter reads that same list by reference. Clicks keep at most one bean selected and hand the
 * clicked bean to onSelectAlbumListener.
 */
package com.raldafen.ui.device.key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.R
import com.raldafen.adapter.KeyBindAlbumAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.AlbumSelectSimpleViewModel
import com.raldafen.ui.base.BaseFragment

class KeyBindAlbumSelectInnerFragment : BaseFragment() {

    companion object {
        /**
         * These are the values passed to newInstance and matched by both when blocks. The parent
         * uses TYPE_COLLECTED, TYPE_BUYED and TYPE_PERSONAL for tabs 0, 1 and 2.
         */
        const val TYPE_PERSONAL = 0x01;
        const val TYPE_BUYED = 0x02;
        const val TYPE_COLLECTED = 0x03;

        private const val TYPE_KEY = "type"

        fun newInstance(type: Int) = KeyBindAlbumSelectInnerFragment().apply {
            arguments = Bundle().apply { putInt(TYPE_KEY, type) }
        }
    }

    /**
     * Kept in the arguments by newInstance. A value matching none of the TYPE_ constants requests
     * and observes nothing, so the list stays empty.
     */
    val type get() = arguments?.getInt(TYPE_KEY) ?: 0
    /**
     * While null, clicks change only the selection. The parent sets it at creation and sets it
     * again on instances restored after recreation.
     */
    var onSelectAlbumListener: KeyBindAlbumSelectFragment.OnSelectAlbumListener? = null

    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView

    private lateinit var keyBindAlbumAdapter: KeyBindAlbumAdapter

    /**
     * The same instance is given to the adapter, so it is only cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private val albumsInfoBeanList = ArrayList<AlbumsInfoBean>()

    private lateinit var personalAlbumViewModel: AlbumSelectSimpleViewModel

    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel = getViewModel(this, AlbumSelectSimpleViewModel::class.java)
        // Only one LiveData is observed per fragment, with the fragment as lifecycle owner.
        // Updates are therefore delivered only while it is started, which is after onCreate has
        // built the adapter that updateAlbumList touches.
        when (type) {
            TYPE_PERSONAL -> {
                personalAlbumViewModel.personalAlbumListLiveData.observe(this, Observer {
                    updateAlbumList(it)
                })
            }
            TYPE_BUYED -> {
                personalAlbumViewModel.paidAlbumListLiveData.observe(this, Observer {
                    updateAlbumList(it)
                })
            }
            TYPE_COLLECTED -> {
                personalAlbumViewModel.collectAlbumListLiveData.observe(this, Observer {
                    updateAlbumList(it)
                })
            }
        }
        return personalAlbumViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than onCreateView, so the adapter and its list outlive view
        // recreation and a rebuilt view shows the kept selection.
        keyBindAlbumAdapter = KeyBindAlbumAdapter(albumsInfoBeanList).apply {
            showUncheckedState = false
        }.apply {
            setOnItemClickListener { _, _, position ->
                // Single selection: clicking the already selected album clears the selection
                val selectedAlbumBean = albumsInfoBeanList[position]
                // Read before the loop clears every flag. If the bean was already selected, the
                // flag is true and the click leaves nothing selected; otherwise only this bean
                // ends up true.
                val isValueSelected = selectedAlbumBean.isSelected
                albumsInfoBeanList.forEach {
                    it.isSelected = false
                }
                if (!isValueSelected) {
                    selectedAlbumBean.isSelected = !isValueSelected
                }
                keyBindAlbumAdapter.notifyDataSetChanged()
                // Called on every click with the clicked bean, whether that click selected it or
                // cleared it.
                onSelectAlbumListener?.onSelect(selectedAlbumBean)
            }
        }
        // The request goes through personalAlbumViewModel, so initViewModel must already have run.
        // The result arrives through the observer registered there.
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
        val contentView = inflater.inflate(R.layout.fragment_album_select_inner, container, false)
        localBindView(contentView)
        rv_albumList.layoutManager = LinearLayoutManager(context)
        rv_albumList.adapter = keyBindAlbumAdapter
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on each emission of the observed list. The new beans' own isSelected values replace the
     * old ones, so an earlier pick stays visible only if the new beans carry it.
     */
    private fun updateAlbumList(albumsInfoBeans: List<AlbumsInfoBean>) {
        albumsInfoBeanList.clear()
        albumsInfoBeanList.addAll(albumsInfoBeans)
        keyBindAlbumAdapter.notifyDataSetChanged()
    }

}
