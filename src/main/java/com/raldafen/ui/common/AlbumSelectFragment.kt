/*
 * Hosts three tabbed album lists in a ViewPager that all share one observable selection list, and
 * shows that list's size as a count. onCreate registers a callback that rewrites the count on any
 * change to the list. It then hands the list to inner tab fragments already restored from saved
 * state, and builds three new tab fragments in collected, bought, personal order. onCreateView
 * binds the views, attaches the adapter and titles the tabs in that same index order. Tapping the
 * confirm button passes the current selection to onAlbumSelected, which each subclass implements.
 */
package com.raldafen.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.ui.base.BaseFragment
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout

abstract class AlbumSelectFragment : BaseFragment() {
    @BindView(R.id.vp_album)
    lateinit var vp_album: ViewPager

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout

    @BindView(R.id.tv_checked)
    lateinit var tv_checked: TextView
    /**
     * The one selection list, shared by reference with every inner tab; the tabs add and remove
     * entries, and this fragment only reads it.
     */
    private val selectedAlbums = ObservableArrayList<AlbumsInfoBean>()


    @OnClick(R.id.tv_sure)
    fun onClickView(view: View) {
        // Only the confirm button is wired, so the when has a single branch; the live list itself
        // is passed, so a subclass that keeps it will see later changes made in the tabs.
        when (view.id) {
            R.id.tv_sure -> {
                onAlbumSelected(selectedAlbums)
            }
        }
    }

    private lateinit var viewPagerFragmentAdapter: ViewPagerFragmentAdapter


    /**
     * Returns the same list object as selectedAlbums, not a copy, so the tabs and this fragment
     * always work on one list.
     */
    protected val selectedAlbumIdList: ObservableArrayList<AlbumsInfoBean>
        get() = selectedAlbums

    abstract fun onAlbumSelected(albumList: ArrayList<AlbumsInfoBean>)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every kind of change is handled the same way, whatever its range: the count label is set
        // to the list's current size, so removing one of three albums shows 2.
        selectedAlbums.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableArrayList<AlbumsInfoBean>>() {
            override fun onChanged(sender: ObservableArrayList<AlbumsInfoBean>?) {
                tv_checked.text = selectedAlbumIdList.size.toString()
            }

            override fun onItemRangeChanged(sender: ObservableArrayList<AlbumsInfoBean>?, positionStart: Int, itemCount: Int) {
                tv_checked.text = selectedAlbumIdList.size.toString()
            }

            override fun onItemRangeInserted(sender: ObservableArrayList<AlbumsInfoBean>?, positionStart: Int, itemCount: Int) {
                tv_checked.text = selectedAlbumIdList.size.toString()
            }

            override fun onItemRangeMoved(sender: ObservableArrayList<AlbumsInfoBean>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                tv_checked.text = selectedAlbumIdList.size.toString()
            }

            override fun onItemRangeRemoved(sender: ObservableArrayList<AlbumsInfoBean>?, positionStart: Int, itemCount: Int) {
                tv_checked.text = selectedAlbumIdList.size.toString()
            }

        })

        // Tabs that Android made again from the saved state are the ones shown; they get the list
        // too.
        childFragmentManager.fragments.forEach { (it as? AlbumSelectInnerFragment)?.selectedIdList = selectedAlbumIdList }
        val fragmentList = ArrayList<AlbumSelectInnerFragment>()
        fragmentList.add(AlbumSelectInnerFragment.newInstance(AlbumSelectInnerFragment.TYPE_COLLECTED, selectedAlbumIdList))
        fragmentList.add(AlbumSelectInnerFragment.newInstance(AlbumSelectInnerFragment.TYPE_BUYED, selectedAlbumIdList))
        fragmentList.add(AlbumSelectInnerFragment.newInstance(AlbumSelectInnerFragment.TYPE_PERSONAL, selectedAlbumIdList))
        viewPagerFragmentAdapter = ViewPagerFragmentAdapter(childFragmentManager, fragmentList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_album_select, container, false)
        localBindView(view)
        vp_album.adapter = viewPagerFragmentAdapter
        tabLayout.setViewPager(vp_album)
        // Indices 0 to 2 follow the order in which fragments were added in onCreate; reordering
        // one without the other mislabels the tabs.
        tabLayout.setTabTitle(0, "收藏专辑")
        tabLayout.setTabTitle(1, "已购专辑")
        tabLayout.setTabTitle(2, "私人专辑")
        // Sets the count once up front, since the callback only fires on later changes.
        tv_checked.text = selectedAlbums.size.toString()
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("选择专辑")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
