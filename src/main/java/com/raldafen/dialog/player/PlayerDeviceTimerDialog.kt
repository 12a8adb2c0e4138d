package com.raldafen.dialog.player

import android.view.View

import com.raldafen.R

/**
 * The initial selection comes from the constructor. The chosen time is only handed to
 * onSelectTimeListener.
 */
class PlayerDeviceTimerDialog(private val currentTime: Int) : PlayerTimerDialog("关机", "定时关机", R.drawable.icon_player_device_timer_checked) {

    var onSelectTimeListener: OnSelectTimeListener? = null

    override fun initTimerTime(): Int {
        return currentTime
    }

    /**
     * The selection is dropped when no listener is set.
     */
    override fun onSelectTime(time: Int) {
        onSelectTimeListener?.onSelectTime(time)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnSelectTimeListener {
        fun onSelectTime(time: Int)
    }
}
