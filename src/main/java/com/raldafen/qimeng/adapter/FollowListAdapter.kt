/*
 * Binds each FollowUserBean into an item_follow row: the avatar and name, the album, audio and fan
 * counts as plain numbers, and a follow status label. The label's text and left icon are chosen
 * together from followState. Taps on fl_follow are registered as child clicks for the owner's
 * item-child click listener.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.FollowUserBean
import com.raldafen.qimeng.R
import base.common.ui.util.loadAvatar

class FollowListAdapter :
    BaseQuickAdapter<FollowUserBean,BaseViewHolder>(R.layout.item_follow) {
    override fun convert(helper: BaseViewHolder, item: FollowUserBean) {
        // 头像
        val avatarView = helper.getView<ImageView>(R.id.iv_avatar)
        loadAvatar(avatarView,item.headImageUrl)
        // 名称
        helper.setText(R.id.tv_name, item.userName)
        // 专辑数
        helper.setText(R.id.tv_albumTotal,item.albumCount.toString())
        // 声音数
        helper.setText(R.id.tv_audioCount,item.audioCount.toString())
        // 粉丝数
        helper.setText(R.id.tv_fansCount,item.fansCount.toString())
        // 关注状态
        val tvDeal = helper.getView<TextView>(R.id.tv_action)
        // 1:互相关注  其他:已关注
        val followState = item.followState
        val drawableId = if (followState == 1) R.drawable.icon_frame_follow else R.drawable.icon_frame_ok
        val text = if (followState == 1) "互相关注" else "已关注"
        val dr =  tvDeal.resources.getDrawable(drawableId, null)
        // Unlike setCompoundDrawablesWithIntrinsicBounds, setCompoundDrawables uses the drawable's
        // bounds as already set, so they are sized to the intrinsic width and height first.
        dr.setBounds(0, 0, dr.intrinsicWidth, dr.intrinsicHeight)
        tvDeal.setCompoundDrawables(dr, null, null, null)
        tvDeal.text = text
        helper.addOnClickListener(R.id.fl_follow)
    }
}
