/*
 * An event with no payload beyond its action code.
 */
package com.raldafen.core.event

class RecordEvent(action: Int) : BaseEvent(action) {

    companion object {
        const val RECORD_SUCC = 10
    }
}
