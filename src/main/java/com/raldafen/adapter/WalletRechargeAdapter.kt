/*
 * Shows recharge options as tiles with a currency amount and a price in yuan, and marks the tile
 * at the selected index with a different background.
 */
package com.raldafen.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.utils.PriceFormatHolder

class WalletRechargeAdapter(data: List<MemberPriceBean>) :
    BaseQuickAdapter<MemberPriceBean, BaseViewHolder>(R.layout.item_balance, data) {
    /**
     * The index of the highlighted option, which starts at the first item. Changing it restyles
     * rows only when they are bound again.
     */
    var selected = 0
    override fun convert(helper: BaseViewHolder, item: MemberPriceBean) {
        helper.setText(
            R.id.tv_virtualCurrency,
            PriceFormatHolder.getFormatPriceTwoZero(item.purchasePrice)
        )
        helper.setText(R.id.tv_price, PriceFormatHolder.getFormatPrice(item.price) + "元")
        // The highlighted background goes to the row whose adapter position matches selected;
        // every other row gets the normal one.
        if (selected == helper.adapterPosition) {
            helper.setBackgroundRes(R.id.cl_rootLayout, R.drawable.bg_recharge_type_selected)
        } else {
            helper.setBackgroundRes(R.id.cl_rootLayout, R.drawable.bg_reacharge_type_normal)
        }
    }
}
