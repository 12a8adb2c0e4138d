/*
 * Binds plan rows: cover image, name, and repeat days formatted by
 * StringUtils.getFormatRepeatDays. It also shows album and audio counts with the 个专辑 and 个音频
 * suffixes, and the reminder window. The data list may be null and is passed straight to the base
 * adapter.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadPlanImg
import com.raldafen.core.model.PlanInfoBean
import com.raldafen.core.utils.StringUtils

/**
 * 计划 item 适配器
 * `iv_planLogo` 使用 `loadPlanImg` 加载。
 */
class PlanListAdapter(data:MutableList<PlanInfoBean>?): BaseQuickAdapter<PlanInfoBean, BaseViewHolder>(R.layout.item_plan, data){

    /**
     * The reminder text joins startTime and endTime with a hyphen. For example, a start of 8 and
     * an end of 9 give 8-9.
     */
    override fun convert(helper: BaseViewHolder, item: PlanInfoBean) {
        // logo
        helper.getView<ImageView>(R.id.iv_planLogo).loadPlanImg(item.planImg)
        // 计划名称
        helper.setText(R.id.tv_name,item.planName)
        // 计划天数
        helper.setText(R.id.tv_days, StringUtils.getFormatRepeatDays(item.repeatDays))
        // 专辑数量
        helper.setText(R.id.tv_albumCount,"${item.albumCount}个专辑")
        // 音频数量
        helper.setText(R.id.tv_audioCount,"${item.audioCount}个音频")
        // 提醒时间
        helper.setText(R.id.tv_time,"${item.startTime}-${item.endTime}")
    }
}
