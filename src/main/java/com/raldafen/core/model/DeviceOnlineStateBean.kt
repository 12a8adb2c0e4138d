/*
 * Pairs a device mac with an integer online state value.
 */
package com.raldafen.core.model

data class DeviceOnlineStateBean(
    var mac: String,
    var online: Int
)
