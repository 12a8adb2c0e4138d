/*
 * Binds each audio row inside a plan's content block: its 1-based number, its name, a tag and its
 * text colors. Colors are set in two passes. First downState picks the tag drawable and grey or
 * black text. Then the two playing checks can recolor the same text, so a matching playing
 * highlight always overrides the download-state color.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerManager
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.qimeng.R
import core.common.view.ext.findView
import core.common.view.ext.gone
import core.common.view.ext.visible

class TodayPlanAudioAdapter(list: List<AudioBean>?) :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(
        R.layout.item_today_plan_content_audio,
        list
    ) {

    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        // adapterPosition is zero-based, so the first row shows 1.
        helper.setText(R.id.tv_index, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.tv_audioName, item.audioName)

        // Values 1 and 2 differ only in the tag drawable; any other value removes the tag with
        // gone and restores black text.
        when (item.downState) {
            1 -> {
                helper.findView(R.id.iv_tag).visible()
                helper.setImageResource(R.id.iv_tag, R.drawable.icon_plan_audio_played_green)
                helper.setTextColor(R.id.tv_index, Color.parseColor("#999999"))
                helper.setTextColor(R.id.tv_audioName, Color.parseColor("#999999"))
            }
            2 -> {
                helper.findView(R.id.iv_tag).visible()
                helper.setImageResource(R.id.iv_tag, R.drawable.icon_plan_audio_played_blue)
                helper.setTextColor(R.id.tv_index, Color.parseColor("#999999"))
                helper.setTextColor(R.id.tv_audioName, Color.parseColor("#999999"))
            }
            else -> {
                helper.findView(R.id.iv_tag).gone()
                helper.setTextColor(R.id.tv_index, Color.BLACK)
                helper.setTextColor(R.id.tv_audioName, Color.BLACK)
            }
        }

        // 正在播放音频设置播放样式
        if (item.audioId == PlayerPresenterHolder.getPlayingAudioId()) {
            // This check compares ids only and does not look at whether playback is running.
            helper.setTextColor(R.id.tv_index, Color.parseColor("#0064E6"))
            helper.setTextColor(R.id.tv_audioName, Color.parseColor("#0064E6"))
        }

        // The second check uses PlayerManager and highlights only while isPlaying is true; with no
        // playing audio, the id is compared against the elvis fallback.
        if (item.audioId == PlayerManager.getPlayingAudio()?.audioId ?: "") {
            if (PlayerManager.getPlayingAudio()?.isPlaying == true) {
                helper.setTextColor(R.id.tv_index, Color.parseColor("#0064E6"))
                helper.setTextColor(R.id.tv_audioName, Color.parseColor("#0064E6"))
            }
        }
    }
}
