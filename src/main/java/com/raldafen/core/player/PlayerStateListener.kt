/*
 * Receives the selected side's current audio, possibly null, together with whether it is playing.
 */
package com.raldafen.core.player

import com.raldafen.core.model.AudioBean

interface PlayerStateListener {
    fun onPlayNext(audioBean: AudioBean?, isPlaying: Boolean)
}
