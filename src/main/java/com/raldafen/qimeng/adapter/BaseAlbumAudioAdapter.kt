/*
 * Sealed base for audio lists that uses the item_album_audio row and a given initial list. convert
 * binds the round cover, name, play count, formatted duration, the more icon with its click hook,
 * and the remark. Subclasses such as AudioPlayListAdapter call it first and then override views.
 */
package com.raldafen.qimeng.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.qimeng.R
import common.lib.core.image.ViewUtils
import common.lib.core.util.AgeUtils

sealed class BaseAlbumAudioAdapter(data: List<AudioBean>) :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio, data) {

    override fun convert(helper: BaseViewHolder, item: AudioBean) {

        ViewUtils.loadCircleImage(helper.getView(R.id.iv_audioLogo), item.audioImg)

        helper.setText(R.id.tv_name, item.audioName)

        helper.setText(R.id.tv_playCount, item.playCount.toString())

        helper.setText(R.id.tv_duration, AgeUtils.DurationFormat.format(item.audioLength))

        helper.setImageResource(R.id.iv_more, R.drawable.icon_more)

        helper.addOnClickListener(R.id.iv_more)

        // The remark view is shown or collapsed on each bind, so a reused holder does not keep a
        // stale remark.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)

            helper.setGone(R.id.tv_remark, true)
        }

    }
}
