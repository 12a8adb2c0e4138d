/*
 * Binds one day cell of a seven-day strip from a PlanDateBean: the weekday label, the day number,
 * a selection background and a plan-state marker. Each bind first resizes the cell to a seventh of
 * the usable screen width. It then picks colors and drawables from the item's isSelected and
 * isToday flags. Selection takes precedence over today for the day number and the marker, while
 * the weekday label follows isToday alone.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.screenWidth
import com.raldafen.core.model.PlanDateBean
import com.raldafen.R

class ThisDayWeekAdapter(data: List<PlanDateBean>) :
    BaseQuickAdapter<PlanDateBean, BaseViewHolder>(R.layout.item_plan_date_inner, data) {

    override fun convert(helper: BaseViewHolder, item: PlanDateBean) {
        val cl_root = helper.getView<View>(R.id.cl_root)
        // Example: on a 1080px-wide screen where 28dp is 84px, the width is (1080 - 84) / 7 =
        // 142px, because integer division drops the 2px remainder.
        val layoutParams = cl_root.layoutParams
        // Cell width is recomputed from the context on every bind: the screen width less 28dp,
        // shared by 7 cells.
        layoutParams.width =
            (cl_root.context.screenWidth - cl_root.context.dp2px(28)) / 7
        // The changed params are assigned back so the view takes the new width.
        cl_root.layoutParams = layoutParams
        helper.setText(
            R.id.tv_date,
            item.week
        )
        helper.setVisible(R.id.iv_planBg, item.isSelected)
        helper.setText(
            R.id.tv_date1,
            item.day.toString()
        )
        // Day number color: selected beats today, and any other day gets the plain color; the
        // background image shows only when selected.
        if (item.isSelected) {
            helper.setVisible(R.id.iv_planBg, true)
            helper.setTextColor(R.id.tv_date1, Color.parseColor("#0064E6"))
        } else {
            helper.setVisible(R.id.iv_planBg, false)
            if (item.isToday) {
                helper.setTextColor(R.id.tv_date1, Color.WHITE)
            } else {
                helper.setTextColor(R.id.tv_date1, Color.parseColor("#8EC2FA"))
            }
        }
        // 日期下方的计划状态标记
        when (item.planState) {
            // Value 1 shows the marker with one of three drawables, chosen in the same selected,
            // today, other order.
            1 -> {
                helper.setVisible(R.id.tv_point, true)
                if (item.isSelected) {
                    helper.setImageResource(R.id.tv_point, R.drawable.plan_point2)
                } else if (item.isToday) {
                    helper.setImageResource(R.id.tv_point, R.drawable.plan_point_white)
                } else {
                    helper.setImageResource(R.id.tv_point, R.drawable.plan_point)
                }
            }
            // Value 2 uses the same order with its own drawable set; any other value hides the
            // marker.
            2 -> {
                helper.setVisible(R.id.tv_point, true)
                if (item.isSelected) {
                    helper.setImageResource(R.id.tv_point, R.drawable.icon_plan_gou_blue_checked)
                } else if (item.isToday) {
                    helper.setImageResource(R.id.tv_point, R.drawable.icon_plan_gou_white)
                } else {
                    helper.setImageResource(R.id.tv_point, R.drawable.icon_plan_gou_blue)
                }
            }
            else -> helper.setVisible(R.id.tv_point, false)
        }
        // The weekday label ignores selection, and only isToday changes its color.
        if (item.isToday) {
            helper.setTextColor(R.id.tv_date, Color.WHITE)
        } else {
            helper.setTextColor(R.id.tv_date, Color.parseColor("#8EC2FA"))
        }
    }

}
