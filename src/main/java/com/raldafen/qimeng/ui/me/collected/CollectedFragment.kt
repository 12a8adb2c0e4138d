/*
 * Hosts a two-tab pager with collected audio at index 0 and collected albums at index 1. Each tab
 * title shows a live count taken from the activity-scoped CollectedViewModel. The pager adapter is
 * built in onCreate using childFragmentManager. onCreateView attaches the adapter and sets plain
 * titles. The count observers later replace them, so an audio count of 5 becomes "音频5". The tab
 * indexes used in the titles must match the fragment order given in onCreate.
 */
package com.raldafen.qimeng.ui.me.collected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.CollectedViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout

class CollectedFragment : BaseFragment() {
    private lateinit var adapter: ViewPagerFragmentAdapter

    private lateinit var collectedViewModel: CollectedViewModel
    override fun initViewModel(): BaseViewModel? {
        collectedViewModel =
            getViewModel(activity!!, CollectedViewModel::class.java)
        // tabLayout is lateinit and assigned in onCreateView. These observers only receive values
        // once the fragment is started, which is after that assignment.
        collectedViewModel.audioCount().observe(this, Observer<Int> {
            tabLayout.setTabTitle(0, "音频${it}")
        })

        collectedViewModel.albumCount().observe(this, Observer<Int> {
            tabLayout.setTabTitle(1, "专辑${it}")
        })
        return collectedViewModel
    }

    companion object {
        fun newInstance(): CollectedFragment {
            return CollectedFragment()
        }
    }

    private lateinit var tabLayout: ExtendSmartTabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list order sets the page positions, so audio is page 0 and albums are page 1.
        val fragments = mutableListOf<Fragment>().apply {
            add(CollectedAudioFragment.newInstance())
            add(CollectedAlbumFragment.newInstance())
        }
        adapter = ViewPagerFragmentAdapter(childFragmentManager, fragments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_collected, container, false)
        tabLayout = rootView.findViewById(R.id.tabLayout)
        val viewPager = rootView.findViewById<ViewPager>(R.id.viewPager)

        viewPager.adapter = adapter
        tabLayout.setViewPager(viewPager)
        // These plain titles show only until the count LiveData first delivers a value.
        tabLayout.setTabTitle(0, "音频")
        tabLayout.setTabTitle(1, "专辑")
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("我的收藏")
    }
}
