/*
 * Binds AudioBean rows of an album's track list, with a remark line and a state badge. The badge
 * depends on two adapter-wide fields, albumType and isLock, not on the item. These fields must
 * therefore be set before rows bind, and changing them does not refresh rows already shown. The
 * more icon is reported through the adapter's child-click listener.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.gone
import com.raldafen.core.extend.loadAudioImg
import com.raldafen.core.extend.visible
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.TimeFormatHolder

class AlbumAudioDetailAdapter : BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio) {

    var albumType = 0

    var isLock = 0

    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        helper.getView<ImageView>(R.id.iv_audioLogo).apply {
            loadAudioImg(item.audioImg)
        }

        helper.setText(R.id.tv_name, item.audioName)
            .setText(R.id.tv_playCount, item.playCount.toString())
            .setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(item.audioLength))
            .setImageResource(R.id.iv_more, R.drawable.icon_more)
            .addOnClickListener(R.id.iv_more)

        // setGone's flag means visible: false hides the remark when it is null or blank, and true
        // shows it.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }

        val tvState = helper.getView<TextView>(R.id.tv_state)
        // When isLock is anything other than 1, no badge is shown, whatever albumType is.
        if (isLock == 1) {
            var resId: Int
            var text: String
            when (albumType) {
                222 -> {
                    // Positions 0 to 2 get the 试听 badge, and from position 3 onward the paid badge
                    // shows. For type 222, position 2 shows 试听 and position 3 shows 会员.
                    if (helper.adapterPosition >= 3) {
                        resId = R.drawable.bg_album_state_member
                        text = "会员"
                    } else {
                        resId = R.drawable.bg_album_state_free_small
                        text = "试听"
                    }
                }
                2 -> {
                    if (helper.adapterPosition >= 3) {
                        resId = R.drawable.bg_album_state_pay_small
                        text = "付费"
                    } else {
                        resId = R.drawable.bg_album_state_free_small
                        text = "试听"
                    }
                }
                3, 33 -> {
                    resId = R.drawable.bg_album_state_lock_small
                    text = "锁定"
                }
                else -> {
                    resId = 0
                    text = ""
                }
            }
            // The else branch sets resId to 0, which is how unlisted types end up with the badge
            // gone.
            if (resId > 0) {
                tvState.visible()
                tvState.setBackgroundResource(resId)
                tvState.text = text
            } else {
                tvState.gone()
            }
        } else {
            tvState.visibility = View.GONE
        }
    }

}
