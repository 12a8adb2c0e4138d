/*
 * Binds a sectioned filter list of SubCategoryPackBean rows, choosing each row's layout and
 * binding from its itemType: 1 is a header, 2 a tag name, 3 and 5 share the sub-tag layout, and 4
 * is a sub-tag with an icon. The init block registers every type's layout before any row is bound.
 * convert then fills only the views that the chosen layout contains.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.SubCategoryPackBean
import com.raldafen.qimeng.R
import common.lib.core.image.ViewUtils

class AlbumFilterTagAdapter :
    BaseMultiItemQuickAdapter<SubCategoryPackBean, BaseViewHolder>(emptyList()) {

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
                helper.getView<TextView>(R.id.tv_tagName).text =
                    item.content?.tagName
                // A null content falls back to false, so the tag shows unselected. Selection is
                // set on every bind, so a recycled view does not keep its old state.
                helper.getView<TextView>(R.id.tv_tagName).isSelected =
                    item.content?.isAllTag ?: false
            }
            4 -> {
                helper.getView<TextView>(R.id.tv_tagName).text =
                    item.content?.tagName

                helper.getView<ImageView>(R.id.iv_tagIcon).let {
                    ViewUtils.loadImage(it, item.content?.tagImg, 0)
                }
            }
            5 -> {
                // Type 5 reuses the sub-tag layout but hides its root. With this library,
                // setVisible(false) makes the view INVISIBLE, so the cell keeps its size as an
                // empty slot.
                helper.setVisible(R.id.ll_rootLayout, false)
            }
        }

    }
}
