/*
 * Lets the user pick a delivery address from the address view model's list, with the currently
 * chosen id passed in through newInstance and handed to the adapter. The view model is created in
 * initViewModel and stored in a lateinit field, so onViewCreated relies on that having run first.
 * Tapping a row posts an AddressSelectedEvent carrying that address and closes the screen. The
 * list is reloaded each time the fragment becomes visible, and a list-changed callback pushes
 * those updates into the adapter.
 */
package com.raldafen.qimeng.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.AddressViewModel
import com.raldafen.core.widget.callback.AdapterListChangedCallback
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.GoodsAddressAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.me.address.AddressFragment
import com.raldafen.qimeng.ui.me.address.CreateAddressFragment
import com.raldafen.core.event.AddressSelectedEvent

class GoodsAddressFragment : BaseFragment() {
    companion object {
        /**
         * The id is kept in a plain field, not in the fragment arguments, and is only read when
         * onViewCreated builds the adapter.
         */
        fun newInstance(selectedAddressId: String): GoodsAddressFragment {
            val goodsGoodsAddressFragment = GoodsAddressFragment()
            goodsGoodsAddressFragment.selectedAddressId = selectedAddressId

            return goodsGoodsAddressFragment
        }
    }

    /**
     * Stays empty when the fragment is built without newInstance.
     */
    private  var selectedAddressId: String = ""


    /**
     * The top-bar button, labelled in onViewCreated, opens address management.
     */
    override fun onSubmitBtnClick() {
        start(AddressFragment.newInstance())
    }

    override fun initViewModel(): BaseViewModel? {
        addressVieMode = getViewModel(this, AddressViewModel::class.java)
        return addressVieMode
    }

    @OnClick(R.id.ll_surePay)
    fun onClickView(v :View) {
         if (v.id == R.id.ll_surePay)
        start(CreateAddressFragment.newInstance())
    }

    private lateinit var addressVieMode : AddressViewModel

    @BindView(R.id.rv_addressList)
    lateinit var rv_addressList:RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("收货信息")
        showTopBarSubmitBtn("管理地址")

        localBindView(view)
        // The adapter wraps this same observable list, so the callback registered below is what
        // makes later changes redraw the rows.
        val dataList = addressVieMode.addressList;

        val adapter = GoodsAddressAdapter(dataList)
        adapter.selectedAddressId=selectedAddressId
        dataList.addOnListChangedCallback(AdapterListChangedCallback<BaseQuickAdapter<Any, BaseViewHolder>>(adapter))
        // Hand the chosen address back through an event and close this screen
        adapter.setOnItemClickListener { adapter, v, position ->
            val message = AddressSelectedEvent(10)
            // The position indexes the view model's list, which is the list the adapter displays.
            message.address = addressVieMode.addressList[position]
            postEvent(message)
            finishView()
        }
        rv_addressList.layoutManager = LinearLayoutManager(context)
        rv_addressList.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goods_address,container,false)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloading on every return to view shows addresses added or edited on the create and
        // management screens.
        addressVieMode.refresh()
    }
}
