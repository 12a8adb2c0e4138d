/*
 * Binds a mixed list of filter tags and section titles. Age and theme tags share one tag layout,
 * and titles use a title layout. Each item's type picks both its layout and its binding branch.
 */
package com.raldafen.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.AlbumTagBean

class AlbumTagFilterAdapter(data: List<AlbumTagBean>) :
    BaseMultiItemQuickAdapter<AlbumTagBean, BaseViewHolder>(data) {

    /**
     * Each type must be registered here before rows are created, because this map is the only
     * place a type gets a layout.
     */
    init {
        addItemType(AlbumTagBean.TYPE_TAG_AGE, R.layout.item_filter_tag)
        addItemType(AlbumTagBean.TYPE_TAG_THEME, R.layout.item_filter_tag)
        addItemType(AlbumTagBean.TYPE_TAG_TITLE, R.layout.item_filter_title)
    }

    override fun convert(helper: BaseViewHolder, item: AlbumTagBean) {
        when (item.itemType) {
            AlbumTagBean.TYPE_TAG_THEME, AlbumTagBean.TYPE_TAG_AGE -> {
                helper.setText(R.id.tv_name, item.tagName)
                // Selection is shown through the text view's enabled state, not a checked state,
                // so an unselected tag is drawn disabled.
                helper.setEnabled(R.id.tv_name, item.isSelected)
            }
            AlbumTagBean.TYPE_TAG_TITLE -> {
                helper.setText(R.id.tv_title, item.tagName)
            }
        }
    }
}
