/*
 * Shows three album lists (collected, bought and personal) as pages of a ViewPager under a tab
 * strip. The page fragments and their adapter are built once in onCreate on childFragmentManager.
 * onCreateView then attaches that adapter to the pager, links the tab layout to the pager and
 * titles the tabs by position. Each tab title's index must match the order in which its page was
 * added to the list.
 */
package com.raldafen.ui.album.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.ui.base.BaseFragment
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout

class AlbumHomeTabFragment:BaseFragment() {
    private lateinit var adapter:ViewPagerFragmentAdapter

    companion object{
        fun newInstance():AlbumHomeTabFragment{
            return AlbumHomeTabFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order here fixes the page positions: 0 collected, 1 bought, 2 personal.
        val fms = mutableListOf<BaseFragment>()
        fms.add(CollectedAlbumHomeFragment.newInstance())
        fms.add(BuyedAlbumFragment.newInstance())
        fms.add(PersonAlbumFragment.newInstance())
        // Built in onCreate rather than onCreateView, so the same pages and adapter are reused if
        // the view is inflated again.
        adapter = ViewPagerFragmentAdapter(childFragmentManager,fms)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.fragment_album_home_tab, container, false)
        val tabLayout=view.findViewById<ExtendSmartTabLayout>(R.id.tabLayout)
        val viewPager=view.findViewById<ViewPager>(R.id.fm_album_vp)
        viewPager.adapter=adapter
        tabLayout.setViewPager(viewPager)
        // Titles are set after setViewPager, and indexes 0..2 follow the page order above.
        tabLayout.setTabTitle(0,"收藏专辑")
        tabLayout.setTabTitle(1,"已购专辑")
        tabLayout.setTabTitle(2,"私人专辑")
        return view
    }
}
