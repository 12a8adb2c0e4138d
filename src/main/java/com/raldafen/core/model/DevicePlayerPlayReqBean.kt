package com.raldafen.core.model

/**
 * Not a data class, so two identical requests are still unequal.
 */
class DevicePlayerPlayReqBean(
    var objId: String, //歌单id 或音频id或收音机id
    var type: Int,  //0 歌单 ,1 音频 2 收音机
    var idx: Int  //播放的索引
) : DevicePlayerReqBean()
