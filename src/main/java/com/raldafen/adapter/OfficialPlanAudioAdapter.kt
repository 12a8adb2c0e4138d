/*
 * Binds one audio row of an official plan: cover, name, remark, day and week labels, play count
 * and a duration formatted by TimeFormatHolder. Taps on iv_more and tv_time are registered as
 * child clicks. The hosting screen receives them through the base adapter's child-click listener,
 * not the row click.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAudioImg
import com.raldafen.core.model.OfficialPlanAudioBean
import com.raldafen.core.utils.TimeFormatHolder

/**
 * 官方计划内音频项适配器。绑定 `item_official_plan_audio` 包含 `iv_more`、`tv_time` 等视图。
 */
class OfficialPlanAudioAdapter :
    BaseQuickAdapter<OfficialPlanAudioBean,BaseViewHolder>(R.layout.item_official_plan_audio){


    override fun convert(helper: BaseViewHolder, item: OfficialPlanAudioBean) {
        val logoView = helper.getView<ImageView>(R.id.iv_audioLogo)
        logoView.loadAudioImg(item.audioImg)
        helper.setText(R.id.tv_name,item.audioName)
        helper.setText(R.id.tv_remark,item.remark)
        helper.setText(R.id.tv_time,item.dayStr)
        helper.setText(R.id.tv_week,item.weekStr)
        helper.setText(R.id.tv_playCount,"${item.playCount}")
        helper.setText(R.id.tv_duration,TimeFormatHolder.formatAudioTime(item.audioLength))
        helper.addOnClickListener(R.id.iv_more)
        helper.addOnClickListener(R.id.tv_time)
    }
}
