/*
 * Callback that lets the album page handle the share-to-unlock action.
 */
package com.raldafen.ui.member

import com.raldafen.core.model.AlbumsInfoBean

interface AlbumGoodsListener {
    fun shareToWeChat(albumsInfoBean: AlbumsInfoBean)
}
