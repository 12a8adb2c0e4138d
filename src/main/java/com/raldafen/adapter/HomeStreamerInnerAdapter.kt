/*
 * Binds one streamer cell of the nested grid: a square avatar whose width comes from
 * getAlbumAvatarWidth with 3 and 144, plus the streamer's name. Its list arrives through the
 * constructor, as HomeStreamerAdapter supplies for each content row.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadStreamerImg
import com.raldafen.core.model.StreamerInfoBean

class HomeStreamerInnerAdapter(streamerList: List<StreamerInfoBean>) :
    BaseQuickAdapter<StreamerInfoBean, BaseViewHolder>(
        R.layout.item_home_streamer_inner_content,
        streamerList
    ) {

    override fun convert(helper: BaseViewHolder, item: StreamerInfoBean) {
        val streamerAvatarImg = helper.getView<ImageView>(R.id.iv_avatar)
        val context = streamerAvatarImg.context
        val layoutParams = streamerAvatarImg.layoutParams
        layoutParams.width = getAlbumAvatarWidth(context, 3, 144)
        layoutParams.height = layoutParams.width
        streamerAvatarImg.layoutParams = layoutParams
        // A null headImg is passed on as an empty string instead of null.
        streamerAvatarImg.loadStreamerImg(item.headImg ?: "")
        helper.setText(R.id.tv_streamerName, item.userName)
    }

}
