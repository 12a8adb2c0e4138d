/*
 * An event with three action codes that carries a count, an optional AudioBean list and an
 * optional album id.
 */
package com.raldafen.core.event

import com.raldafen.core.model.AudioBean

class StreamerEvent(action: Int) : BaseEvent(action) {

    companion object {
        const val REFRESH_AUDIO_SIZE = 10
        const val REFRESH_ALBUM_SIZE = 20
        const val POP = 30
    }

    var number: Int = 0
    var audioBeanList: List<AudioBean>? = null
    var albumId: String? = null
}
