/*
 * Callback contract for sharing an FM detail bean to WeChat.
 */
package com.raldafen.qimeng.ui.member

import com.raldafen.core.model.FmDetailBean

interface FmGoodsListener {
    fun shareToWeChat(albumsInfoBean: FmDetailBean)
}
