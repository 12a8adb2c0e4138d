/*
 * Receives device online changes and unbind events from DeviceStatePresenter.
 */
package com.raldafen.core.mqtt

interface DeviceOnlineListener {
    fun onlineStateChanged(mac: String, isOnline: Boolean, isDefaultDevice: Boolean)
    /**
     * @param isDefaultDevice 是否是默认设备
     */
    fun onDeviceUnbind(mac: String, isDefaultDevice: Boolean)
}
