/*
 * Binds albums into square grid cells showing the name, the cover and the shared badges.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.model.AlbumsInfoBean

class AlbumGridAdapter :
    BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_album_grid) {

    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        helper.setText(R.id.tv_name, item.albumName)

        helper.getView<ImageView>(R.id.iv_logo).apply {
            // The width is set equal to the height from getAlbumAvatarWidth, and the params are
            // reassigned so the square size applies on every bind.
            val lp = layoutParams
            lp.height = getAlbumAvatarWidth(context, 3, 44)
            lp.width = lp.height
            layoutParams = lp
            loadAlbumImg(item.albumImg)
        }

        bindAlbumClockState(helper, item)
    }
}
