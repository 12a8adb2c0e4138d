/*
 * Lists payment methods with an icon, a name and a checkbox. Only the row whose position equals
 * selectedItem is checked.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadCircle
import com.raldafen.qimeng.pay.PayType

/**
 * 支付方式适配器
 * 显示单个支付方式项并管理选中项。绑定布局中的 `iv_pay`、`tv_name`、`cb_selected` 等视图。
 */
class PayTypeAdapter(data: List<PayType>) : BaseQuickAdapter<PayType,BaseViewHolder>(R.layout.item_pay_type,data) {

    /**
     * Index of the chosen method, 0 by default. The adapter must be notified after it changes.
     */
    var selectedItem = 0

    override fun convert(helper: BaseViewHolder, item: PayType) {
        helper.getView<ImageView>(R.id.iv_pay).loadCircle(item.avatar)
        helper.setText(R.id.tv_name,item.name)
        helper.setChecked(R.id.cb_selected,helper.adapterPosition == selectedItem)
    }

    fun getSelectedPay(): PayType?{
        // getOrNull returns null instead of throwing when the list is empty or the index is past
        // its end.
        return data.getOrNull(selectedItem)
    }
}
