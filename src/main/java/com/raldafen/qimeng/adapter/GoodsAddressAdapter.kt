/*
 * Lists the given AddressBean entries with contact name, phone, address detail and a default tag,
 * and ticks the checkbox only on the row whose id equals selectedAddressId.
 */
package com.raldafen.qimeng.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AddressBean
import com.raldafen.qimeng.R
import base.common.ui.util.setupTopBar

class GoodsAddressAdapter(list: List<AddressBean>) :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_goods_address,list) {
    /**
     * Read only inside convert, and assigning it does not redraw anything; the owner must notify
     * the adapter afterwards for the tick to move.
     */
    var selectedAddressId = ""

    override fun convert(helper: BaseViewHolder, item: AddressBean) {
        // 顶部栏
        setupTopBar(this,helper,R.id.view_top_bar)

        // 联系人姓名
        helper.setText(R.id.tv_contactName, item.contactName)
        // 联系人号码
        helper.setText(R.id.tv_contactPhone, item.contactPhone)
        // 默认地址
        helper.setGone(R.id.tv_default, item.isDefault == 1)
        // 地址描述
        helper.setText(R.id.tv_contactDetail,item.addressDetail)
        // checkbox
        val cbSelect = helper.getView<CheckBox>(R.id.cb_select)
        // Set on every bind, in both directions, so a recycled row drops a tick left over from
        // another address.
        cbSelect.isChecked = item.id == selectedAddressId
    }
}
