/*
 * Turns every phone player event into one argument-free onChanged call to each registered
 * PlayerPhoneSimpleListener. The events are prepared, playing, pause, completed, cache loaded and
 * play next. The player is the shared BasePlayerPhonePresenter from
 * PlayerPresenterHolder.INSTANCE, so the first use of this object creates and initialises that
 * player. It also exposes the player's last played bean and playing flag. release clears the
 * listeners and detaches from the player, and addListener attaches again.
 */
package com.raldafen.core.player

import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.base.BasePlayerPhonePresenter
import com.raldafen.core.player.base.PlayerPhoneListener

object PlayerPhonePresenter {
    private val playerPhoneListener = object : PlayerPhoneListener {
        override fun onCompleted() {
            onPlayerPhoneChanged()
        }

        override fun onPlaying() {
            onPlayerPhoneChanged()
        }

        override fun onPause() {
            onPlayerPhoneChanged()
        }

        override fun onPrepared() {
            onPlayerPhoneChanged()
        }

        override fun onCacheLoaded() {
            onPlayerPhoneChanged()
        }

        override fun onPlayNext(audioBean: AudioBean?) {
            onPlayerPhoneChanged()
        }
    }

    private val listeners = mutableListOf<PlayerPhoneSimpleListener>()

    init {
        registerListener()
    }

    private fun registerListener() {
        getPresenter().addPlayerListener(playerPhoneListener)
    }

    private fun getPresenter(): BasePlayerPhonePresenter = PlayerPresenterHolder.INSTANCE

    /**
     * Re-attaches to the player on every add, which restores events after release.
     */
    fun addListener(phoneSimpleListener: PlayerPhoneSimpleListener) {
        registerListener()
        // Duplicates are skipped, so each listener gets one onChanged per player event.
        if (!listeners.contains(phoneSimpleListener)) {
            listeners.add(phoneSimpleListener)
        }
    }

    fun getLastPlayAudioBean(): AudioBean? = getPresenter().lastPlayAudioBean

    fun isPlaying() = getPresenter().isPlaying()

    /**
     * Public, so code outside this object can force all listeners to re-read the phone state.
     */
    fun onPlayerPhoneChanged() {
        listeners.forEach {
            it.onChanged()
        }
    }

    fun release() {
        listeners.clear()
        getPresenter().removePlayerListener(playerPhoneListener)
    }

    fun removeListener(phoneSimpleListener: PlayerPhoneSimpleListener) {
        listeners.remove(phoneSimpleListener)
    }
}
