/*
 * Describes a bound device: its id, name, MAC, user, online and light flags, and play state.
 */
package com.raldafen.core.model

/**
 * Builds an AudioBean from a device's current-track report. Only id, name, image, play URL and
 * duration are copied.
 */
fun DevicePlayAudioBean.toAduionBean():AudioBean{
    return AudioBean().apply {
        audioId=this@toAduionBean.audioId
        audioName=this@toAduionBean.audioName
        audioImg=this@toAduionBean.audioImg
        audioPlayUrl=this@toAduionBean.audioPlayUrl
        // The device's duration becomes the AudioBean's audioLength.
        audioLength=this@toAduionBean.duration
    }
}


class DeviceBean(
    /**
     * 设备id
     */
    var devId: String = "",
    /**
     * 设备名称
     */
    var devName: String = "",
    /**
     * 设备mac 地址
     */
    var devMac: String = "",
    /**
     * 设备用户id
     */
    var uid: String = "",
    var isOnline: Int = 0,
    var isLight: Int = 0,
    /**
     * 设备播放状态 0 停止， 1播放，  2 暂停，3 加载中(未使用)
     */
    var state: Int = 0
)
