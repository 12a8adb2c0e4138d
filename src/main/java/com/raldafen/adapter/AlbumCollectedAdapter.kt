/*
 * Binds collected albums into item_album_list rows: cover, name, audio count label, play count,
 * optional remark, and a more button reported as a child click. The shared badges come from
 * bindAlbumClockState with its default flag, so 锁定 never shows here.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.model.AlbumsInfoBean

class AlbumCollectedAdapter : BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_album_list) {

    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        helper.getView<ImageView>(R.id.iv_logo).apply {
            loadAlbumImg(item.albumImg)
        }

        helper.setText(R.id.tv_name, item.albumName)
            .setText(R.id.tv_songs, "${item.audioCount}个音频")
            .setText(R.id.tv_play_times, item.playCount.toString())

        // setGone(false) hides the remark when it is null or blank.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }

        helper.setImageResource(R.id.iv_more, R.drawable.icon_more)
            .addOnClickListener(R.id.iv_more)

        bindAlbumClockState(helper, item)
    }
}
