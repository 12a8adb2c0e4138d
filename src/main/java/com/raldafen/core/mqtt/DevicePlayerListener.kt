/*
 * Receives the latest audio played on the device, or null when none has been cached.
 */
package com.raldafen.core.mqtt

import com.raldafen.core.model.DevicePlayAudioBean

interface DevicePlayerListener {
    fun onGetSong(bean: DevicePlayAudioBean?)
}
