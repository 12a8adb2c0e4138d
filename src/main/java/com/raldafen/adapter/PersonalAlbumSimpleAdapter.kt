/*
 * Binds album tiles with a square cover, an audio count with the 首 suffix, a name, an optional 私密
 * label and an optional selection checkbox. Two public flags switch the label and the checkbox for
 * the whole list. They are read on each bind, so the adapter must be refreshed after changing
 * them. Clock state is bound last by bindAlbumClockState.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.model.AlbumsInfoBean

/**
 * 个人-album-列表 item 适配器
 */
class PersonalAlbumSimpleAdapter(data:List<AlbumsInfoBean>): BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_personal_album,data)  {

    /**
     * When true, each checkbox mirrors the item's isSelected. When false, the checkbox is hidden.
     */
    var showCheckBxo: Boolean = false

    var showOpenState: Boolean = false

    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        val logoView = helper.getView<ImageView>(R.id.iv_logo)
        val lp = logoView.layoutParams
        lp.width = getAlbumAvatarWidth(logoView.context, 3, 44)
        lp.height = lp.width
        logoView.layoutParams = lp
        // logo
        logoView.loadAlbumImg(item.albumImg)
        // 音频数量
        helper.setText(R.id.tv_audioCount,"${item.audioCount}首")
        // 名称
        helper.setText(R.id.tv_name,item.albumName)
        if (showOpenState){
            // Only albumOpenState 1 hides the label. Any other value, including 0, shows 私密.
            if (item.albumOpenState == 1){
                helper.getView<View>(R.id.tv_privateAlbum).visibility = View.GONE
            }else{
                helper.getView<View>(R.id.tv_privateAlbum).visibility = View.VISIBLE
                helper.setText(R.id.tv_privateAlbum,"私密")
            }
        }else{
            helper.getView<View>(R.id.tv_privateAlbum).visibility = View.GONE
        }
        //   选中
        if (showCheckBxo){
            helper.setChecked(R.id.cb_selected,item.isSelected)
            helper.getView<View>(R.id.cb_selected).visibility = View.VISIBLE
        }else{
            helper.getView<View>(R.id.cb_selected).visibility = View.GONE
        }
        bindAlbumClockState(helper,item)
    }


}
