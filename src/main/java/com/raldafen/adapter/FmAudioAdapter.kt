/*
 * Binds an FM audio entry to a row: cover, name, remark, play date as a short day, play count and
 * formatted length. The more button and the date text are registered as child click targets so the
 * owner can react to taps on them.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAudioImg
import com.raldafen.core.model.FmContentBean
import com.raldafen.core.utils.TimeFormatHolder

/**
 * FM 音频列表
 */
class FmAudioAdapter : BaseQuickAdapter<FmContentBean, BaseViewHolder>(R.layout.item_fm_audio) {

    override fun convert(helper: BaseViewHolder, item: FmContentBean) {
        helper.getView<ImageView>(R.id.iv_audioLogo).loadAudioImg(item.audioImg)
        helper.setText(R.id.tv_name, item.audioName)
        helper.setText(R.id.tv_remark, item.remark)
        helper.setText(R.id.tv_time, TimeFormatHolder.toSimpleDay(item.playDate))
        helper.setText(R.id.tv_playCount, item.playCount.toString())
        helper.setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(item.audioLength))

        helper.addOnClickListener(R.id.iv_more)
        helper.addOnClickListener(R.id.tv_time)
    }

}
