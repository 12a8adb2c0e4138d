/*
 * Shows membership price options as tiles, three per row, each with a title, a current price, an
 * original price or remark, and a selected or normal background. Prices are divided by 100 before
 * display. Tiles are highlighted by comparing selected with the adapter position.
 */
package com.raldafen.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.findView
import com.raldafen.core.extend.screenWidth
import com.raldafen.core.extend.gone
import com.raldafen.core.extend.sp2px
import com.raldafen.core.extend.visible
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.utils.BigDecimalUtil

/**
 * 会员价格项适配器。绑定布局中的 `cl_rootLayout`、`tv_time` 等视图。
 */
class MemberPriceAdapter(data: MutableList<MemberPriceBean>) :
    BaseQuickAdapter<MemberPriceBean, BaseViewHolder>(R.layout.item_member_price,data) {

    /**
     * Position of the highlighted tile, 0 by default. Changing it redraws nothing until the
     * adapter is notified.
     */
    var selected = 0

    // 添加设置价格文本（$49）
    private fun TextView.setPriceText(string:String){
        // A blank string is set without spans. Otherwise the first character gets 16sp and the
        // rest 25sp, so ¥49 draws a small ¥ and a large 49.
        if (string.isBlank()){
            text = string
            return
        }
        val span = SpannableString(string)
        val span1 = AbsoluteSizeSpan(mContext.sp2px(16F),false)
        span.setSpan(span1,0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val span2 = AbsoluteSizeSpan(mContext.sp2px(25F),false)
        span.setSpan(span2,1,string.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text = span
    }

    override fun convert(helper: BaseViewHolder, item: MemberPriceBean) {
        val rootView = helper.getView<ConstraintLayout>(R.id.cl_rootLayout)
        val context = rootView.context
        // 计算列宽并调整宽高比（按设计稿比例）
        val lp = rootView.layoutParams
        // Three columns after 44dp of margins. For example, 1080px at density 3 gives (1080 - 132)
        // / 3 = 316px wide, and 316 / 108 * 140 truncates to 409px high.
        lp.width = (context.screenWidth - context.dp2px(44))/3
        lp.height = (lp.width / 108.0 * 140).toInt()
        rootView.layoutParams = lp

        // 标题（例如 1 周 / 4 月）
        helper.setText(R.id.tv_time,item.goodsName)
        // 当前价格
        helper.getView<TextView>(R.id.tv_currentPrice).setPriceText("¥"+BigDecimalUtil.divide(item.price,100.0))
        // 原价
        if (item.purchasePrice<=0){
            // A purchase price of zero or below means there is no original price. The remark takes
            // its place, the format text is blanked and view_delete is hidden.
            helper.setText(R.id.tv_originPrice,item.remark)
            helper.setText(R.id.tv_priceFormat," ")
            helper.findView<View>(R.id.view_delete).gone()
        }else{
            helper.setText(R.id.tv_originPrice,"¥"+BigDecimalUtil.divide(item.purchasePrice,100.0))
            helper.setText(R.id.tv_priceFormat,item.remark)
            helper.findView<View>(R.id.view_delete).visible()
        }

        // 选中样式
        if (selected == helper.adapterPosition){
            helper.setBackgroundRes(R.id.cl_rootLayout,R.drawable.bg_member_type_selected)
        }else{
            helper.setBackgroundRes(R.id.cl_rootLayout,R.drawable.bg_member_type_normal)
        }
    }

}
