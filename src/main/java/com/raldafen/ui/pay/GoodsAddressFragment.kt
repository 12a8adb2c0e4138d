/*
 * Lists the user's addresses for choosing a delivery address and returns the choice as an
 * AddressSelectedEvent. The adapter wraps AddressViewModel.addressList directly, and a
 * DynamicChangeCallback registered on that list relays its changes to the adapter. The callback is
 * added in onViewCreated and removed in onDestroyView, so the view model's list stops referencing
 * the adapter once the view is gone. The list is reloaded whenever the fragment becomes visible,
 * which includes returning from the address management or creation screens that it opens.
 */
package com.raldafen.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.GoodsAddressAdapter
import com.raldafen.core.event.AddressSelectedEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean
import com.raldafen.core.viewmodel.AddressViewModel
import androidx.databinding.ObservableList
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.me.address.AddressFragment
import com.raldafen.ui.me.address.CreateAddressFragment

class GoodsAddressFragment : BaseFragment() {
    companion object {
        /**
         * Sets the id directly on the new instance; onViewCreated then passes it to the adapter.
         */
        fun newInstance(selectedAddressId: String): GoodsAddressFragment {
            return GoodsAddressFragment().apply {
                this.selectedAddressId = selectedAddressId
            }
        }
    }

    @BindView(R.id.rv_addressList)
    lateinit var rv_addressList: RecyclerView

    private lateinit var addressVieMode: AddressViewModel

    /**
     * Stays empty when newInstance was given no preselected id.
     */
    private var selectedAddressId: String = ""

    private var listChangedCallback: DynamicChangeCallback<ObservableList<AddressBean>>? = null

    override fun initViewModel(): BaseViewModel? {
        addressVieMode = getViewModel(this, AddressViewModel::class.java)
        return addressVieMode
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_goods_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("收货信息")
        showTopBarSubmitBtn("管理地址")
        localBindView(view)

        val addressList = addressVieMode.addressList
        val adapter = GoodsAddressAdapter(addressList).apply {
            this.selectedAddressId = this@GoodsAddressFragment.selectedAddressId
        }
        // This keeps the adapter in step with later changes to the shared list, such as those from
        // refreshAddressList.
        listChangedCallback = DynamicChangeCallback<ObservableList<AddressBean>>(adapter).also {
            addressList.addOnListChangedCallback(it)
        }

        // The bean is looked up in the view model's list by position at click time, posted as the
        // selection, and then the screen closes.
        adapter.setOnItemClickListener { _, _, position ->
            postEvent(AddressSelectedEvent(AddressSelectedEvent.SELECTED_ADDRESS).apply {
                this.addressBean = addressVieMode.addressList[position]
            })
            finishView()
        }
        rv_addressList.layoutManager = LinearLayoutManager(context)
        rv_addressList.adapter = adapter

    }

    override fun onDestroyView() {
        // Unregistering here stops the view model's list, which outlives this view, from holding
        // on to the adapter.
        listChangedCallback?.let { addressVieMode.addressList.removeOnListChangedCallback(it) }
        listChangedCallback = null
        super.onDestroyView()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs on each return to this fragment, so edits made in AddressFragment or
        // CreateAddressFragment reach the adapter through the list callback.
        addressVieMode.refreshAddressList()
    }

    override fun onSubmitBtnClick() {
        // The top bar's submit button, set up by showTopBarSubmitBtn, opens address management.
        start(AddressFragment.newInstance())
    }

    @OnClick(R.id.ll_surePay)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.ll_surePay -> {
                // This button opens the screen for creating a new address.
                start(CreateAddressFragment.newInstance())
            }
        }
    }
}
