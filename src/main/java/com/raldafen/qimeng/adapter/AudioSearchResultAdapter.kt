/*
 * Binds one audio search result with the same fields as the album audio rows. It shows a right
 * arrow instead of the more icon and adds audio tags through AudioTagHelper.
 */
package com.raldafen.qimeng.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.qimeng.R
import common.lib.core.image.ViewUtils
import common.lib.core.util.AgeUtils

class AudioSearchResultAdapter :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio) {

    override fun convert(helper: BaseViewHolder, item: AudioBean) {

        ViewUtils.loadCircleImage(helper.getView(R.id.iv_audioLogo), item.audioImg)

        helper.setText(R.id.tv_name, item.audioName)

        helper.setText(R.id.tv_playCount, item.playCount.toString())

        helper.setText(R.id.tv_duration, AgeUtils.DurationFormat.format(item.audioLength))

        helper.setImageResource(R.id.iv_more, R.drawable.ic_right_arrow)

        // Taps on the arrow reach the item-child click listener, separately from the row click.
        helper.addOnClickListener(R.id.iv_more)

        // A blank or null remark collapses the view. Otherwise the text is set and the view is
        // shown again, because holders are reused.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)

            helper.setGone(R.id.tv_remark, true)
        }

        AudioTagHelper.bindAudioTags(helper, item)
    }
}
