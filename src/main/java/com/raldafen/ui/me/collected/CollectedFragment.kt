/*
 * Hosts a two-page pager of collected items, with the audio page first and the album page second,
 * under a tab strip whose titles gain a count from CollectedViewModel. onCreate builds the child
 * fragments and their adapter once. onCreateView builds the view, the pager and the tab strip.
 * initViewModel attaches LiveData observers that rewrite the tab titles each time a size value
 * arrives. Those observers write to tabLayout, so they depend on the view being created before any
 * value is delivered.
 */
package com.raldafen.ui.me.collected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.CollectedViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout

class CollectedFragment : BaseFragment() {

    companion object {
        fun newInstance(): CollectedFragment {
            return CollectedFragment()
        }
    }

    private lateinit var tabLayout: ExtendSmartTabLayout

    private lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    private lateinit var collectedViewModel: CollectedViewModel

    override fun initViewModel(): BaseViewModel? {
        // Passes the host activity, not this fragment, as the owner argument; activity!! throws if
        // the fragment is not attached when this runs.
        collectedViewModel = getViewModel(activity!!, CollectedViewModel::class.java)
        // Each emitted value is appended to the fixed prefix, so a value of 5 makes tab 0 read the
        // prefix followed by 5. Observing with this fragment's lifecycle delivers values only once
        // it is started, which comes after onCreateView has assigned tabLayout.
        collectedViewModel.audioSizeLiveData.observe(this, Observer {
            tabLayout.setTabTitle(0, "音频" + it)
        })
        collectedViewModel.albumSizeLiveData.observe(this, Observer {
            tabLayout.setTabTitle(1, "专辑" + it)
        })

        return collectedViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // List order fixes the tab index: audio at 0 and album at 1. This matches the indices
        // passed to setTabTitle here and in the observers.
        val list = ArrayList<Fragment>().apply {
            add(CollectedAudioFragment.newInstance())
            add(CollectedAlbumFragment.newInstance())
        }

        viewPagerAdapter = ViewPagerFragmentAdapter(childFragmentManager, list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_collected, container, false)
        tabLayout = view.findViewById(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = viewPagerAdapter
        tabLayout.setViewPager(viewPager)
        // Bare prefixes are shown until the first size values arrive.
        tabLayout.setTabTitle(0, "音频")
        tabLayout.setTabTitle(1, "专辑")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("我的收藏")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
