/*
 * Mutable mac and message pair, both starting as empty strings.
 */
package com.raldafen.core.model

class DeviceUnbindBean {
    var mac = ""
    var msg = ""
}
