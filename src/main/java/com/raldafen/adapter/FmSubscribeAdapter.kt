/*
 * Binds a subscribed FM channel to a row: rounded cover, channel name, owner name and episode
 * count, with the more button as a child click target.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.findView
import com.raldafen.core.extend.gone
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.extend.showTopDivider
import com.raldafen.core.model.FmInfoBean

/**
 * 订阅
 */
class FmSubscribeAdapter :
    BaseQuickAdapter<FmInfoBean, BaseViewHolder>(R.layout.item_fm_subscribe) {

    //Top分割线的展示
    var showTopDriver: Boolean = true

    override fun convert(helper: BaseViewHolder, item: FmInfoBean) {
        // The flag is read on each bind, so changing it only affects rows bound afterwards; when
        // false the top divider is hidden outright.
        if (showTopDriver) {
            showTopDivider(helper, R.id.view_topDivider)
        } else {
            helper.findView<View>(R.id.view_topDivider).gone()
        }

        val avatar = item.coverImg
        helper.getView<ImageView>(R.id.iv_avatar).loadCorner(avatar)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_userName, item.userName)
        helper.setText(R.id.tv_phaseCount, item.phaseCount.toString() + "期")

        helper.addOnClickListener(R.id.iv_more)
    }

}
