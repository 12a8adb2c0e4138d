/*
 * Open album summary with counts, owner, goods, lock, collect and selection state, extendable by
 * subclasses.
 */
package com.raldafen.core.model

open class AlbumsInfoBean {
    var title: String = ""
    var albumName: String = ""
    var lockState: Int = 0
    var playCount: Int = 0//播放量
    var collectCount: Int = 0//收藏量
    var albumId: String = ""
    var albumImg: String = ""
    var picBook: Int = 0
    var audioCount: Int = 0//音频个数
    var albumIntro: String = ""
    var albumType: Int = 0
    var collectState: Int = 0
    var uid: String = ""
    var userName: String = ""
    /**
     * goodsList and remark are nullable, so check for null before reading them.
     */
    var goodsList: List<AlbumGoodsBean>? = null
    var remark: String? = ""
    var albumOpenState = 0
    var isSelected = false
}
