/*
 * Binds listen-plan cards: a square rounded image a third of the screen wide after a 44 dp
 * deduction, the name, remark, repeat-day text, join count with a fixed suffix, and tags filled by
 * AudioTagHelper.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.qimeng.R
import common.base.core.view.ViewUtils

class OfficialPlanAdapter : BaseQuickAdapter<PlanDetailBean, BaseViewHolder>(R.layout.item_home_listen_plan_content) {
    override fun convert(helper: BaseViewHolder, item: PlanDetailBean) {
        helper.getView<ImageView>(R.id.iv_avatar).apply {
            layoutParams = layoutParams.apply {
                width = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 44)) / 3
                // Height copies the computed width, so the image stays square on any screen width.
                height = width
            }
            ViewUtils.loadRoundImage(this,item.planImg)
        }
        helper.setText(R.id.tv_planName,item.planName)
        helper.setText(R.id.tv_planDesc,item.remark)
        helper.setText(R.id.tv_planTime,item.repeatDayStr)
        helper.setText(R.id.tv_planUsers,"${item.joinCount}人已加入")
        AudioTagHelper.bindPlanTags(helper,item)
    }


}
