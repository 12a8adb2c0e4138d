/*
 * Device rows in management mode. It keeps the base online/offline binding, forces the unchecked
 * background, and shows an unbind label whose taps reach the adapter's child-click listener.
 */
package com.raldafen.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.DeviceBean

class BindedDeviceActionAdapter(data: MutableList<DeviceBean>) : BaseDeviceAdapter(data) {
    override fun convert(helper: BaseViewHolder, item: DeviceBean) {
        super.convert(helper, item)
        helper.setBackgroundRes(R.id.cl_root, R.drawable.bg_device_state_unchecked)
        helper.setVisible(R.id.tv_unbind, true)
        helper.addOnClickListener(R.id.tv_unbind)
    }
}
