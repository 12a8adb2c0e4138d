/*
 * Each official plan row binds only the iv_plan image, through loadCorner with
 * icon_default_banner. No field of the BasePlanInfo item is read.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.model.BasePlanInfo

class OfficialPlanListAdapter : BaseQuickAdapter<BasePlanInfo,BaseViewHolder>(R.layout.item_official_plan) {
    override fun convert(helper: BaseViewHolder, item: BasePlanInfo) {
        val ivPlan = helper.getView<ImageView>(R.id.iv_plan)
        ivPlan.loadCorner("xxx", R.drawable.icon_default_banner)
    }
}
