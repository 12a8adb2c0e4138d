/*
 * Holds one FM audio item as mutable fields; each starts as empty text or zero, so a new instance
 * holds no nulls.
 */
package com.raldafen.core.model

class FmContentBean {
    var audioId: String = ""
    var fmId: String = ""
    var audioImg: String = ""
    var audioName: String = ""
    var audioPlayUrl: String = ""
    var audioLength: Long = 0
    var audioLyrics: String = ""
    var audioType: Int = 0//0.音频   1.语音
    var lockState: Int = 0//0.锁状态  1.解锁状态
    var collectState: Int = 0 //0.当前音频未收藏   1.当前音频已收藏
    var playCount: Int = 0
    var playDate: Long = 0
    var remark: String = ""
}
