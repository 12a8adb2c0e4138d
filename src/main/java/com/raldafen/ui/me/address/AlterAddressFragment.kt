/*
 * Edits an existing address. newInstance stores the bean as JSON in the arguments, and onCreate
 * decodes it into addressActionBean. When the base class calls infoCompleted, that working copy is
 * passed to alterAddress.
 */
package com.raldafen.ui.me.address

import android.os.Bundle
import android.view.View

import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.AddressBean

class AlterAddressFragment : BaseAddressActionFragment() {

    override fun infoCompleted() {
        // Sends the decoded copy, not the adapter's list item.
        addressViewModel.alterAddress(addressActionBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy of the address that newInstance kept in the arguments, so edits don't touch the
        // list item until saved
        addressActionBean = SerializableHolder.fromJson(getBundleString(ADDRESS_KEY, ""), AddressBean::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("修改收货地址")
    }

    companion object {
        /**
         * newInstance writes under this key and onCreate reads it back, so both sides depend on
         * it.
         */
        private const val ADDRESS_KEY = "addressBean"

        fun newInstance(addressBean:AddressBean ): AlterAddressFragment {
            val json = SerializableHolder.toJson(addressBean)
            return AlterAddressFragment().apply {
                arguments = Bundle().apply { putString(ADDRESS_KEY, json) }
            }
        }
    }
}
