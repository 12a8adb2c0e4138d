/*
 * Lists actual orders in a RecyclerView and shows an empty label when the view model reports none.
 * initViewModel obtains OrderViewModel, onCreate builds the adapter once over its actualOrders
 * list, and each onCreateView binds that adapter to a new list and requests a load.
 */
package com.raldafen.qimeng.ui.me.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.OrderViewModel
import com.raldafen.core.widget.adapter.AdapterListChangedCallback
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ActualOrderAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_order_inner.view.*

class ActualOrderFragment : BaseFragment() {
    companion object {
        fun newInstance() = ActualOrderFragment()
    }

    private lateinit var orderViewModel: OrderViewModel
    private lateinit var actualOrderAdapter: ActualOrderAdapter
    override fun initViewModel(): BaseViewModel {
        orderViewModel = getViewModel(this, OrderViewModel::class.java)
        // A positive count hides the empty label, while zero or less shows it, so 3 gives GONE and
        // 0 gives VISIBLE. view!! throws if a value arrives while the fragment has no view.
        orderViewModel.emptyStatus.observe(this, Observer {
            if (it > 0) {
                view!!.tv_emptyView.visibility = View.GONE
            } else {
                view!!.tv_emptyView.visibility = View.VISIBLE
            }
        })
        return orderViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orderViewModel is lateinit, so initViewModel must already have run by this point or this
        // read throws.
        val actualOrders = orderViewModel.actualOrders
        actualOrderAdapter = ActualOrderAdapter(actualOrders)
        actualOrders.addOnListChangedCallback(AdapterListChangedCallback(actualOrderAdapter))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_inner, container, false)
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = actualOrderAdapter
        // Runs on each view creation, so rebuilding the view reloads the list.
        orderViewModel.loadActualOrders()
        return view
    }
}
