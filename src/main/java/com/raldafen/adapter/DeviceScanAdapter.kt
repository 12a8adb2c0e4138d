/*
 * Shows each scanned device as a row whose only bound field is the device name; the list passed in
 * becomes the adapter's data.
 */
package com.raldafen.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.DeviceScanResultBean

/**
 * 设备搜索适配器
 */
class DeviceScanAdapter(data: MutableList<DeviceScanResultBean>) :
	BaseQuickAdapter<DeviceScanResultBean, BaseViewHolder>(R.layout.item_device_scan, data) {

	override fun convert(helper: BaseViewHolder, item: DeviceScanResultBean) {
		helper.setText(R.id.tv_name, item.devName)
	}

}
