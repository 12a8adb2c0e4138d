/*
 * Lists audio tracks for a device playlist. It highlights the row at playIndex in blue and shows
 * the remark only when it has text. The more button and the state label are always hidden in this
 * list.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.qimeng.R
import base.common.lib.image.ViewUtils
import base.common.lib.util.AgeUtils

class DeviceAudioPlayListAdapter :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio){
    /**
     * A value of -1 highlights no row. Changing the value does not repaint anything; the caller
     * must notify the adapter so convert runs again.
     */
    var playIndex = -1
    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        val audioLogo = helper.getView<ImageView>(R.id.iv_audioLogo)
        ViewUtils.loadAudioCover(audioLogo,item.audioImg)
        helper.setText(R.id.tv_name,item.audioName)
        helper.setText(R.id.tv_playCount,"${item.playCount}")
        helper.setText(R.id.tv_duration, AgeUtils.DurationFormat.formatDuration(item.audioLength))
        val ivMore = helper.getView<View>(R.id.iv_more)
        ivMore.visibility = View.GONE
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }
        // This compares against the holder's adapter position, which in this adapter counts any
        // header views, not against the index in the data list. With one header, a playIndex of 3
        // marks the third track.
        if (playIndex == helper.adapterPosition) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#0064E6"))
        } else {
            helper.setTextColor(R.id.tv_name, Color.BLACK)
        }
        val tvState = helper.getView<TextView>(R.id.tv_state)
        tvState.visibility = View.GONE
    }
}
