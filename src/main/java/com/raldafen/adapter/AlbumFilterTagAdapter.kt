/*
 * Binds a flat list of SubCategoryPackBean items into five row kinds: section headers, tag names,
 * sub-tags, blank spacers and sub-tags with an icon. Each item's itemType picks both its layout
 * and its branch in convert.
 */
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
     * Layouts are registered in init so every item type has one before any row is created.
     * TYPE_SPACE reuses the sub-tag layout.
     */
    init {
        addItemType(SubCategoryPackBean.TYPE_HEADER, R.layout.item_album_filter_tag_header)
        addItemType(SubCategoryPackBean.TYPE_TAG_NAME, R.layout.item_album_filter_tag_name)
        addItemType(SubCategoryPackBean.TYPE_SUB_TAG, R.layout.item_album_filter_sub_tag)
        addItemType(SubCategoryPackBean.TYPE_SPACE, R.layout.item_album_filter_sub_tag)
        addItemType(SubCategoryPackBean.TYPE_SUB_TAG_WITH_ICON, R.layout.item_album_filter_sub_tag_with_icon)
    }

    override fun convert(helper: BaseViewHolder, item: SubCategoryPackBean) {
        when (item.itemType) {
            SubCategoryPackBean.TYPE_HEADER -> {
                helper.setText(R.id.tv_headerName, item.header)
            }
            SubCategoryPackBean.TYPE_TAG_NAME -> {
                helper.setText(R.id.tv_tagName, item.tagName)
            }
            SubCategoryPackBean.TYPE_SUB_TAG -> {
                val tvSubTag = helper.getView<TextView>(R.id.tv_tagName)
                tvSubTag.text = item.content?.tagName
                // A null content leaves the text null and the tag unselected. Selected is true
                // only for the all-tag entry.
                tvSubTag.isSelected = item.content?.isAllTag ?: false
            }
            SubCategoryPackBean.TYPE_SPACE -> {
                // Making the root invisible lets the spacer keep a sub-tag's size while showing
                // nothing. Because the spacer has its own item type, a hidden root is never
                // recycled into a real sub-tag row.
                helper.setVisible(R.id.ll_rootLayout, false)
            }
            SubCategoryPackBean.TYPE_SUB_TAG_WITH_ICON -> {
                val tvSubTag = helper.getView<TextView>(R.id.tv_tagName)
                tvSubTag.text = item.content?.tagName
                val ivSubTag = helper.getView<ImageView>(R.id.iv_tagIcon)
                ivSubTag.load(item.content?.tagImg, 0)
            }
        }
    }
}
