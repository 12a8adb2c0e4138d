/*
 * Device rows for picking a device. State 1 draws the checked background and a visible, checked
 * box. Any other state uses the unchecked background and hides the box.
 */
package com.raldafen.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.DeviceBean

class BindedDeviceAdapter(data: MutableList<DeviceBean>) : BaseDeviceAdapter(data) {
    override fun convert(helper: BaseViewHolder, item: DeviceBean) {
        super.convert(helper, item)
        if (item.state == 1) {
            helper.setBackgroundRes(R.id.cl_root, R.drawable.bg_device_state_checked)
            helper.setVisible(R.id.cb_selected, true)
            helper.setChecked(R.id.cb_selected, true)
        } else {
            helper.setBackgroundRes(R.id.cl_root, R.drawable.bg_device_state_unchecked)
            // The box is only hidden here and its checked flag is left as it was.
            helper.setVisible(R.id.cb_selected, false)
        }
    }
}
