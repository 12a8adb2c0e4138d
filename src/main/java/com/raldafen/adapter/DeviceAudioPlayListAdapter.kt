/*
 * Binds one audio of a device-side album to a row: cover, name, play count, formatted length and
 * an optional remark, with the more button always hidden. The row whose adapter position equals
 * playIndex gets a blue name and all others black, so rows must be re-bound after playIndex
 * changes for the highlight to move.
 */
package com.raldafen.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAudioImg
import com.raldafen.core.model.AudioBean
import com.raldafen.core.utils.TimeFormatHolder

/**
 * 设备端专辑中的音频列表
 */
class DeviceAudioPlayListAdapter : BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_album_audio) {

	//当前播放的音频位置
	var playIndex = -1

	override fun convert(
		helper: BaseViewHolder,
		item: AudioBean
	) {
		helper.getView<ImageView>(R.id.iv_audioLogo).loadAudioImg(item.audioImg)
		helper.setText(R.id.tv_name, item.audioName)
		helper.setText(R.id.tv_playCount, item.playCount.toString())
		helper.setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(item.audioLength))
		helper.getView<View>(R.id.iv_more).visibility = View.GONE

		// Rows are recycled, so both branches set the remark's visibility; a null or blank remark
		// hides it.
		if (item.remark.isNullOrBlank()) {
			helper.setGone(R.id.tv_remark, false)
		} else {
			helper.setText(R.id.tv_remark, item.remark)
			helper.setGone(R.id.tv_remark, true)
		}

		//设置播放的元素颜色
		if (playIndex == helper.adapterPosition) {
			helper.setTextColor(R.id.tv_name, Color.parseColor("#0064E6"))
		} else {
			helper.setTextColor(R.id.tv_name, Color.BLACK)
		}

		//判断 是否可以免费试听
		helper.getView<TextView>(R.id.tv_state).apply {
			// Only lockState 1 shows the free-trial tag; any other value hides it.
			if (item.lockState == 1) {
				setBackgroundResource(R.drawable.bg_album_state_free_small)
				text = "试听"
				visibility = View.VISIBLE
			} else {
				visibility = View.GONE
			}
		}
	}

}
