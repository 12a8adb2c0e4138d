/*
 * An event that carries one AudioBean, which is lateinit, so reading it before it is set throws.
 */
package com.raldafen.core.event

import com.raldafen.core.model.AudioBean

class PlayingAudioEvent(action : Int) : BaseEvent(action) {
    companion object {
        const val REFRESH_PLAYING_AUDIO = 10
        const val REFRESH_PLAY_LIST = 20
    }
    lateinit var audioBean : AudioBean
}
