package com.raldafen.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.load
import com.raldafen.core.model.SubCategoryPackBean

class AlbumFilterTagAdapter : BaseMultiItemQuickAdapter<SubCategoryPackBean, BaseViewHolder>(emptyList()) {

    /**
     * itemType picks the layout. Types 3 and 5 share a layout but stay separate view types, so
     * their holders are never swapped.
     */
    init {
        addItemType(1, R.layout.item_album_filter_tag_header)
        addItemType(2, R.layout.item_album_filter_tag_name)
        addItemType(3, R.layout.item_album_filter_sub_tag)
        addItemType(5, R.layout.item_album_filter_sub_tag)
        addItemType(4, R.layout.item_album_filter_sub_tag_with_icon)
    }

    override fun convert(helper: BaseViewHolder, item: SubCategoryPackBean) {
        when (item.itemType) {
            1 -> {
                helper.setText(R.id.tv_headerName, item.header)
            }
            2 -> {
                helper.setText(R.id.tv_tagName, item.tagName)
            }
            3 -> {
                val tvSubTag = helper.getView<TextView>(R.id.tv_tagName)
                tvSubTag.text = item.content?.tagName
                // The tag is highlighted only for the all-tag. A null content leaves it
                // unhighlighted.
                tvSubTag.isSelected = item.content?.isAllTag ?: false
            }
            5 -> {
                // BaseViewHolder.setVisible uses INVISIBLE, so the cell keeps its space in the
                // grid while showing nothing.
                helper.setVisible(R.id.ll_rootLayout, false)
            }
            4 -> {
                val tvSubTag = helper.getView<TextView>(R.id.tv_tagName)
                tvSubTag.text = item.content?.tagName
                val ivSubTag = helper.getView<ImageView>(R.id.iv_tagIcon)
                ivSubTag.load(item.content?.tagImg, 0)
            }
        }
    }
}
