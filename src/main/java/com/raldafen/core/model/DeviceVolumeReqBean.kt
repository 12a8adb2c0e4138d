package com.raldafen.core.model

/**
 * Equality checks volume and add only; the inherited mac and uid are excluded.
 */
data class DeviceVolumeReqBean(
    val volume: Int,
    val add: Int //如果传 1 就是加减，0 就是设置绝对值
) : DevicePlayerReqBean()
