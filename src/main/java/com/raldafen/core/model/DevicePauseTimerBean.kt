/*
 * Pause timer request; equality ignores date and the inherited mac and uid.
 */
package com.raldafen.core.model

data class DevicePauseTimerBean(
    val duration: Int
) : DevicePlayerReqBean() {
    var date: String = ""
}
