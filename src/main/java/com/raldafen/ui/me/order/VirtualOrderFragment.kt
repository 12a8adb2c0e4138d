/*
 * Shows the orders held in OrderViewModel.virtualOrderBeanList in a RecyclerView, and toggles an
 * empty-state view from the ViewModel's order size. It follows the same sequence as its sibling
 * page. initViewModel assigns the ViewModel and the size observer, and onCreate reads the list and
 * wires a change callback to the adapter. onCreateView attaches the adapter and triggers the load.
 */
package com.raldafen.ui.me.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.adapter.VirtualOrderAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.GoodsOrderBean
import com.raldafen.core.viewmodel.OrderViewModel
import androidx.databinding.ObservableList
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.ui.base.BaseFragment

class VirtualOrderFragment : BaseFragment() {


    private lateinit var orderViewModel: OrderViewModel
    /**
     * Resolved on every read; view!! throws if it is accessed while no view exists.
     */
    private val tv_emptyView: View get() = view!!.findViewById(R.id.tv_emptyView)
    private lateinit var virtualOrderAdapter: VirtualOrderAdapter

    override fun initViewModel(): BaseViewModel {
        orderViewModel = getViewModel(this, OrderViewModel::class.java)
        // The empty view is hidden only for a positive size. For example, 2 hides it and 0 shows
        // it.
        orderViewModel.orderSizeLiveData.observe(this, Observer {
            if (it > 0) {
                tv_emptyView.visibility = View.GONE
            } else {
                tv_emptyView.visibility = View.VISIBLE
            }
        })
        return orderViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires orderViewModel to be assigned already; reading this lateinit property before
        // initViewModel has run throws.
        val virtualOrderBeanList = orderViewModel.virtualOrderBeanList
        virtualOrderAdapter = VirtualOrderAdapter(virtualOrderBeanList)
        // The callback is attached to the very list given to the adapter, so any later change the
        // ViewModel makes to that list is reported through it.
        virtualOrderBeanList.addOnListChangedCallback(DynamicChangeCallback<ObservableList<GoodsOrderBean>>(virtualOrderAdapter!!))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_order_inner, container, false)
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = virtualOrderAdapter

        // Called on every view creation, after the adapter is attached to the RecyclerView.
        orderViewModel.getVirtualOrder()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): VirtualOrderFragment {
            return VirtualOrderFragment()
        }
    }
}
