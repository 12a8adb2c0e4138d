package com.raldafen.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.AlbumTagBean

class AlbumTagFilterAdapter(data: List<AlbumTagBean>) :
    BaseMultiItemQuickAdapter<AlbumTagBean, BaseViewHolder>(data) {

    /**
     * Types 1 and 2 share the tag layout and -20 is a section title. An itemType not registered
     * here has no layout.
     */
    init {
        addItemType(1, R.layout.item_filter_tag)
        addItemType(2, R.layout.item_filter_tag)
        addItemType(-20, R.layout.item_filter_title)
    }

    override fun convert(helper: BaseViewHolder, item: AlbumTagBean) {
        when (item.itemType) {
            2, 1 -> {
                helper.setText(R.id.tv_name, item.tagName)
                // The view's enabled state mirrors isSelected.
                helper.setEnabled(R.id.tv_name, item.isSelected)
            }
            -20 -> {
                helper.setText(R.id.tv_title, item.tagName)
            }
        }
    }
}
