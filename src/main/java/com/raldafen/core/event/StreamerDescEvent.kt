/*
 * An event that carries two optional description strings under SHOW_DESC.
 */
package com.raldafen.core.event

class StreamerDescEvent(action: Int) : BaseEvent(action) {

    companion object {
        const val SHOW_DESC = 10
    }

    var userDesc: String? = null
    var albumDesc: String? = null
}
