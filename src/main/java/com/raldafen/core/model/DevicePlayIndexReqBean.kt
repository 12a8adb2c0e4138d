/*
 * Index and channel request; data equality compares only idx and channelno.
 */
package com.raldafen.core.model

data class DevicePlayIndexReqBean(
    val idx: Int,
    val channelno: Int
) : DevicePlayerReqBean()
