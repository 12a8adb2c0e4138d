/*
 * A request event holding a type, a start index, an optional AudioBean and an object id that
 * defaults to empty. toString prints all four.
 */
package com.raldafen.core.event

import com.raldafen.core.model.AudioBean

class PlayListReqEvent(action:Int): BaseEvent(action) {
    companion object {
        const val PLAY_SINGLE = 10
        const val PLAY_LIST = 20
    }
    var type = 0
    var startPlayIndex = 0
    var audioBean : AudioBean? = null
    var objId: String = ""
    override fun toString(): String {
        return "PlayListReqEvent(audioBean=$audioBean, type=$type, objId='$objId', startPlayIndex='$startPlayIndex')"
    }

}
