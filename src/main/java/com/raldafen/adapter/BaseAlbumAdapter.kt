/*
 * Shared album row binding for subclasses: cover, name, audio count with a fixed suffix, play
 * count and an optional remark, then the lock-state binding. Subclasses call super.convert first
 * and add their own views afterwards.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.model.AlbumsInfoBean

abstract class BaseAlbumAdapter(dataList: List<AlbumsInfoBean>) :
    BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_album_list, dataList) {
    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        val ivLogo = helper.getView<ImageView>(R.id.iv_logo)
        ivLogo.loadAlbumImg(item.albumImg)
        helper.setText(R.id.tv_name, item.albumName)
        // The count is concatenated as text, so an audioCount of 12 shows as "12个音频".
        helper.setText(R.id.tv_songs, item.audioCount.toString() + "个音频")
        helper.setText(R.id.tv_play_times, item.playCount.toString())
        // A null or blank remark hides the view and any other remark shows it; both branches run
        // so a recycled row never keeps a stale remark.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }
        bindAlbumClockState(helper, item)
    }
}
