/*
 * Hosts two order pages as tabs over a ViewPager, with virtual (content) orders first and actual
 * (physical) orders second. onCreate builds the child fragments and their adapter once.
 * onCreateView wires the pager to the tab layout and labels the tabs. onViewCreated sets the page
 * title.
 */
package com.raldafen.qimeng.ui.me.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout

/**
 * 订单页面
 *
 */
class OrderFragment : BaseFragment() {
    companion object {
        fun newInstance() = OrderFragment()
    }

    private lateinit var adapter: ViewPagerFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list order fixes pager positions: index 0 is VirtualOrderFragment and index 1 is
        // ActualOrderFragment.
        val fragments = ArrayList<Fragment>()
        fragments.add(VirtualOrderFragment.newInstance())
        fragments.add(ActualOrderFragment.newInstance())
        // childFragmentManager is passed so the pages are handled as child fragments of this one.
        adapter = ViewPagerFragmentAdapter(childFragmentManager, fragments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_order, container, false)
        val tabHost = view.findViewById<ExtendSmartTabLayout>(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        tabHost.setViewPager(viewPager)

        // Tab indices must match the fragment list, so 0 is labelled content orders and 1 physical
        // orders.
        tabHost.addTab(0, "内容订单")

        tabHost.addTab(1, "实物订单")

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("我的订单")
    }

    /**
     * This page has no view model of its own; each child page obtains its own.
     */
    override fun initViewModel(): BaseViewModel? {
        return null
    }
}
