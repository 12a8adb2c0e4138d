/*
 * Binds key bindings into a draggable list. Each row shows the key name on two lines, and for a
 * key with bound albums it shows the first album's cover, name and remark plus the key's audio and
 * download counts; a key without bound albums shows a no-bind label instead. The draggable flag,
 * read on each bind, swaps the more button for a drag handle. The more button's click is
 * registered on every row.
 */
package com.raldafen.qimeng.adapter

import android.view.View
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.KeyBindBean
import com.raldafen.qimeng.R
import common.ext.view.util.ViewUtils

class KeyBindSortAdapter(data: MutableList<KeyBindBean>) :
    BaseItemDraggableAdapter<KeyBindBean, BaseViewHolder>(
        R.layout.item_key_bind_sort, data
    ) {
    //是否处于拖动模式
    var draggable = false

    override fun convert(helper: BaseViewHolder, item: KeyBindBean) {
        //设置按键名称
        val keyName = item.buttonName.run {
            if (this.length == 3) {
                "${this[0]}\n${this.substring(1, 3)}"
            } else {
                "${this.substring(0, 2)}\n${this.substring(2, this.length)}"
            }
        }
        helper.setText(R.id.tv_keyName, keyName)
        //判断是否已绑定专辑
        val bindAlbumList = item.albumList
        val showAlbumInfo = bindAlbumList != null && bindAlbumList.isNotEmpty()
        val visibility = if (showAlbumInfo) View.VISIBLE else View.GONE
        // These five views share one visibility, but the draggable block below overwrites
        // iv_more's value, so unbound rows end with iv_more INVISIBLE rather than GONE.
        ViewUtils.findView(helper, R.id.iv_albumAvatar).visibility = visibility
        ViewUtils.findView(helper, R.id.tv_albumName).visibility = visibility
        ViewUtils.findView(helper, R.id.tv_albumRemark).visibility = visibility
        ViewUtils.findView(helper, R.id.tv_state).visibility = visibility
        ViewUtils.findView(helper, R.id.iv_more).visibility = visibility
        if (!showAlbumInfo) {
            helper.setVisible(R.id.tv_noBind, true)
        } else {
            helper.setVisible(R.id.tv_noBind, false)

            // Only the first bound album is shown, and the counts in tv_state come from the key
            // item, not from that album.
            val bindAlbum = bindAlbumList!![0]
            ViewUtils.loadImage(helper.getView(R.id.iv_albumAvatar), bindAlbum.albumImg)
            helper.setText(R.id.tv_albumName, bindAlbum.albumName)
            helper.setGone(R.id.tv_albumRemark, !bindAlbum.remark.isNullOrBlank())
            helper.setText(R.id.tv_albumRemark, bindAlbum.remark)
            helper.setText(
                R.id.tv_state,
                item.audioCount.toString() + "个音频(已下载" + item.downLoadCount + ")"
            )
        }

        helper.addOnClickListener(R.id.iv_more)

        //拖动后不显示更多
        if (draggable) {
            ViewUtils.invisible(ViewUtils.findView(helper, R.id.iv_more))
            if (bindAlbumList.isNullOrEmpty()){
                ViewUtils.invisible(ViewUtils.findView(helper, R.id.iv_drag))
            }else{
                ViewUtils.visible(ViewUtils.findView(helper, R.id.iv_drag))
            }
        } else {
            if (bindAlbumList.isNullOrEmpty()) {
                ViewUtils.invisible(ViewUtils.findView(helper, R.id.iv_more))
            }else{
                ViewUtils.visible(ViewUtils.findView(helper, R.id.iv_more))
            }
            ViewUtils.invisible(ViewUtils.findView(helper, R.id.iv_drag))
        }
    }
}
