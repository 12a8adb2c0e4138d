/*
 * Shows each album as a square cover with its name in a three-column home-page grid, then hands
 * the row to bindAlbumClockState for its clock-in state.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.screenWidth
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.model.AlbumsInfoBean

/**
 * desc: 首页 专辑
 */
internal class HomeAlbumAdapter(data: List<AlbumsInfoBean>) : BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(
    R.layout.item_home_album_common, data) {
    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        val imgAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        val context = imgAvatar.context

        //设置显示内容
        val layoutParams = imgAvatar.layoutParams
        // Three tiles share the screen width minus 44dp of spacing, and the height copies the
        // width to keep the tile square. For example, a 1080px screen at density 3 gives (1080 -
        // 132) / 3 = 316px.
        layoutParams.width = (context.screenWidth - context.dp2px(44)) /3
        layoutParams.height = layoutParams.width
        imgAvatar.layoutParams = layoutParams
        imgAvatar.loadAlbumImg(item.albumImg)
        helper.setText(R.id.tv_albumName, item.albumName)
        bindAlbumClockState(helper, item)
    }
}
