/*
 * Lets the user pick albums across three tabbed pages that all share one observable selection
 * list, keeps a counter view showing how many are chosen, and hands that list to the subclass when
 * the sure button is tapped. onCreate sets up the list listener and builds the pages and adapter;
 * onCreateView later binds the views and attaches the pager. The listener writes to tv_checked, so
 * that view must be bound before the list first changes.
 */
package com.raldafen.qimeng.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout

abstract class AlbumSelectFragment : BaseFragment() {
    @BindView(R.id.vp_album)
    lateinit var vp_album: ViewPager
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout
    @BindView(R.id.tv_checked)
    lateinit var tv_checked: TextView
    /**
     * Subclasses get the live shared list itself, the same object the pages hold, not a copy.
     */
    abstract fun onAlbumSelected(albumList: ArrayList<AlbumsInfoBean>)

    @OnClick(R.id.tv_sure)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_sure -> {
                onAlbumSelected(selectedAlbumIdList)
            }
        }
    }

    /**
     * The same instance goes to every page and to onAlbumSelected; its size is what tv_checked
     * shows.
     */
    protected val selectedAlbumIdList: ObservableArrayList<AlbumsInfoBean> = ObservableArrayList()

    private lateinit var viewPagerFragmentAdapter: ViewPagerFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every kind of change, from a single add to a full reset, just rewrites the count, e.g.
        // adding two albums to an empty list shows "2".
        selectedAlbumIdList.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableArrayList<AlbumsInfoBean>>() {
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
        // Pages that Android made again from the saved state are the ones shown; they get the
        // list too.
        childFragmentManager.fragments.forEach { (it as? AlbumSelectInnerFragment)?.selectedIdList = selectedAlbumIdList }
        val fragmentList: MutableList<Fragment> = ArrayList()
        // Page order matches the tab titles set in onCreateView: the page built with 3 sits under
        // 收藏专辑, then 2 under 已购专辑 and 1 under 私人专辑.
        fragmentList.add(AlbumSelectInnerFragment.newInstance(3, selectedAlbumIdList))
        fragmentList.add(AlbumSelectInnerFragment.newInstance(2, selectedAlbumIdList))
        fragmentList.add(AlbumSelectInnerFragment.newInstance(1, selectedAlbumIdList))

        // Built once here, so a view created again for this same fragment instance reuses the same
        // adapter and pages.
        viewPagerFragmentAdapter = ViewPagerFragmentAdapter(childFragmentManager, fragmentList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_album_select, container, false)
        localBindView(rootView)
        vp_album.adapter = viewPagerFragmentAdapter
        tabLayout.setViewPager(vp_album)
        tabLayout.setTabTitle(0, "收藏专辑")
        tabLayout.setTabTitle(1, "已购专辑")
        tabLayout.setTabTitle(2, "私人专辑")
        // The listener only fires on changes, so a newly built view must show the current count
        // itself.
        tv_checked.text = selectedAlbumIdList.size.toString()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("选择专辑")
    }
}
