/*
 * Callback contract for sharing a plan detail bean to WeChat.
 */
package com.raldafen.qimeng.ui.member

import com.raldafen.core.model.PlanDetailBean

interface PlanGoodsListener {
    fun shareToWeChat(albumsInfoBean: PlanDetailBean)
}
