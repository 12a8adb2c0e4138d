/*
 * Creates an address during a goods purchase and passes it back to the address-selection page
 * instead of just returning. The flow runs: infoCompleted calls createAddress; a success action on
 * actionLiveData triggers getFirstAddress; the value on firstAddressLiveData is posted as an
 * AddressSelectedEvent, and the view then finishes. The bean starts empty and is assigned in
 * onCreate, before the base class builds the form.
 */
package com.raldafen.ui.me.address

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.raldafen.core.event.AddressSelectedEvent
import com.raldafen.core.model.AddressBean
import com.raldafen.core.viewmodel.AddressViewModel

/**
 * 从商品列表购买商品时创建收货地址
 */
class CreateAddressFromGoodsFragment : BaseAddressActionFragment() {
    override fun infoCompleted() {
        addressViewModel.createAddress(addressActionBean)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("新增收货地址")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned here, before onCreateView, because the base form fills its inputs from
        // this bean.
        addressActionBean = AddressBean()

        addressViewModel.actionLiveData.observe(this, Observer {
            if (it == AddressViewModel.ACTION_CREATE_SUCC) {
                //创建后获取第一个地址，再回传给选择地址的页面
                addressViewModel.getFirstAddress()
            }
        })
        
        // Each value emitted is wrapped in a SELECTED_ADDRESS event and posted, and then the view
        // closes, so the first emission ends this screen.
        addressViewModel.firstAddressLiveData.observe(this,Observer{
            val addressSelectedEvent = AddressSelectedEvent(AddressSelectedEvent.SELECTED_ADDRESS)
            addressSelectedEvent.addressBean = it
            postEvent(addressSelectedEvent)
            
            finishView()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): CreateAddressFromGoodsFragment {
            return CreateAddressFromGoodsFragment()
        }
    }

}
