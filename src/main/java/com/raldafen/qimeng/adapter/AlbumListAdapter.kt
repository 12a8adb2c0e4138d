/*
 * Binds one album row with the same steps as BaseAlbumAdapter.convert: cover image, name, audio
 * count, play count, an optional remark and tags, in a standalone adapter that starts with no data
 * list.
 */
package com.raldafen.qimeng.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.qimeng.R
import common.lib.core.image.ViewUtils

class AlbumListAdapter : BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_album_list) {
    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        ViewUtils.loadImage(helper.getView(R.id.iv_logo), item.albumImg)

        helper.setText(R.id.tv_name, item.albumName)

        helper.setText(R.id.tv_songs, "${item.audioCount.toString()}个音频")


        helper.setText(R.id.tv_play_times, "${item.playCount}")

        // Both branches set visibility because a recycled holder may still show the previous
        // item's remark.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }

        AudioTagHelper.bindTags(helper, item)
    }
}
