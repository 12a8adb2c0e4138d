/*
 * Shows the orders held in OrderViewModel.actualOrderBeanList in a RecyclerView, and shows or
 * hides an empty-state view from the ViewModel's order size. initViewModel must run before
 * onCreate reads the list. onCreate builds the adapter over that list and wires the list's change
 * callback. onCreateView attaches the adapter and asks the ViewModel to load the orders.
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
import com.raldafen.adapter.ActualOrderAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.GoodsOrderBean
import com.raldafen.core.viewmodel.OrderViewModel
import androidx.databinding.ObservableList
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.ui.base.BaseFragment

class ActualOrderFragment : BaseFragment() {

    private lateinit var orderViewModel: OrderViewModel
    /**
     * Looked up again on every access rather than cached; view!! throws if it is read while the
     * fragment has no view.
     */
    private val tv_emptyView: View get() = view!!.findViewById(R.id.tv_emptyView)
    private lateinit var actualOrderAdapter: ActualOrderAdapter

    override fun initViewModel(): BaseViewModel {
        orderViewModel = getViewModel(this, OrderViewModel::class.java)
        // A size of 3 hides the empty view; a size of 0 or any negative value shows it.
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
        // orderViewModel is lateinit, so this line relies on initViewModel having assigned it
        // earlier in the creation path; otherwise the access throws.
        val beanList = orderViewModel.actualOrderBeanList
        actualOrderAdapter = ActualOrderAdapter(beanList)

        // Registers the callback on the same list instance the adapter holds, so changes the
        // ViewModel makes to that list are reported to the callback wrapping this adapter.
        beanList.addOnListChangedCallback(DynamicChangeCallback<ObservableList<GoodsOrderBean>>(actualOrderAdapter!!))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_order_inner, container, false)
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = actualOrderAdapter

        // Requests the orders each time a view is created. The adapter is already attached at this
        // point, so results land in a list that is wired to the RecyclerView.
        orderViewModel.getActualOrder()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ActualOrderFragment {
            return ActualOrderFragment()
        }
    }
}
