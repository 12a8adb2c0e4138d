/*
 * Binds one FM audio row with cover, name, remark, formatted play date, play count and formatted
 * duration. Taps on the more button and on the date text both come through the item-child-click
 * listener, so the handler must check the view id. Tag display is left to AudioTagHelper.bind.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.FmContentBean
import com.raldafen.qimeng.R
import base.common.lib.image.ViewUtils
import base.common.lib.util.AgeUtils

class FmAudioAdapter : BaseQuickAdapter<FmContentBean, BaseViewHolder>(R.layout.item_fm_audio) {
    override fun convert(helper: BaseViewHolder, item: FmContentBean) {
        val audioLogo = helper.getView<ImageView>(R.id.iv_audioLogo)
        ViewUtils.loadAudioCover(audioLogo, item.audioImg)
        helper.setText(R.id.tv_name, item.audioName)
        // The remark is set even when null or blank; this row never hides the view.
        helper.setText(R.id.tv_remark, item.remark)
        helper.setText(R.id.tv_time,AgeUtils.DurationFormat.formatDate(item.playDate))
        helper.setText(R.id.tv_playCount, "${item.playCount}")
        helper.setText(R.id.tv_duration, AgeUtils.DurationFormat.formatDuration(item.audioLength))
        helper.addOnClickListener(R.id.iv_more)
        helper.addOnClickListener(R.id.tv_time)
        AudioTagHelper.bind(helper,item.audioTag)
    }
}
