/*
 * Ties the timer dialog to the phone player's shared pause timer: the initial time is read from
 * PlayerPresenterHolder.INSTANCE.pauseTimer, and the chosen time is written straight back there.
 */
package com.raldafen.dialog.player

import android.view.View

import com.raldafen.R
import com.raldafen.core.player.PlayerPresenterHolder

class PlayerPhoneTimerDialog : PlayerTimerDialog("停止", "定时关闭", R.drawable.icon_player_phone_timer_checked) {

    override fun initTimerTime(): Int {
        return PlayerPresenterHolder.INSTANCE.pauseTimer
    }

    override fun onSelectTime(time: Int) {
        PlayerPresenterHolder.INSTANCE.pauseTimer = time
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
