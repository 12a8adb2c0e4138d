/*
 * Builds a new address starting from an empty AddressBean, sends it to the view model's
 * createAddress once the base form validates, and pops back when the view model reports
 * ACTION_CREATE_SUCC.
 */
package com.raldafen.ui.me.address

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.raldafen.core.model.AddressBean
import com.raldafen.core.viewmodel.AddressViewModel

class CreateAddressFragment : BaseAddressActionFragment() {
    override fun infoCompleted() {
        addressViewModel.createAddress(addressActionBean)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("新增收货地址")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned after super.onCreate but before onCreateView, which is the first point where
        // the base class reads it.
        addressActionBean = AddressBean()

        // Any action other than ACTION_CREATE_SUCC is ignored, so the screen stays open unless
        // creation succeeds.
        addressViewModel.actionLiveData.observe(this, Observer {
            if (it == AddressViewModel.ACTION_CREATE_SUCC) {
                pop()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): CreateAddressFragment {
            return CreateAddressFragment()
        }
    }

}
