/*
 * Binds album grid cells with a square cover, audio count and name, while three public flags
 * decide whether the private label, selection checkbox and album tags appear. Each flag is read at
 * bind time and both branches set visibility, so a recycled cell does not keep the previous
 * album's label, checkbox or tag state.
 */
package com.raldafen.qimeng.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.qimeng.R
import common.base.core.view.ViewUtils

class PersonalAlbumSimpleAdapter(data: List<AlbumsInfoBean>) :
    BaseQuickAdapter<AlbumsInfoBean, BaseViewHolder>(R.layout.item_personal_album, data) {


    var showOpenState = false
    var showCheckBxo = false
    var showAlbumTag = false

    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        helper.getView<ImageView>(R.id.iv_logo).apply {
            layoutParams = layoutParams.apply {
                width = GridWidthCalculator.calculateItemWidth(context, 3, 44)
                height = width
            }
            ViewUtils.loadImage(this, item.albumImg)
        }
        helper.setText(R.id.tv_audioCount, "${item.audioCount}首")
        helper.setText(R.id.tv_name, item.albumName)
        if (showOpenState) {
            // Only albumOpenState 1 hides the label; any other value, including 0 or an unknown
            // state, shows the fixed private text.
            if (item.albumOpenState == 1) {
                helper.getView<View>(R.id.tv_privateAlbum).visibility = View.GONE
            } else {
                helper.getView<View>(R.id.tv_privateAlbum).apply {
                    visibility = View.VISIBLE
                }
                helper.setText(R.id.tv_privateAlbum, "私密")
            }
        } else {
            helper.getView<View>(R.id.tv_privateAlbum).visibility = View.GONE
        }
        if (showCheckBxo) {
            // The checkbox state is copied from item.isSelected on each bind.
            helper.setChecked(R.id.cb_selected, item.isSelected)
            helper.getView<View>(R.id.cb_selected).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.cb_selected).visibility = View.GONE
        }
        if (showAlbumTag) {
            AudioTagHelper.bindAlbumTags(helper, item)
        } else {
            // With tags off, tv_state is hidden here instead of being handed to AudioTagHelper.
            ViewUtils.hide(ViewUtils.findView(helper, R.id.tv_state))
        }
    }
}
