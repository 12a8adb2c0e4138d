package com.raldafen.dialog.player

import android.os.Bundle
import android.view.View

import com.raldafen.R

/**
 * The initial selection comes from the constructor, kept in the arguments so that a recreated
 * dialog has it too. The chosen time is only handed to onSelectTimeListener.
 */
class PlayerDeviceTimerDialog() : PlayerTimerDialog("关机", "定时关机", R.drawable.icon_player_device_timer_checked) {

    constructor(currentTime: Int) : this() {
        arguments = Bundle().apply { putInt(TIME_KEY, currentTime) }
    }

    var onSelectTimeListener: OnSelectTimeListener? = null

    override fun initTimerTime(): Int {
        return arguments?.getInt(TIME_KEY) ?: 0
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

    companion object {
        private const val TIME_KEY = "keyCurrentTime"
    }
}
