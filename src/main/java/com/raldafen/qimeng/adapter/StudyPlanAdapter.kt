/*
 * Binds study-plan entries to list rows: each row shows image, name, remark and repeat days, then
 * chooses its status line from joinState. For joined plans it also chooses a badge from downState,
 * a date range and a progress count. formatStudyProgress builds the colored progress text, used
 * only for joined plans that are not finished.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.StudyPlanBean
import com.raldafen.qimeng.R
import app.core.common.view.ViewUtils

class StudyPlanAdapter : BaseQuickAdapter<StudyPlanBean, BaseViewHolder>(R.layout.item_study_plan) {
    override fun convert(helper: BaseViewHolder, item: StudyPlanBean) {
        ViewUtils.loadImage(
            helper.getView<ImageView>(R.id.iv_avatar),
            item.planImg
        )
        helper.setText(R.id.tv_planName, item.planName)
        helper.setText(R.id.tv_planDesc, item.remark ?: "")
        helper.setText(R.id.tv_planTime, item.repeatDayStr)
        when (item.joinState) {
            0 -> {
                ViewUtils.hide(ViewUtils.findView(helper, R.id.iv_finished))
                helper.setText(R.id.tv_planDur, "")
                helper.setText(R.id.tv_planUsers, "未加入/共${item.totalDay}天")
            }
            1 -> {
                // downState picks the iv_finished badge: 1 and 2 show different icons, while 0 and
                // any other value hide it.
                when (item.downState) {
                    0 -> {
                        ViewUtils.hide(ViewUtils.findView(helper, R.id.iv_finished))
                    }
                    1 -> {
                        ViewUtils.show(ViewUtils.findView(helper, R.id.iv_finished))
                        helper.setImageResource(R.id.iv_finished, R.drawable.icon_plan_played_tag)
                    }
                    2 -> {
                        ViewUtils.show(ViewUtils.findView(helper, R.id.iv_finished))
                        helper.setImageResource(R.id.iv_finished, R.drawable.icon_plan_finish)
                    }
                    else -> {
                        ViewUtils.hide(ViewUtils.findView(helper, R.id.iv_finished))
                    }
                }
                // A joined plan counts as done only when studyCount equals totalDay exactly; the
                // duration is then blanked and the completed text is shown instead of progress.
                if (item.studyCount == item.totalDay) {
//                    如果学习天数等于总天数
                    helper.setText(R.id.tv_planDur, "")
                    helper.setText(R.id.tv_planUsers, "已完成/共${item.totalDay}天")
                } else {
                    val endTime: String
                    val totalDay: Int
                    // An end date of "99.12.31" marks an open-ended plan: it is shown as 无限期, and
                    // totalDay is passed as 0 so the progress text leaves out the total.
                    if (item.endDate == "99.12.31") {
                        endTime = "无限期"
                        totalDay = 0
                    } else {
                        endTime = item.endDate
                        totalDay = item.totalDay
                    }
                    helper.setText(R.id.tv_planDur, "${item.startDate}-$endTime")
                    helper.setText(R.id.tv_planUsers, formatStudyProgress(item.studyCount, totalDay))
                }
            }
        }
        if (item.planType == 2) {
            ViewUtils.show(ViewUtils.findView(helper, R.id.tv_type))
        } else {
            ViewUtils.hide(ViewUtils.findView(helper, R.id.tv_type))
        }
    }

    /**
     * 学习进度文字，已学天数高亮；总天数为0时不显示总天数
     */
    private fun formatStudyProgress(currentDay: Int, totalDay: Int): SpannableString {
        // Builds the text: currentDay 5 with totalDay 30 gives "已学5天/共30天", and with totalDay 0
        // gives "已学5天".
        val string = SpannableString("已学$currentDay" + "天" + if (totalDay == 0) "" else "/共${totalDay}天")
        string.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")),
            0,
            string.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The blue span starts at index 2, right after the two-character prefix 已学, and covers
        // only the digits of currentDay, overriding the gray. For 12 it colors indices 2 and 3.
        string.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A7AE2")),
            2,
            2 + currentDay.toString().length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return string
    }

}
