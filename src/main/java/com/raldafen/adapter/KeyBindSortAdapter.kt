/*
 * Binds the sortable list of key bindings. Each row shows the key name split over two lines and,
 * when albums are bound, the first album's cover, name, optional remark and audio/download counts.
 * The draggable flag swaps the iv_more icon for the iv_drag handle, and the drag handle appears
 * only on rows that have a bound album.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.findView
import com.raldafen.core.extend.invisible
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.extend.visible
import com.raldafen.core.model.KeyBindBean

class KeyBindSortAdapter(data: MutableList<KeyBindBean>) :
    BaseItemDraggableAdapter<KeyBindBean, BaseViewHolder>(R.layout.item_key_bind_sort, data) {

    /**
     * Within this adapter, this flag only chooses which icon a row shows and applies when the row
     * is next bound.
     */
    var draggable = false // 可拖拽的状态

    override fun convert(helper: BaseViewHolder, item: KeyBindBean) {
        val buttonName: String = item.buttonName
        // 按键名称分两行显示
        val keyName = if (buttonName.length == 3) {
            buttonName[0].toString() + "\n" + buttonName.substring(1, 3)
        } else {
            buttonName.substring(0, 2) + "\n" + buttonName.substring(2, buttonName.length)
        }
        helper.setText(R.id.tv_keyName, keyName)

        val relAlbums = item.albumList
        // A null or empty albumList hides all five album views, and only tv_noBind shows. The icon
        // block below then overrides iv_more's visibility again.
        val visibility = if (relAlbums.isNullOrEmpty()) View.GONE else View.VISIBLE
        helper.findView<ImageView>(R.id.iv_albumAvatar).visibility = visibility
        helper.findView<TextView>(R.id.tv_albumName).visibility = visibility
        helper.findView<TextView>(R.id.tv_albumRemark).visibility = visibility
        helper.findView<TextView>(R.id.tv_state).visibility = visibility
        helper.findView<ImageView>(R.id.iv_more).visibility = visibility

        if (relAlbums.isNullOrEmpty()) { // 没有绑定
            helper.setVisible(R.id.tv_noBind, true)
        } else {
            helper.setVisible(R.id.tv_noBind, false)
            // Only the first bound album is displayed, even when more are bound.
            val relAlbumsInfoBean = relAlbums[0]
            val albumAvatarImg = helper.getView<ImageView>(R.id.iv_albumAvatar)
            albumAvatarImg.loadAlbumImg(relAlbumsInfoBean.albumImg)
            helper.setText(R.id.tv_albumName, relAlbumsInfoBean.albumName)
            val remark = relAlbumsInfoBean.remark
            // setGone's flag means visible here, so the remark shows only when it is neither null
            // nor blank.
            helper.setGone(R.id.tv_albumRemark, !(remark.isNullOrBlank()))
            helper.setText(R.id.tv_albumRemark, relAlbumsInfoBean.remark)
            helper.setText(
                R.id.tv_state,
                "${item.audioCount}个音频(已下载${item.downLoadCount})"
            )

        }
        // 点击事件
        helper.addOnClickListener(R.id.iv_more)

        // While dragging is on, iv_more is hidden and the handle appears only on bound rows.
        // Otherwise iv_more appears only on bound rows and the handle stays hidden.
        if (draggable) { // 可拖拽
            helper.findView<ImageView>(R.id.iv_more).invisible()
            if (relAlbums.isNullOrEmpty()) {
                helper.findView<ImageView>(R.id.iv_drag).invisible()
            } else {
                helper.findView<ImageView>(R.id.iv_drag).visible()
            }
        } else { // 不可拖拽
            if (relAlbums.isNullOrEmpty()) {
                helper.findView<ImageView>(R.id.iv_more).invisible()
            } else {
                helper.findView<ImageView>(R.id.iv_more).visible()
            }
            helper.findView<ImageView>(R.id.iv_drag).invisible()
        }
    }
}
