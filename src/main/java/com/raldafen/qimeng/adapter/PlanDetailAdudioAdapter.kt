/*
 * Binds plan audio rows and colours each title by two rules in turn: first the download state
 * picks the tag icon and a base colour, then a match with the player's current audio or the
 * device's playing audio repaints the title in the highlight colour. Because the highlight checks
 * run last, a playing track stands out whatever its download state. Taps on iv_more are registered
 * as child clicks for the adapter's child click listener.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerManager
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.qimeng.R
import common.base.core.view.ViewUtils
import common.base.core.util.duration.DurationFormat

class PlanDetailAdudioAdapter(data: MutableList<AudioBean>) : BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_plan_detail_audio,data) {

    override fun convert(helper: BaseViewHolder, item: AudioBean) {

        helper.addOnClickListener(R.id.iv_more)
        ViewUtils.loadImage(helper.getView(R.id.iv_avatar), item.audioImg)
        helper.setText(R.id.tv_audioName, item.audioName)
        // Null or blank remarks hide the description view instead of showing empty text.
        if (item.remark.isNullOrBlank()) {
            ViewUtils.hide(ViewUtils.findView(helper, R.id.tv_audioDesc))
        } else {
            ViewUtils.show(ViewUtils.findView(helper, R.id.tv_audioDesc))
            helper.setText(R.id.tv_audioDesc, item.remark)
        }
        helper.setText(R.id.tv_playCount, "${item.playCount}")
        helper.setText(R.id.tv_duration, DurationFormat.format(item.audioLength))
        when (item.downState) {
            1 -> {
                ViewUtils.show(ViewUtils.findView(helper, R.id.iv_tag))
                helper.setImageResource(R.id.iv_tag, R.drawable.icon_plan_audio_played_green)
                helper.setTextColor(
                    R.id.tv_audioName,
                    Color.parseColor("#999999")
                )
            }
            // State 2 differs from state 1 only in the tag drawable; the title gets the same muted
            // colour.
            2 -> {
                ViewUtils.show(ViewUtils.findView(helper, R.id.iv_tag))
                helper.setImageResource(R.id.iv_tag, R.drawable.icon_plan_audio_played_blue)
                helper.setTextColor(
                    R.id.tv_audioName,
                    Color.parseColor("#999999")
                )
            }
            else -> {
                // Any other state, including 0, makes the tag invisible so it keeps its space, and
                // resets the title to black so a recycled row loses the muted colour.
                ViewUtils.invisible(ViewUtils.findView(helper, R.id.iv_tag))
                helper.setTextColor(R.id.tv_audioName, Color.BLACK)
            }
        }
        if (item.audioId == PlayerPresenterHolder.currentAudioId()) {
            helper.setTextColor(R.id.tv_audioName, Color.parseColor("#0064E6"))
        }
        // With no device audio the comparison falls back to an empty id; an item whose audioId is
        // empty would match, but the isPlaying check below is then not true, so nothing is
        // highlighted.
        if (item.audioId == PlayerManager.instance.currentDeviceAudio()?.audioId ?: "") {
            if (PlayerManager.instance.currentDeviceAudio()?.isPlaying == true) {
                helper.setTextColor(R.id.tv_audioName, Color.parseColor("#0064E6"))
            }
        }
    }

}
