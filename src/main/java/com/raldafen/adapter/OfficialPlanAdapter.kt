/*
 * Binds official plan cards: a square image sized to a third of the screen minus 44dp, then name,
 * remark, repeat-day text and a joined count with the 人已加入 suffix.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.screenWidth
import com.raldafen.core.extend.loadPlanImg
import com.raldafen.core.model.PlanDetailBean

/**
 * 官方计划图片项适配器。
 *
 * 绑定 `item_home_listen_plan_content` 布局，包含 `iv_avatar`、`tv_planName`、`tv_planDesc` 等视图。
 */
class OfficialPlanAdapter : BaseQuickAdapter<PlanDetailBean,BaseViewHolder>(R.layout.item_home_listen_plan_content) {

    override fun convert(helper: BaseViewHolder, item: PlanDetailBean) {
        val avatar = helper.getView<ImageView>(R.id.iv_avatar)
        val context = avatar.context
        val lp = avatar.layoutParams
        // The size is recomputed from the screen width on every bind, and the height copies the
        // width. For example, 1080px at density 3 gives a 316 by 316px image.
        lp.width = (context.screenWidth - context.dp2px(44))/3
        lp.height = lp.width
        avatar.layoutParams = lp

        avatar.loadPlanImg(item.planImg)
        // 名称
        helper.setText(R.id.tv_planName,item.planName)
        // 描述
        helper.setText(R.id.tv_planDesc,item.remark)
        // 时间
        helper.setText(R.id.tv_planTime,item.repeatDayStr)
        // 人数
        helper.setText(R.id.tv_planUsers,"${item.joinCount}人已加入")
    }


}
