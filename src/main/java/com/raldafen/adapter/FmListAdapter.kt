/*
 * Binds an FM channel to a row with its cover, name, update schedule text and subscriber count,
 * and switches a subscribe button by followState.
 */
package com.raldafen.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.drawableStart
import com.raldafen.core.extend.load
import com.raldafen.core.extend.removeDrawable
import com.raldafen.core.model.FmInfoBean

class FmListAdapter : BaseQuickAdapter<FmInfoBean, BaseViewHolder>(R.layout.item_fm_list) {

    override fun convert(holder: BaseViewHolder, item: FmInfoBean) {
        holder.getView<ImageView>(R.id.iv_cover).load(item.coverImg)
        holder.setText(R.id.tv_fmName, item.name)
        holder.getView<TextView>(R.id.tv_follow).also {
            // Any followState other than 1 counts as unsubscribed and shows the subscribe label
            // with a leading icon; 1 removes the icon and uses a grey background, so a recycled
            // row never keeps the other state's icon.
            if (item.followState != 1) {
                it.text = "订阅"
                it.drawableStart(R.drawable.icon_add_white)
                holder.setBackgroundRes(R.id.fl_follow, R.drawable.bg_fm_follow)
            } else {
                it.text = "已订阅"
                it.removeDrawable()
                holder.setBackgroundRes(R.id.fl_follow, R.drawable.ccgray_round_bg)
            }
        }
        holder.addOnClickListener(R.id.fl_follow)
        holder.setText(R.id.tv_updateTime, item.repeatDaysDesc)
        holder.setText(R.id.tv_followCount, item.followCount.toString() + "人已订阅")
    }

}
