/*
 * Binds a two-type home list of recommended albums: header rows show the module name, and content
 * rows show a square cover, the album name and the state that bindAlbumClockState sets. The row
 * type is read from item.type and matched against the layouts registered in init.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.model.HomeModulePackBean

class HomeRecommendAlbumAdapter : BaseMultiItemQuickAdapter<HomeModulePackBean, BaseViewHolder>(ArrayList()) {

    init {
        addItemType(HomeModulePackBean.TYPE_HEADER, R.layout.item_home_album_recommend_header)
        addItemType(HomeModulePackBean.TYPE_CONTENT, R.layout.item_home_album_recommend)
    }

    override fun convert(helper: BaseViewHolder, item: HomeModulePackBean) {
        when (item.type) {
            HomeModulePackBean.TYPE_HEADER -> { // 头单元
                val headerTitle = item.homeModuleBeanHeader?.moduleName ?: ""
                helper.setText(R.id.tv_headerTitle, headerTitle)
            }
            HomeModulePackBean.TYPE_CONTENT -> { // 子单元
                // A content row without albumInfo returns early, so its views keep the values of
                // the row they were last bound to.
                val homeAlbumRecommend = item.albumInfo ?: return
                val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
                val layoutParams = ivAvatar.layoutParams
                val context = ivAvatar.context
                // This passes the same 3 and 15 * 2 + 7 * 2 figures that HomeListenPlanAdapter
                // uses in its inline width formula, and the next line copies the width into the
                // height to keep the cover square.
                layoutParams.width = getAlbumAvatarWidth(context, 3, 15 * 2 + 7 * 2)
                layoutParams.height = layoutParams.width
                ivAvatar.layoutParams = layoutParams
                ivAvatar.loadAlbumImg(homeAlbumRecommend.albumImg)
                helper.setText(R.id.tv_albumName, homeAlbumRecommend.albumName)
                bindAlbumClockState(helper, homeAlbumRecommend)
            }
        }
    }

}
