/*
 * Binds membership price options into cells a third of the screen wide, each with a name, a
 * current price, and either an original price or a remark. selected holds the adapter position of
 * the highlighted cell and is compared with each holder's position in convert, so a change shows
 * only on rows bound afterwards.
 */
package com.raldafen.qimeng.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.qimeng.R
import common.base.core.view.ViewUtils
import common.base.core.util.MathUtils

class MemberPriceAdapter(data: List<MemberPriceBean>) :
    BaseQuickAdapter<MemberPriceBean, BaseViewHolder>(R.layout.item_member_price, data) {

    var selected: Int = 0

    override fun convert(helper: BaseViewHolder, item: MemberPriceBean) {
        val cl = helper.getView<ConstraintLayout>(R.id.cl_rootLayout)
        cl.apply {
            val lp = layoutParams
            // Example: on a 1080 px screen where 44 dp is 132 px, the width is (1080 - 132) / 3 =
            // 316 px, and the next line gives 316 / 108 * 140 = 409.6, truncated to 409 px tall.
            lp.width = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 44)) / 3
            lp.height = (lp.width / 108.0 * 140).toInt()
            layoutParams = lp
        }
        helper.setText(R.id.tv_time, item.goodsName)
        setAbsoluteSizeText(
            helper.getView(R.id.tv_currentPrice),
            "${'\u00A5'}${MathUtils.formatPrice(item.price, 100.0)}"
        )
        // With no positive purchase price, the remark takes the original-price slot,
        // tv_priceFormat gets a single space, and view_delete is hidden; otherwise the purchase
        // price fills that slot and the remark moves to tv_priceFormat.
        if (item.purchasePrice <= 0) {
            helper.setText(R.id.tv_originPrice, item.remark)
            helper.setText(R.id.tv_priceFormat, " ")
            ViewUtils.hide(ViewUtils.findView(helper, R.id.view_delete))
        } else {
            helper.setText(
                R.id.tv_originPrice,
                "${'\u00A5'}${MathUtils.formatPrice(item.purchasePrice, 100.0)}"
            )
            helper.setText(R.id.tv_priceFormat, item.remark)
            ViewUtils.show(ViewUtils.findView(helper, R.id.view_delete))
        }
        if (selected == helper.adapterPosition) {
            helper.setBackgroundRes(
                R.id.cl_rootLayout,
                R.drawable.bg_member_type_selected
            )
        } else {
            helper.setBackgroundRes(
                R.id.cl_rootLayout,
                R.drawable.bg_member_type_normal
            )
        }
    }
    /**
     * Draws the first character, here the currency sign, at 16 sp and the rest at 25 sp, with
     * sizes passed in pixels since dip is false; blank text is set as is without spans.
     */
    private fun setAbsoluteSizeText(tv: TextView, s: String) {
        if (s.isBlank()) {
            tv.text = s
            return
        }
        val spannableString = SpannableString(s)
        spannableString.setSpan(
            AbsoluteSizeSpan(ViewUtils.spToPx(mContext, 16f), false),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            AbsoluteSizeSpan(ViewUtils.spToPx(mContext, 25f), false),
            1,
            s.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv.text = spannableString
    }
}
