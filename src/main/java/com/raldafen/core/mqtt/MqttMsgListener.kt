/*
 * The three kinds of decoded device messages that MessageMqttClient delivers; DeviceStatePresenter
 * implements all three.
 */
package com.raldafen.core.mqtt

import com.raldafen.core.model.DeviceOnlineStateBean
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.model.DeviceUnbindBean

interface MqttMsgListener {
    fun onDeviceOnlineStateChanged(bean: DeviceOnlineStateBean)
    fun onDeviceUnbind(bean: DeviceUnbindBean)
    fun onPlayerSongArrived(bean: DevicePlayAudioBean)
}
