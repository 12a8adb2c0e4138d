/*
 * Binds consumption records: a rounded image, title, time, and an amount that is divided by 100
 * through BigDecimalUtil for display. Positive amounts get a plus sign and blue text, while zero
 * and negative amounts show the quotient as returned, in black.
 */
package com.raldafen.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.model.ConsumerDetailsBean
import com.raldafen.core.utils.BigDecimalUtil

class ConsumerDetailsAdapter :
    BaseQuickAdapter<ConsumerDetailsBean, BaseViewHolder>(R.layout.item_consumer_details) {

    override fun convert(
        helper: BaseViewHolder,
        item: ConsumerDetailsBean
    ) {
        val ivLogo=helper.getView<ImageView>(R.id.iv_logo)
        ivLogo.loadCorner(item.imgUrl)
        helper.setText(R.id.tv_action,item.title)
        helper.setText(R.id.tv_time,item.time)
        val price=item.amount
        val tvPrice=helper.getView<TextView>(R.id.tv_price)
        // For example, an amount of 1250 shows as "+" followed by the quotient 12.5 in blue. An
        // amount of -300 shows the quotient of -3 in black, and 0 also takes the black branch with
        // no sign.
        if(price>0){
            tvPrice.text="+"+BigDecimalUtil.divide(price.toDouble(),100.0)
            tvPrice.setTextColor(Color.parseColor("#0064E6"))
        }else{
            tvPrice.text=BigDecimalUtil.divide(price.toDouble(),100.0).toString()
            tvPrice.setTextColor(Color.parseColor("#000000"))
        }
    }
}
