/*
 * An event that carries a target index and an optional DevicePlayAudioBean, with two action codes
 * defined.
 */
package com.raldafen.core.event

import com.raldafen.core.model.DevicePlayAudioBean

class PlayerDeviceEvent(action : Int) : BaseEvent(action) {

    companion object {
        const val PLAY_MUSIC_BY_INDEX = 10
        const val PLAYING_INDEX = 20
    }

    var targetIndex = 0
    var playAudioBean : DevicePlayAudioBean? = null
}
