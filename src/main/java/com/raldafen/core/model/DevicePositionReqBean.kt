/*
 * Position request; equality and hashCode compare only position, not mac or uid.
 */
package com.raldafen.core.model

data class DevicePositionReqBean(
    val position: Int
) : DevicePlayerReqBean()
