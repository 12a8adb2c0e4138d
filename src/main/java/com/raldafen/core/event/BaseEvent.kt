/*
 * The base of each event here, holding a mutable integer action code.
 */
package com.raldafen.core.event

open class BaseEvent(
        var action: Int
)
