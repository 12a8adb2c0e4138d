/*
 * Binds one audio row of an album detail list: round cover, name, play count, formatted duration,
 * a more icon and an optional remark.
 */
package com.raldafen.qimeng.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.qimeng.R
import common.lib.core.image.ViewUtils
import common.lib.core.util.AgeUtils

class AudioDetailAdapter :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio) {

    override fun convert(holder: BaseViewHolder, data: AudioBean) {

        ViewUtils.loadCircleImage(holder.getView(R.id.iv_audioLogo), data.audioImg)

        holder.setText(R.id.tv_name, data.audioName)

        holder.setText(R.id.tv_playCount, data.playCount.toString())

        holder.setText(R.id.tv_duration, AgeUtils.DurationFormat.format(data.audioLength))

        holder.setImageResource(R.id.iv_more, R.drawable.icon_more)

        // Registering iv_more sends its taps to the adapter's item-child click listener instead of
        // the row click, so the screen can tell the two apart.
        holder.addOnClickListener(R.id.iv_more)

        if (data.remark.isNullOrBlank()) {
            holder.setGone(R.id.tv_remark, false)
        } else {
            holder.setText(R.id.tv_remark, data.remark)

            holder.setGone(R.id.tv_remark, true)
        }

    }

}
