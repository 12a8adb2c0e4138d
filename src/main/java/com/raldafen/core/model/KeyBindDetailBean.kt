package com.raldafen.core.model

/**
 * Unlike KeyBindBean, albums here carry albumBindingId and there is no download count.
 */
class KeyBindDetailBean {
    /***button id*/
    var buttonId: String = ""

    /***button名称*/
    var buttonName: String = ""

    /** 0-6 S1-S6 */
    var buttonNum: Int = 0

    /***专辑列表*/
    var albumList: List<KeyBindAlbumDetailBean>? = null

    /***专辑数*/
    var albumCount: Int = 0

    /***音频数*/
    var audioCount: Int = 0
}
