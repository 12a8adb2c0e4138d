/*
 * Binds albums into item_album_list rows: cover, name, audio count, play count, optional remark
 * and the shared badges. Unlike the collected-album list, it registers no more button.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.model.AlbumsInfoBean

class AlbumListAdapter :
    BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_album_list) {

    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        helper.getView<ImageView>(R.id.iv_logo).apply {
            loadAlbumImg(item.albumImg)
        }

        helper.setText(R.id.tv_name, item.albumName)
            .setText(R.id.tv_songs, "${item.audioCount}个音频")
            .setText(R.id.tv_play_times, item.playCount.toString())

        // setGone's flag means visible, so a null or blank remark is hidden and a recycled row
        // does not keep an old remark.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }

        bindAlbumClockState(helper, item)
    }
}
