/*
 * Turns a tap on a play-list row into a PlayerDeviceEvent on the default EventBus, asking to play
 * the tapped position. One shared instance is exposed through the companion.
 */
package com.raldafen.dialog.player

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.event.PlayerDeviceEvent
import org.greenrobot.eventbus.EventBus

/**
 * 用于监听点击事件
 */
internal class PlayItemClickListener private constructor() : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        EventBus.getDefault().post(PlayerDeviceEvent(PlayerDeviceEvent.PLAY_MUSIC_BY_INDEX).apply { this.targetIndex = position })
    }

    companion object {
        /**
         * It holds no state, so several adapters can share this one instance.
         */
        val instance: PlayItemClickListener =
                PlayItemClickListener()
    }
}
