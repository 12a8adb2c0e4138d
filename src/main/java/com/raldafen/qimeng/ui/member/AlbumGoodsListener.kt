/*
 * Callback contract for sharing an album info bean to WeChat.
 */
package com.raldafen.qimeng.ui.member

import com.raldafen.core.model.AlbumsInfoBean

interface AlbumGoodsListener {
    fun shareToWeChat(albumsInfoBean: AlbumsInfoBean)
}
