/*
 * Binds each FmInfoBean into an item_fm_list row: the cover, name, update description, subscriber
 * count, tags from AudioTagHelper, and a subscribe button whose text, icon and background all
 * follow followState. Taps on the fl_follow container are registered as child clicks. They
 * therefore reach the item-child click listener the owner sets on this adapter, not the whole-row
 * click.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.FmInfoBean
import com.raldafen.qimeng.R
import base.common.ui.util.clearDrawables
import base.common.ui.util.loadImage
import base.common.ui.util.setLeftDrawable

class FmListAdapter :
    BaseQuickAdapter<FmInfoBean, BaseViewHolder>(R.layout.item_fm_list) {
    override fun convert(holder: BaseViewHolder, item: FmInfoBean) {
        // 封面
        val coverView = holder.getView<ImageView>(R.id.iv_cover)
        coverView.loadImage(item.coverImg)

        // 名称
        holder.setText(R.id.tv_fmName, item.name)
        // 订阅状态
        val follow = holder.getView<TextView>(R.id.tv_follow)
        // Only 1 counts as subscribed; any other value, including 0, takes the subscribe branch.
        // Both branches set text, icon and background because a recycled row would otherwise keep
        // the previous item's look.
        if (item.followState == 1) // 已订阅
        {
            follow.text = "已订阅"
            clearDrawables(follow)
            holder.setBackgroundRes(R.id.fl_follow, R.drawable.ccgray_round_bg)
        } else {
            follow.text = "订阅"
            setLeftDrawable(follow, R.drawable.icon_add_white)
            holder.setBackgroundRes(R.id.fl_follow, R.drawable.bg_fm_follow)
        }
        holder.addOnClickListener(R.id.fl_follow)
        // 更新时间
        holder.setText(R.id.tv_updateTime, item.repeatDaysDesc)
        // 关注人数
        holder.setText(R.id.tv_followCount, item.followCount.toString() + "人已订阅")
        // 名字底部tag
        AudioTagHelper.bindTags(holder,item.fmTag)


    }
}
