/*
 * Binds streamer profiles to item_streamer, showing the avatar through loadStreamerImg, the name,
 * album and audio counts, and the fan count. An optional remark line is shown only when the remark
 * is not blank.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadStreamerImg
import com.raldafen.core.model.StreamerDetailBean
import kotlin.text.isBlank

class StreamerListAdapter : BaseQuickAdapter<StreamerDetailBean, BaseViewHolder>(R.layout.item_streamer) {
    override fun convert(helper: BaseViewHolder, item: StreamerDetailBean) {
        helper.getView<ImageView>(R.id.iv_streamer).loadStreamerImg(item.headImageUrl)
        helper.setText(R.id.tv_name, item.userName)
        helper.setText(R.id.tv_albumTotal, "${item.albumCount}个专辑")
        helper.setText(R.id.tv_audioCount, "${item.audioCount}个音频")
        helper.setText(R.id.tv_followCount, item.fansCount.toString())
        // The remark is read as non-null here; a blank value hides the line via setGone(false),
        // while any text sets it and makes it visible.
        if (item.remark.isBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }
    }

}
