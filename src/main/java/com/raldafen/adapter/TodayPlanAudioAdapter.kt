/*
 * Lists a plan's audio items by name, each with a position number that starts at 1;
 * TodayPlanAdapter nests it inside each plan's content row.
 */
package com.raldafen.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.AudioBean

class TodayPlanAudioAdapter(data: List<AudioBean>?) :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(
        R.layout.item_today_plan_content_audio,
        data
    ) {
    protected override fun convert(helper: BaseViewHolder, item: AudioBean) {
        // The number is the row's adapter position plus one, so the first audio shows "1".
        helper.setText(R.id.tv_index, (helper.getAdapterPosition() + 1).toString() + "")
        helper.setText(R.id.tv_audioName, item.audioName)
    }
}
