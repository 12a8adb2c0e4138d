/*
 * An event that pairs an action code, one of three constants, with an immutable size count.
 */
package com.raldafen.core.event

class PlayHistoryEvent(action: Int, val size: Int) : BaseEvent(action) {

    companion object {
        const val CODE_AUDIO = 10
        const val CODE_ALBUM = 20
        const val CODE_FM = 30
    }
}
