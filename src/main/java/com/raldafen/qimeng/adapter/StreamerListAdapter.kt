/*
 * Lists streamers with avatar, name, album and audio counts, fan count and an optional remark. It
 * uses the same item layout and field bindings as the streamer rows of the search results, but
 * loads the avatar with loadHeadImage.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.StreamerDetailBean
import com.raldafen.qimeng.R
import common.core.lib.ext.loadHeadImage

class StreamerListAdapter : BaseQuickAdapter<StreamerDetailBean, BaseViewHolder>(R.layout.item_streamer) {
    override fun convert(helper: BaseViewHolder, item: StreamerDetailBean) {
        with(helper) {
            val iv = getView<ImageView>(R.id.iv_streamer)
            iv.loadHeadImage(item.headImageUrl)
            setText(R.id.tv_name, item.userName)
            setText(R.id.tv_albumTotal, "${item.albumCount}个专辑")
            setText(R.id.tv_audioCount, "${item.audioCount}个音频")
            setText(R.id.tv_followCount, item.fansCount.toString())

            with(item.remark) {
                // A blank remark hides the remark view through setGone(..., false), and any other
                // text is set and shown.
                if (isBlank()) {
                    setGone(R.id.tv_remark, false)
                } else {
                    setText(R.id.tv_remark, item.remark)
                    setGone(R.id.tv_remark, true)
                }
            }
        }
    }
}
