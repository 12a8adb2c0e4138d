/*
 * Sealed base for album lists that fixes the row layout to item_album_list and takes the initial
 * list in its constructor. convert fills the cover, name, audio count, play count, remark and
 * tags. Subclasses can call it first and then change the row.
 */
package com.raldafen.qimeng.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.qimeng.R
import common.lib.core.image.ViewUtils

sealed class BaseAlbumAdapter(dataList: List<AlbumsInfoBean>) :
    BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_album_list, dataList) {

    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        ViewUtils.loadImage(helper.getView(R.id.iv_logo), item.albumImg)

        helper.setText(R.id.tv_name, item.albumName)

        // For an audioCount of 12, the label reads 12个音频.
        helper.setText(R.id.tv_songs, "${item.audioCount.toString()}个音频")


        helper.setText(R.id.tv_play_times, "${item.playCount}")

        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }

        AudioTagHelper.bindTags(helper, item)
    }
}
