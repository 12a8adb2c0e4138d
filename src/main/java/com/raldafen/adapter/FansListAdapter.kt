/*
 * Binds a fan's avatar, nickname and album, audio and fan counts to a row, plus a follow button
 * whose icon, text colour, background and label depend on followState. Taps on the button frame
 * are reported through the adapter's child click listener, so the owner handles the follow action.
 */
package com.raldafen.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadStreamerImg
import com.raldafen.core.extend.showTopDivider
import com.raldafen.core.model.FollowUserBean

/**
 * 粉丝
 */
class FansListAdapter : BaseQuickAdapter<FollowUserBean, BaseViewHolder>(R.layout.item_fans) {
	override fun convert(helper: BaseViewHolder, item: FollowUserBean) {
		showTopDivider(helper, R.id.view_top_bar)
		helper.getView<ImageView>(R.id.iv_avatar).loadStreamerImg(item.headImageUrl)
		helper.setText(R.id.tv_name, item.nickName)
		helper.setText(R.id.tv_albumTotal, item.albumCount.toString())
		helper.setText(R.id.tv_audioCount, item.audioCount.toString())
		helper.setText(R.id.tv_fansCount, item.fansCount.toString())

		var drawable: Int
		var textColor: Int
		var text: String
		// followState 1 shows the mutual-follow style in grey; any other value shows the blue
		// add-follow style.
		if (item.followState == 1) {
			drawable = R.drawable.icon_frame_follow
			textColor = Color.parseColor("#999999")
			helper.getView<View>(R.id.fl_follow).setBackgroundResource(R.drawable.bg_follow)
			text = "互相关注"
		} else {
			drawable = R.drawable.icon_frame_add
			textColor = Color.parseColor("#0064E6")
			helper.getView<View>(R.id.fl_follow).setBackgroundResource(R.drawable.bg_follow_blue)
			text = "加关注"
		}
		helper.getView<TextView>(R.id.tv_action).apply {
			//设置文字颜色
			setTextColor(textColor)
			//设置drawable的位置
			resources.getDrawable(drawable, null).apply {
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its intrinsic size first or the icon would not show.
				setBounds(0, 0, intrinsicWidth, intrinsicHeight)
				setCompoundDrawables(this, null, null, null)
			}
			setText(text)
		}
		helper.addOnClickListener(R.id.fl_follow)
	}
}
