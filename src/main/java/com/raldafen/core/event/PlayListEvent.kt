/*
 * Carries an AudioBean list and a start index; reading data before it is assigned throws.
 */
package com.raldafen.core.event

import com.raldafen.core.model.AudioBean

class PlayListEvent(action:Int): BaseEvent(action) {
    companion object {
        const val GET_LIST_RES = 10
    }
    var startPlayIndex = 0
    lateinit var data : List<AudioBean>
}
