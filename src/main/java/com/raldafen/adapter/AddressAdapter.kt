/*
 * Binds AddressBean rows in item_address with contact name and phone separated by three spaces,
 * the address parts joined with no separator, and the default marker. Delete, edit and the default
 * checkbox are registered as child clicks, so the adapter's child-click listener handles them, not
 * the row click.
 */
package com.raldafen.adapter

import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.AddressBean

class AddressAdapter(list: MutableList<AddressBean>) :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_address, list) {
    override fun convert(helper: BaseViewHolder, item: AddressBean) {
        helper.setText(R.id.tv_name,"${item.contactName}   ${item.contactPhone}")
            .setText(R.id.tv_address,"${item.province}${item.city}${item.area}${item.street}${item.contactDetail}")
        val cbDefault = helper.getView<CheckBox>(R.id.cb_isDefault)
        val tvDefault = helper.getView<TextView>(R.id.tv_default)
        // Only isDefault == 1 counts as default, and both the checkbox's checked state and the
        // label's selected state follow it.
        cbDefault.isChecked = item.isDefault==1
        tvDefault.isSelected = item.isDefault==1
        helper.addOnClickListener(R.id.tv_delete)
            .addOnClickListener(R.id.tv_edit)
            .addOnClickListener(R.id.cb_isDefault)
    }
}
