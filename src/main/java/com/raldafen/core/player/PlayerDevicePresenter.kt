/*
 * Relays device-side playback changes to simple listeners. It subscribes to DeviceStatePresenter
 * for song updates and for the default device being unbound or going offline. On each such event
 * it calls every registered PlayerDeviceSimpleListener with PlayerCache.deviceLastPlayAudio.
 * refresh sends a song request, but its callbacks are empty, so listeners hear of changes only
 * through those events. release detaches both subscriptions and drops all listeners, and a later
 * addListener subscribes again.
 */
package com.raldafen.core.player

import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.mqtt.DeviceOnlineListener
import com.raldafen.core.mqtt.DevicePlayerListener
import com.raldafen.core.mqtt.DeviceStatePresenter
import java.util.Collections

/**
 * 设备播放相关
 */
object PlayerDevicePresenter {
    private val dataSource: PlayerDeviceDataSource = PlayerDeviceDataSource(null)

    /**
     * Only events for the default device matter here. A non-default device going offline or being
     * unbound is ignored, and so is any device coming online.
     */
    private val deviceOnlineListener = object : DeviceOnlineListener {
        override fun onDeviceUnbind(mac: String, isDefaultDevice: Boolean) {
            if (isDefaultDevice) {
                notifyListeners()
            }
        }

        override fun onlineStateChanged(mac: String, isOnline: Boolean, isDefaultDevice: Boolean) {
            if (isDefaultDevice) {
                if (!isOnline) {
                    notifyListeners()
                }
            }
        }
    }

    private val devicePlayerListener = object : DevicePlayerListener {
        override fun onGetSong(it: DevicePlayAudioBean?) {
            notifyListeners()
        }
    }

    /**
     * A synchronized list, so add, remove and clear calls from different threads each run under
     * the list's lock.
     */
    private val simpleListeners = Collections.synchronizedList(mutableListOf<PlayerDeviceSimpleListener>())

    init {
        registerListeners()
    }

    private fun registerListeners() {
        DeviceStatePresenter.addDevicePlayerListener(devicePlayerListener)
        DeviceStatePresenter.addDeviceOnlineListener(deviceOnlineListener)
    }

    private fun notifyListeners() {
        simpleListeners.forEach {
            it.onChanged(PlayerCache.deviceLastPlayAudio)
        }
    }

    fun addListener(listener: PlayerDeviceSimpleListener) {
        // Subscribes again on every add, so the device events come back after release has detached
        // them.
        registerListeners()
        // The contains check keeps a listener that is added twice from being notified twice per
        // event.
        if (!simpleListeners.contains(listener)) {
            simpleListeners.add(listener)
        }
    }

    fun refresh() {
        // With no default device there is nothing to ask about, so no request is sent.
        if(DeviceCache.defaultDevice == null) return
        dataSource.getsong(object : RequestMultiplyCallback<String> {
            override fun onSuccess(data: String?) {
            }

            override fun onFail(exception: BaseException) {
            }
        })
    }


    fun release() {
        DeviceStatePresenter.removeDevicePlayerListener(devicePlayerListener)
        DeviceStatePresenter.removeDeviceOnlineListener(deviceOnlineListener)
        simpleListeners.clear()
    }

    fun removeListener(listener: PlayerDeviceSimpleListener) {
        simpleListeners.remove(listener)
    }
}
