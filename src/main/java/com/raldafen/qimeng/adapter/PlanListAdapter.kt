/*
 * Binds plan rows: a rounded logo, the name, repeat days turned into text by RepeatDaysFormatter,
 * album and audio counts with fixed suffixes, and the start and end times joined by a hyphen.
 */
package com.raldafen.qimeng.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.PlanInfoBean
import com.raldafen.qimeng.R
import common.base.core.view.ViewUtils
import common.base.core.util.days.RepeatDaysFormatter

class PlanListAdapter(data: List<PlanInfoBean>?) : BaseQuickAdapter<PlanInfoBean, BaseViewHolder>(
    R.layout.item_plan,data){
    override fun convert(helper: BaseViewHolder, item: PlanInfoBean) {
        ViewUtils.loadRoundImage(helper.getView(R.id.iv_planLogo), item.planImg)
        helper.setText(R.id.tv_name, item.planName)
        helper.setText(R.id.tv_days, RepeatDaysFormatter.format(item.repeatDays))
        helper.setText(R.id.tv_albumCount, "${item.albumCount}个专辑")
        helper.setText(R.id.tv_audioCount, "${item.audioCount}个音频")
        helper.setText(R.id.tv_time, "${item.startTime}-${item.endTime}")
        // tv_type appears only for planType 2; every other value hides it, which also resets a
        // recycled row.
        if (item.planType == 2) {
            ViewUtils.show(ViewUtils.findView(helper, R.id.tv_type))
        } else {
            ViewUtils.hide(ViewUtils.findView(helper, R.id.tv_type))
        }
    }

}
