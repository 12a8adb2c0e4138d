/*
 * Binds albums in the key-binding picker, showing the cover, name, audio count, play count and the
 * state set by bindAlbumClockState. A checkbox reflects item.isSelected, and showUncheckedState
 * decides whether rows that are not selected show it at all.
 */
package com.raldafen.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.findView
import com.raldafen.core.extend.invisible
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.extend.visible
import com.raldafen.core.model.AlbumsInfoBean

class KeyBindAlbumAdapter(data: List<AlbumsInfoBean>) :
    BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_key_bind_album, data) {

    // 显示未选中状态
    var showUncheckedState = true

    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        helper.getView<ImageView>(R.id.iv).loadCorner(item.albumImg)
        helper.setText(R.id.tv_name, item.albumName)
        helper.setText(R.id.tv_songs, "${item.audioCount}个音频")
        helper.setText(R.id.tv_play_times, item.playCount.toString())
        bindAlbumClockState(helper, item)
        if (showUncheckedState) { // 显示未选中状态
            helper.setChecked(R.id.cb_selected, item.isSelected)
            helper.findView<CheckBox>(R.id.cb_selected).visible()
        } else { // 隐藏未选中的状态
            if (item.isSelected) { // 是选中的状态
                helper.setChecked(R.id.cb_selected, true)
                helper.findView<CheckBox>(R.id.cb_selected).visible()
            } else { // 未选中状态隐藏
                // This branch does not call setChecked, so the hidden box keeps whatever check
                // state the recycled view had.
                helper.findView<CheckBox>(R.id.cb_selected).invisible()
            }
        }
    }

}
