/*
 * Binds a streamer's audio entries, whose data is supplied later because the constructor passes no
 * list. Each row shows a rounded cover, the name, an optional description, the formatted duration
 * and the play count. It also shows a status badge, which depends on both lockState and albumType.
 * Taps on the more icon go to the owner through the item-child click listener.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.TimeFormatHolder
import kotlin.text.isBlank

class StreamerAudioAdapter : BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_streaner_audio) {

    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        helper.getView<ImageView>(R.id.iv).loadCorner(item.audioImg)
        helper.setText(R.id.tv_name, item.audioName)
        helper.getView<TextView>(R.id.tv_desc).also {
            // A null or blank remark hides the description entirely instead of leaving an empty
            // line.
            if (item.remark.isNullOrBlank()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.text = item.remark
            }
        }
        helper.setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(item.audioLength))
        helper.setText(R.id.tv_play_times, item.playCount.toString())
        helper.addOnClickListener(R.id.iv_more)
        val tag = helper.getView<TextView>(R.id.tv_state)
        var result = ""
        var bg = 0
        // A badge appears only when lockState is 1. In that case, albumType 2 picks the pay style,
        // 3 or 33 picks the lock style, and 222 picks the member style.
        if (item.lockState == 1) {
            when (item.albumType) {
                2 -> {
                    result = "付费"
                    bg = R.drawable.bg_album_state_pay_small
                }
                3, 33 -> {
                    result = "锁定"
                    bg = R.drawable.bg_album_state_lock_small
                }
                222 -> {
                    result = "会员"
                    bg = R.drawable.bg_album_state_member
                }
            }
        }
        // For an unlocked item or an unlisted type, result stays empty, so the tag is hidden and
        // the placeholder background value 0 is never applied.
        if (result.isBlank()) {
            tag.visibility = View.GONE
        } else {
            tag.setBackgroundResource(bg)
            tag.text = result
            tag.visibility = View.VISIBLE
        }

    }

}
