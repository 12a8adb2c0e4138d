/*
 * Binds the play-queue list on top of BaseAlbumAudioAdapter's row binding. It hides the more
 * button and the state label and colors the name of the playing row.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.qimeng.R

class AudioPlayListAdapter(data: List<AudioBean>) : BaseAlbumAudioAdapter(data) {
    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        super.convert(helper, item)

        // 不显示更多按钮
        helper.getView<View>(R.id.iv_more).visibility = View.GONE


        // The highlight is read at bind time, so rows change color only when they are rebound
        // after the playing index changes. The else branch resets recycled rows to black.
        if (helper.adapterPosition == PlayerPresenterHolder.get().getPlayingIndex()) {
            // 正在播放
            helper.setTextColor(R.id.tv_name, Color.parseColor("#0064E6"))
        } else {
            helper.setTextColor(R.id.tv_name, Color.BLACK)
        }

        // 隐藏播放中
        helper.getView<TextView>(R.id.tv_state).visibility = View.GONE

    }
}
