/*
 * Shared device row binding. It shows the device name and switches text colors, state text, status
 * background and device icon on the isOnline flag. Subclasses call super.convert and then add
 * selection or unbind views on top.
 */
package com.raldafen.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.DeviceBean

abstract class BaseDeviceAdapter(data:MutableList<DeviceBean>)
    : BaseQuickAdapter<DeviceBean,BaseViewHolder>(R.layout.item_device_manager,data){

    override fun convert(helper: BaseViewHolder, item: DeviceBean) {
        helper.setText(R.id.tv_name,item.devName)
        // Only isOnline == 1 counts as online, and any other value is drawn as offline in grey.
        // Every view is set in both branches so a recycled row never keeps the other state's look.
        if(item.isOnline==1){
            val color = Color.parseColor("#000000")
            helper.setTextColor(R.id.tv_name, color)
            helper.setTextColor(R.id.tv_state, color)
            helper.setText(R.id.tv_state, "设备在线")
            helper.setBackgroundRes(R.id.iv_state, R.drawable.bg_device_online)
            helper.setImageResource(R.id.iv_device, R.drawable.icon_device_on)
        }else{
            val color = Color.parseColor("#999999")
            helper.setTextColor(R.id.tv_name, color)
            helper.setTextColor(R.id.tv_state, color)
            helper.setText(R.id.tv_state, "设备离线")
            helper.setBackgroundRes(R.id.iv_state, R.drawable.bg_device_offline)
            helper.setImageResource(R.id.iv_device, R.drawable.icon_device_off)
        }
    }
}
