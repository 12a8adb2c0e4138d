/*
 * Binds audio items to album rows with image, name, play count, duration and an optional remark.
 * The caller sets isLock and albumType, and only isLock is read here, to choose between drawing
 * tags and hiding the state label.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import android.widget.TextView
import base.common.kit.util.AgeUtils
import base.common.kit.view.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.qimeng.R

class AlbumAudioDetailAdapter : BaseQuickAdapter<AudioBean, BaseViewHolder>(
    R.layout.item_album_audio
) {

    var isLock = 0
    var albumType = 0

    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        ViewUtils.loadAudioImage(helper.getView<ImageView>(R.id.iv_audioLogo), item.audioImg)
        helper.setText(R.id.tv_name, item.audioName)
        helper.setText(R.id.tv_playCount, item.playCount.toString())
        helper.setText(R.id.tv_duration, AgeUtils.formatDuration(item.audioLength))
        helper.setImageResource(R.id.iv_more, R.drawable.icon_more)
        // Registers the more icon so its clicks reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_more)
        // 是否有备注
        if (item.remark.isNullOrBlank()) {
            // With setGone, false hides the view and true shows it; the text is set before
            // showing, so a recycled row shows this item's remark.
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }
        // Only a value of 1 turns on tags; any other value hides tv_state.
        if (isLock == 1) {
            AudioTagHelper.bindAudioTags(helper, item)
        } else {
            ViewUtils.hide(helper.getView<TextView>(R.id.tv_state))
        }
    }
}
