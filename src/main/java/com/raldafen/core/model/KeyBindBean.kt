package com.raldafen.core.model

/**
 * Counts are separate fields, not derived from albumList, which may be null.
 */
class KeyBindBean {
    /***button id*/
    var buttonId: String = ""

    /***button名称*/
    var buttonName: String = ""

    /** 0-6 S1-S6 */
    var buttonNum: Int = 0

    /***专辑列表*/
    var albumList: List<AlbumsInfoBean>? = null

    /***专辑数*/
    var albumCount: Int = 0

    /***音频数*/
    var audioCount: Int = 0

    /***下载音频数*/
    var downLoadCount: Int = 0

}
