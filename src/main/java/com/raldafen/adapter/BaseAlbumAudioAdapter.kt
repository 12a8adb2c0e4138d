/*
 * Shared audio row binding for subclasses that receive their list at construction. It binds the
 * cover, name, play count, a duration formatted by TimeFormatHolder, the more icon with
 * child-click registration, and an optional remark. Subclasses such as the play list call
 * super.convert and then adjust or hide these views.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAudioImg
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.TimeFormatHolder

abstract class BaseAlbumAudioAdapter(data: List<AudioBean>) :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio, data) {
    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        val ivLogo = helper.getView<ImageView>(R.id.iv_audioLogo)
        ivLogo.loadAudioImg(item.audioImg)
        helper.setText(R.id.tv_name, item.audioName)
        helper.setText(R.id.tv_playCount, item.playCount.toString())
        helper.setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(item.audioLength))
        helper.setImageResource(R.id.iv_more, R.drawable.icon_more)
        helper.addOnClickListener(R.id.iv_more)
        // Remark visibility is set on every bind because rows are recycled. A null or blank remark
        // is removed from layout.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }

    }
}
