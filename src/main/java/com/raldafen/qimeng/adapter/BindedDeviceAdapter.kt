/*
 * Renders one bound-device row. isOnline chooses black or grey text, the online or offline label
 * and the matching icons, and state chooses the checked or unchecked background. The sleep button
 * is shown, and its tap registered as a child click, only when the device is both checked and
 * online. Any value other than 1 counts as offline or unchecked.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.DeviceBean
import com.raldafen.qimeng.R

class BindedDeviceAdapter(
    data: MutableList<DeviceBean>
) : BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_device_manager_fun, data) {

    override fun convert(helper: BaseViewHolder, item: DeviceBean) {
        helper.setText(R.id.tv_name, item.devName)
        if (item.isOnline == 1) {
            val onlineColor = Color.parseColor("#000000")
            helper.setTextColor(R.id.tv_name, onlineColor)
            helper.setTextColor(R.id.tv_state, onlineColor)
            helper.setText(R.id.tv_state, "设备在线")
            helper.setBackgroundRes(R.id.iv_state, R.drawable.bg_device_online)
            helper.setImageResource(R.id.iv_device, R.drawable.icon_device_on)
        } else {
            val offlineColor = Color.parseColor("#999999")
            helper.setTextColor(R.id.tv_name, offlineColor)
            helper.setTextColor(R.id.tv_state, offlineColor)
            helper.setText(R.id.tv_state, "设备离线")
            helper.setBackgroundRes(R.id.iv_state, R.drawable.bg_device_offline)
            helper.setImageResource(R.id.iv_device, R.drawable.icon_device_off)
        }
        // setGone(id, true) makes the view visible and false hides it. Every branch sets iv_sleep
        // explicitly because a recycled holder would otherwise keep the previous row's visibility.
        if (item.state == 1) {
            helper.setBackgroundRes(R.id.cl_root, R.drawable.bg_device_state_checked)
            if (item.isOnline == 1) {
                helper.setGone(R.id.iv_sleep, true)
                helper.addOnClickListener(R.id.iv_sleep)
            } else {
                helper.setGone(R.id.iv_sleep, false)
            }
        } else {
            helper.setBackgroundRes(R.id.cl_root, R.drawable.bg_device_state_unchecked)
            helper.setGone(R.id.iv_sleep, false)
        }
    }
}
