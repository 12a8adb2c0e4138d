/*
 * Merges phone and device playback into one stream for PlayerStateListener. It listens to both
 * PlayerPhonePresenter and PlayerDevicePresenter, but only forwards changes from the side that
 * PlayerCache.showPhonePlayer currently selects. Each notification sends that side's last audio
 * and playing flag, and a device bean is converted with toAduionBean. A newly added listener
 * receives the current state at once and also triggers a device refresh.
 */
package com.raldafen.core.player

import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.model.toAduionBean
import java.util.Collections

/**
 * 播放相关
 */
object PlayerPresenter{
    /**
     * 手机播放变化
     */
    private val phoneSimpleListener = object : PlayerPhoneSimpleListener {
        override fun onChanged() {
            onPhonePlayChanged()
        }
    }

    /**
     * 设备播放变化
     */
    private val deviceSimpleListener = object : PlayerDeviceSimpleListener {
        override fun onChanged(bean: DevicePlayAudioBean?) {
            onDevicePlayChanged()
        }
    }

    private val stateListeners = Collections.synchronizedList(mutableListOf<PlayerStateListener>())

    init {
        registerListeners()
    }

    private fun registerListeners() {
        PlayerPhonePresenter.addListener(phoneSimpleListener)
        PlayerDevicePresenter.addListener(deviceSimpleListener)
    }

    /**
     * 设备播放变化
     */
    private fun onDevicePlayChanged() {
        // For example, while showPhonePlayer is true, a device song change reaches no listener.
        if (!PlayerCache.showPhonePlayer) {
            notifyStateListeners()
        }
    }

    /**
     * 手机播放状态变化
     */
    private fun onPhonePlayChanged() {
        if (PlayerCache.showPhonePlayer) {
            notifyStateListeners()
        }
    }

    /**
     * 通知 播放状态变化
     */
    private fun notifyStateListeners() {
        stateListeners.forEach {
            notifyListener(it)
        }
    }

    /**
     * 添加播放状态变化监听
     */
    fun addPlayStateChangedListener(listener: PlayerStateListener) {
        // Re-registers with both sources, so events resume after release has detached them.
        registerListeners()
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
            // Only a newly added listener gets the immediate snapshot, and a duplicate add gets
            // nothing.
            notifyListener(listener)
        }

        // Runs on every call, even for a listener that is already present, so each add asks the
        // device for its song again.
        onResume()
    }

    /**
     * Pushes the state of whichever side showPhonePlayer now selects to all listeners, without
     * waiting for a source event.
     */
    fun onPlayerViewChanged() {
        notifyStateListeners()
    }

    fun onResume() {
        PlayerDevicePresenter.refresh()
    }

    /**
     * stateListeners is not cleared here, so existing listeners are notified again once a later
     * add re-registers the sources.
     */
    fun release() {
        PlayerPhonePresenter.release()
        PlayerDevicePresenter.release()
    }

    fun removePlayStateChangedListener(listener: PlayerStateListener) {
        stateListeners.remove(listener)
    }

    private fun notifyListener(listener: PlayerStateListener) {
        val showPhone = PlayerCache.showPhonePlayer
        if (showPhone) {
            val lastPlayAudioBean = PlayerPhonePresenter.getLastPlayAudioBean()
            val isPlaying = PlayerPhonePresenter.isPlaying()
            listener.onPlayNext(lastPlayAudioBean, isPlaying)
        } else {
            val bean = PlayerCache.deviceLastPlayAudio
            // A null device bean gives a null audio and false for isPlaying.
            listener.onPlayNext(bean?.toAduionBean(), bean?.isPlaying ?: false)
        }
    }
}
