/*
 * Shows one consumer transaction: a round logo, the title, the time, and an amount passed with
 * 100.0 to MathUtils.divide for display. Positive amounts get a "+" prefix and blue text.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.ConsumerDetailsBean
import com.raldafen.qimeng.R
import base.common.lib.image.ViewUtils
import base.common.lib.util.MathUtils

class ConsumerDetailsAdapter : BaseQuickAdapter<ConsumerDetailsBean, BaseViewHolder>(R.layout.item_consumer_details){
    override fun convert(helper: BaseViewHolder, item: ConsumerDetailsBean) {

        val ivLogo = helper.getView<ImageView>(R.id.iv_logo)
        ViewUtils.loadRoundImage(ivLogo,item.imgUrl)
        helper.setText(R.id.tv_action,item.title)
        helper.setText(R.id.tv_time,item.time)
        val amount = item.amount
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        // Zero falls into the else branch, so it is shown in black with no prefix. Any minus sign
        // comes from the divided value's own text.
        if (amount > 0) {
            tvPrice.text = "+" + MathUtils.divide(amount,100.0)
            tvPrice.setTextColor(Color.parseColor("#0064E6"))
        } else {
            tvPrice.text = MathUtils.divide(amount,100.0).toString()
            tvPrice.setTextColor(Color.parseColor("#000000"))
        }

    }
}
