/*
 * Request body pairing a device MAC address with a display name.
 */
package com.raldafen.core.model

data class BindDeviceReqBean(
        val mac:String,
        val macName:String,
)
