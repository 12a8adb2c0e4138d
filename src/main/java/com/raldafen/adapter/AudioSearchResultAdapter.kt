/*
 * Binds audio search hits with the same layout and fields as the detail list, but shows a right
 * arrow instead of the more icon. That arrow still reports child clicks. The constructor takes no
 * list, so rows appear only after data is set.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAudioImg
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.TimeFormatHolder

class AudioSearchResultAdapter :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio) {
    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        val ivLogo = helper.getView<ImageView>(R.id.iv_audioLogo)
        ivLogo.loadAudioImg(item.audioImg)
        helper.setText(R.id.tv_name, item.audioName)
        helper.setText(R.id.tv_playCount, item.playCount.toString())
        helper.setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(item.audioLength))
        helper.setImageResource(R.id.iv_more, R.drawable.ic_right_arrow)
        helper.addOnClickListener(R.id.iv_more)
        // Visibility is set on every bind because views are recycled. A null or blank remark is
        // removed from layout, and any other remark is shown.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }

    }

}
