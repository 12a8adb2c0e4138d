package com.raldafen.ui.me.address

import android.os.Bundle
import android.view.View

import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.AddressBean

class AlterAddressFragment : BaseAddressActionFragment() {

    /**
     * Submits the detached copy, so the shown list changes only through the view model.
     */
    override fun infoCompleted() {
        addressViewModel.alterAddress(addressActionBean)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("修改收货地址")
    }

    companion object {
        fun newInstance(addressBean:AddressBean ): AlterAddressFragment {
            // Work on a copy so edits don't touch the list item until saved
            val json = SerializableHolder.toJson(addressBean)
            val addressActionBean = SerializableHolder.fromJson(json, AddressBean::class.java)
            return AlterAddressFragment().apply {
                // Assigned before the fragment is returned, so it is in place before any lifecycle
                // callback runs.
                this.addressActionBean = addressActionBean
            }
        }
    }
}
