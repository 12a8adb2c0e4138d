/*
 * An event that carries an optional AudioBean list, a target index that defaults to zero and an
 * optional album id.
 */
package com.raldafen.core.event

import com.raldafen.core.model.AudioBean

class PlayerMusicEvent(action: Int) :BaseEvent(action) {
    companion object {
        const val PLAY_MUSIC_BY_INDEX = 10
    }
    var audioList : List<AudioBean>? = null
    var targetIndex : Int = 0
    var albumId : String? = null
}
