/*
 * Binds collected albums to rows with cover, name, audio count, play count, an optional remark and
 * tags, and makes the more icon clickable.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import base.common.kit.view.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.qimeng.R

class AlbumCollectedAdapter : BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(
    R.layout.item_album_list
) {
    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        ViewUtils.loadAlbumImage(helper.getView<ImageView>(R.id.iv_logo), item.albumImg)
        helper.setText(R.id.tv_name, item.albumName)
        helper.setText(R.id.tv_songs, "${item.audioCount}个音频")
        helper.setText(R.id.tv_play_times, item.playCount.toString())
        // A null or blank remark hides the label; otherwise the text is set and the label shown,
        // so a recycled row keeps no stale remark.
        if (item.remark.isNullOrBlank()) {
            helper.setGone(R.id.tv_remark, false)
        } else {
            helper.setText(R.id.tv_remark, item.remark)
            helper.setGone(R.id.tv_remark, true)
        }
        helper.setImageResource(R.id.iv_more, R.drawable.icon_more)
        helper.addOnClickListener(R.id.iv_more)
        // Tags are bound on every row here, while AlbumAudioDetailAdapter binds them only when
        // isLock is 1.
        AudioTagHelper.bindAlbumTags(helper, item)
    }
}
