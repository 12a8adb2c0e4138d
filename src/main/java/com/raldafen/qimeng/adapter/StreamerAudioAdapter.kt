/*
 * Lists a streamer's audios, each row showing a cover, name, optional remark, formatted duration,
 * play count and tags. Taps on the more button are reported through the child-click listener. Data
 * is supplied after construction, since the constructor passes none.
 */
package com.raldafen.qimeng.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.qimeng.R
import common.core.lib.ext.loadImageCrop
import common.core.lib.util.AgeUtils

class StreamerAudioAdapter : BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_streaner_audio) {
    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        with(helper) {
            val iv = getView<ImageView>(R.id.iv)
            iv.loadImageCrop(item.audioImg)
            setText(R.id.tv_name, item.audioName)
            val tvDesc = getView<TextView>(R.id.tv_desc)
            // Here the remark TextView is shown or hidden directly: a null or blank remark hides
            // it with GONE, and any other text makes it visible and fills it.
            item.remark.let {
                if (it.isNullOrBlank()) {
                    tvDesc.visibility = View.GONE
                } else {
                    tvDesc.visibility = View.VISIBLE
                    tvDesc.text = it
                }
            }
            setText(R.id.tv_duration, AgeUtils.DurationFormat.format(item.audioLength))
            setText(R.id.tv_play_times, item.playCount.toString())
            addOnClickListener(R.id.iv_more)
            AudioTagHelper.bindTags(helper, item)
        }
    }
}
