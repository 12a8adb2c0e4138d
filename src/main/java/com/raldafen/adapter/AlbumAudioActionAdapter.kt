/*
 * Binds AudioBean rows for a multi-select list: cover image, name, play count, formatted length,
 * and a checkbox that mirrors isSelect. No click handling is registered here, so a selection
 * change must update isSelect and rebind the row before it shows.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAudioImg
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.TimeFormatHolder

class AlbumAudioActionAdapter : BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio_action) {

    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        helper.getView<ImageView>(R.id.iv_audioLogo).apply {
            loadAudioImg(item.audioImg)
        }

        helper.setText(R.id.tv_name, item.audioName)
            .setText(R.id.tv_playCount, item.playCount.toString())
            .setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(item.audioLength))
            .setChecked(R.id.cb_selected, item.isSelect)
    }
}
