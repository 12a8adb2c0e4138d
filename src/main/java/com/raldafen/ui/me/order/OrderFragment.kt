/*
 * Hosts a two-page pager of order lists, with VirtualOrderFragment at index 0 and
 * ActualOrderFragment at index 1, and sets the top bar title. It holds no ViewModel of its own, so
 * each child fragment obtains and loads its own data. The adapter is built in onCreate with the
 * child fragment manager and is attached to the pager in onCreateView.
 */
package com.raldafen.ui.me.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout

class OrderFragment : BaseFragment() {


    private lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // List order defines the tab positions, and the titles set at indices 0 and 1 in
        // onCreateView must follow it.
        val list = ArrayList<Fragment>().apply {
            add(VirtualOrderFragment.newInstance())
            add(ActualOrderFragment.newInstance())
        }
        // Uses childFragmentManager so the page fragments are managed as children of this
        // fragment.
        viewPagerAdapter = ViewPagerFragmentAdapter(childFragmentManager, list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_order, container, false)
        val tabLayout = view.findViewById<ExtendSmartTabLayout>(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = viewPagerAdapter
        // The pager gets its adapter before it is bound to the tab strip, and the titles are set
        // only after binding.
        tabLayout.setViewPager(viewPager)
        tabLayout.setTabTitle(0, "内容订单")
        tabLayout.setTabTitle(1, "实物订单")
        return view
    }

    override fun initViewModel(): BaseViewModel? {
        // Returns null because this screen keeps no ViewModel.
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTopBarFinish("我的订单")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): OrderFragment {
            return OrderFragment()
        }
    }
}
