/*
 * Binds album info into rows with a cover, name, audio count, play count and a selection checkbox.
 * Two public flags, read on every bind, decide how unselected rows show the checkbox and whether
 * AudioTagHelper fills the tag view or the tag view is hidden. Rows already on screen keep their
 * old look until they are rebound.
 */
package com.raldafen.qimeng.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.qimeng.R
import common.ext.view.util.ViewUtils

class KeyBindAlbumAdapter(data: List<AlbumsInfoBean>) : BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(
    R.layout.item_key_bind_album, data) {
    var showUncheckedState = true   //是否显示未选状态框
    var showAlbumTag = false        //显示专辑标签

    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) = with(helper){
        ViewUtils.loadCoverImage(getView(R.id.iv), item.albumImg)
        setText(R.id.tv_name, item.albumName)
        setText(R.id.tv_songs,item.audioCount.toString() + "个音频")
        setText(R.id.tv_play_times,item.playCount.toString())

        // When true, every row shows the checkbox matching isSelected. Otherwise only selected
        // rows show it checked, and unselected rows make it INVISIBLE so they keep its layout
        // space.
        if (showUncheckedState){
            setChecked(R.id.cb_selected, item.isSelected)
            ViewUtils.visible(ViewUtils.findView(helper, R.id.cb_selected))
        }else{
            if (item.isSelected){
                setChecked(R.id.cb_selected, true)
                ViewUtils.visible(ViewUtils.findView(helper, R.id.cb_selected))
            }else {
                ViewUtils.invisible(ViewUtils.findView(helper, R.id.cb_selected))
            }
        }

        if (showAlbumTag){
            AudioTagHelper.bind(helper, item)
        }else {
            ViewUtils.gone(ViewUtils.findView(helper, R.id.tv_state))
        }
    }
}
