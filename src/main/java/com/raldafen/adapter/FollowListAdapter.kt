/*
 * Binds a followed user to a row: avatar, user name, album, audio and fan counts, and a
 * follow-state label with a leading icon. Taps on the follow frame reach the owner through the
 * adapter's child click listener.
 */
package com.raldafen.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadStreamerImg
import com.raldafen.core.extend.showTopDivider
import com.raldafen.core.model.FollowUserBean

/**
 * 关注列表
 */
class FollowListAdapter : BaseQuickAdapter<FollowUserBean, BaseViewHolder>(R.layout.item_follow) {

    override fun convert(helper: BaseViewHolder, item: FollowUserBean) {
        showTopDivider(helper, R.id.view_topDivider)
        helper.getView<ImageView>(R.id.iv_avatar).loadStreamerImg(item.headImageUrl)
        helper.setText(R.id.tv_name, item.userName)
        helper.setText(R.id.tv_albumTotal, item.albumCount.toString())
        helper.setText(R.id.tv_audioCount, item.audioCount.toString())
        helper.setText(R.id.tv_fansCount, item.fansCount.toString())

        var drawable: Int
        var text: String
        // followState 1 shows the mutual-follow icon and label; any other value shows the followed
        // icon and label.
        if (item.followState == 1) {
            drawable = R.drawable.icon_frame_follow
            text = "互相关注"
        } else {
            drawable = R.drawable.icon_frame_ok
            text = "已关注"
        }
        helper.getView<TextView>(R.id.tv_action).apply {
            //设置drawable的位置
            resources.getDrawable(drawable, null).apply {
                // Bounds are set to the intrinsic size because setCompoundDrawables uses them as
                // given and an unbounded drawable draws nothing.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                setCompoundDrawables(this, null, null, null)
            }
            setText(text)
        }
        helper.addOnClickListener(R.id.fl_follow)
    }

}
