/*
 * Lists delivery addresses with contact name, phone, a default tag and the full address text, and
 * ticks the checkbox of the row whose id equals selectedAddressId. Changing selectedAddressId
 * shows only after rows are re-bound.
 */
package com.raldafen.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.showTopDivider
import com.raldafen.core.model.AddressBean

class GoodsAddressAdapter(list: MutableList<AddressBean>) : BaseQuickAdapter<AddressBean, BaseViewHolder>(
	R.layout.item_goods_address,
	list
) {

	//用户选中的地址id
	var selectedAddressId: String = ""

	override fun convert(helper: BaseViewHolder, item: AddressBean) {
		showTopDivider(helper, R.id.view_top_bar)
		helper.setText(R.id.tv_contactName, item.contactName)
		helper.setText(R.id.tv_contactPhone, item.contactPhone)
		// The default tag is visible only when isDefault is 1.
		helper.setGone(R.id.tv_default, item.isDefault == 1)
		helper.setText(R.id.tv_contactDetail, item.getAddressDetail())

		//勾选用户选中的地址
		helper.getView<CheckBox>(R.id.cb_select).isChecked = item.id == selectedAddressId
	}
}
