/*
 * Binds a follower row with avatar, name, and album, audio and fan counts, plus a follow button.
 * The button's icon, colours, background and label all depend on followState. Taps on the button
 * frame reach the adapter's item-child-click listener.
 */
package com.raldafen.qimeng.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.FollowUserBean
import com.raldafen.qimeng.R
import base.common.lib.image.ViewUtils

class FansListAdapter: BaseQuickAdapter<FollowUserBean, BaseViewHolder>(R.layout.item_fans) {
    override fun convert(helper: BaseViewHolder, item: FollowUserBean) {
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        ViewUtils.loadAvatar(ivAvatar,item.headImageUrl)
        helper.setText(R.id.tv_name,item.nickName)
        helper.setText(R.id.tv_albumTotal,item.albumCount.toString())
        helper.setText(R.id.tv_audioCount, item.audioCount.toString())
        helper.setText(R.id.tv_fansCount, item.fansCount.toString())

        val textView = helper.getView<TextView>(R.id.tv_action)

        var resId: Int
        val textColor: Int
        val bgId: Int
        val title: String
        // State 1 shows the grey mutual-follow label, and every other value shows the blue
        // add-follow label. All four values are set on every bind, so reused rows never keep the
        // other state's look.
        if (item.followState == 1) {
            resId = R.drawable.icon_frame_follow
            textColor = Color.parseColor("#999999")
            bgId = R.drawable.bg_follow
            title = "互相关注"
        } else {
            resId = R.drawable.icon_frame_add
            textColor = Color.parseColor("#0064E6")
            bgId = R.drawable.bg_follow_blue
            title = "加关注"
        }
        textView.setTextColor(textColor)
        helper.getView<View>(R.id.fl_follow).setBackgroundResource(bgId)
        val drawable = textView.resources.getDrawable(resId,null)
        // setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's
        // intrinsic size is set first.
        drawable.setBounds(0,0,drawable.intrinsicWidth,drawable.intrinsicHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
        textView.text = title

        helper.addOnClickListener(R.id.fl_follow)
    }
}
