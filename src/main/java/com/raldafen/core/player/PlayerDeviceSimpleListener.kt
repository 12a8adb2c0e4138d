/*
 * Receives the device's last played audio, possibly null, on each device playback change.
 */
package com.raldafen.core.player

import com.raldafen.core.model.DevicePlayAudioBean

interface PlayerDeviceSimpleListener {
    fun onChanged(bean: DevicePlayAudioBean?)
}
