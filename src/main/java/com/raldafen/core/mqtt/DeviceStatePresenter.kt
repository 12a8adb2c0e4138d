/*
 * Singleton that turns MQTT device messages from MessageMqttClient into cache updates and listener
 * callbacks. Its one MqttMsgListener updates DeviceCache and PlayerCache first, and only then
 * notifies registered online or player listeners. This order means listeners always read the
 * updated cache. The message listener is registered on init, on every add and on connect. This
 * matters after release(), which unregisters it and releases the client, because a later connect()
 * or add registers it again.
 */
package com.raldafen.core.mqtt

import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.model.DeviceOnlineStateBean
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.model.DeviceUnbindBean
import java.util.ArrayList
import java.util.Collections

object DeviceStatePresenter {
    /**
     * Synchronized lists let listeners be added or removed from other threads while messages
     * arrive.
     */
    private val devicePlayerListenerList = Collections.synchronizedList(ArrayList<DevicePlayerListener>())
    private val deviceOnlineListenerList = Collections.synchronizedList(ArrayList<DeviceOnlineListener>())

    private fun registerMqttListener() {
        MessageMqttClient.addMqttMsgListener(mqttMsgListener)
    }

    private val mqttMsgListener = object : MqttMsgListener {
        override fun onDeviceOnlineStateChanged(bean: DeviceOnlineStateBean) {
            DeviceCache.defaultDevice?.let {
                if (DeviceCache.isDefaultDevice(bean.mac) && it.isOnline != bean.online) {
                    it.isOnline = bean.online
                    // Writes the changed device back to DeviceCache, and only when this is the
                    // default device and its online flag actually differs.
                    DeviceCache.defaultDevice = it
                }
            }
            // Pauses the last played song whenever the default device is offline, whichever device
            // this message was about.
            if (!DeviceCache.defaultDeviceIsOnline) {
                PlayerCache.setLastPlatSongPause()
            }
            // Iterates over a copy, so a listener that removes itself during the callback does not
            // break the loop; an online value of 1 means online.
            ArrayList(deviceOnlineListenerList).forEach {
                it.onlineStateChanged(bean.mac, bean.online == 1, DeviceCache.isDefaultDevice(bean.mac))
            }
        }

        override fun onDeviceUnbind(bean: DeviceUnbindBean) {
            bean.mac.run {
                if (isNotBlank()) {
                    // Read before removeDevice, since once the device is removed from the cache it
                    // can no longer match as the default.
                    val isDefaultDevice = DeviceCache.isDefaultDevice(this)
                    DeviceCache.removeDevice(this)
                    if (isDefaultDevice) {
                        PlayerCache.setLastPlatSongPause()
                    }
                    deviceOnlineListenerList.forEach {
                        it.onDeviceUnbind(this,isDefaultDevice)
                    }
                }
            }
        }

        override fun onPlayerSongArrived(bean: DevicePlayAudioBean) {
            // Caches the song so that player listeners added later get it right away.
            PlayerCache.deviceLastPlayAudio = bean
            devicePlayerListenerList.forEach {
                it.onGetSong(bean)
            }
        }
    }

    init {
        registerMqttListener()
    }

    fun addDeviceOnlineListener(listener: DeviceOnlineListener) {
        registerMqttListener()
        if (!deviceOnlineListenerList.contains(listener)) {
            deviceOnlineListenerList.add(listener)
        }
    }

    fun removeDeviceOnlineListener(listener: DeviceOnlineListener) {
        deviceOnlineListenerList.remove(listener)
    }

    fun addDevicePlayerListener(listener: DevicePlayerListener) {
        registerMqttListener()
        if (!devicePlayerListenerList.contains(listener)) {
            devicePlayerListenerList.add(listener)
            // Replays the cached song, possibly null, only on first registration; a duplicate add
            // is ignored and gets no replay.
            listener.onGetSong(PlayerCache.deviceLastPlayAudio)
        }
    }

    fun removeDevicePlayerListener(listener: DevicePlayerListener) {
        devicePlayerListenerList.remove(listener)
    }

    fun connect() {
        MessageMqttClient.connect()
        registerMqttListener()
    }

    fun release() {
        devicePlayerListenerList.clear()
        deviceOnlineListenerList.clear()
        MessageMqttClient.removeMqttMsgListener(mqttMsgListener)
        MessageMqttClient.release()
    }
}
