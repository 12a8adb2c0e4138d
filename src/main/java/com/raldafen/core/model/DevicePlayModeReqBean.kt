/*
 * Play mode request; copy() resets mac and uid to the current cache defaults.
 */
package com.raldafen.core.model

data class DevicePlayModeReqBean(
    val playmode: Int
) : DevicePlayerReqBean()
