/*
 * Binds one audio row per AudioBean into the album audio layout: cover image, name, play count,
 * formatted duration, a clickable "more" icon and an optional remark. The constructor takes no
 * list, so rows appear only after data is set on the adapter.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAudioImg
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.TimeFormatHolder

class AudioDetailAdapter :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio) {
    override fun convert(holder: BaseViewHolder, data: AudioBean) {
        val ivLogo = holder.getView<ImageView>(R.id.iv_audioLogo)
        ivLogo.loadAudioImg(data.audioImg)
        holder.setText(R.id.tv_name, data.audioName)
        holder.setText(R.id.tv_playCount, data.playCount.toString())
        holder.setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(data.audioLength))
        holder.setImageResource(R.id.iv_more, R.drawable.icon_more)
        // Taps on the more icon arrive through the adapter's child-click listener, not the item
        // click listener.
        holder.addOnClickListener(R.id.iv_more)
        // In this helper, the boolean passed to setGone means "visible": false removes the remark
        // from layout and true shows it.
        if (data.remark.isNullOrBlank()) {
            holder.setGone(R.id.tv_remark, false)
        } else {
            holder.setText(R.id.tv_remark, data.remark)
            holder.setGone(R.id.tv_remark, true)
        }

    }

}
