/*
 * One row of a subcategory filter list. The row kind is fixed at construction and returned to the
 * multi-type adapter. Each kind reads header, tagName or content.
 */
package com.raldafen.core.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class SubCategoryPackBean(private val type: Int) : MultiItemEntity{

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_TAG_NAME = 2
        const val TYPE_SUB_TAG = 3
        const val TYPE_SUB_TAG_WITH_ICON = 4
        const val TYPE_SPACE = 5
    }

    override fun getItemType(): Int {
        return type
    }

    var header: String = ""

    var tagName: String = ""

    var content: AlbumFilterTagBean? = null




}
