/*
 * Selectable album tag that also serves as a multi-type adapter item, typed by tagType.
 */
package com.raldafen.core.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class AlbumTagBean : MultiItemEntity {
    var tagType: Int = 0
    var tagId: String = ""
    var tagName: String = ""
    var isSelected: Boolean = false

    /**
     * Returns tagType as-is, so age (1), theme (2) and title (-20) entries each get their own item
     * type.
     */
    override fun getItemType(): Int {
        return tagType
    }

    companion object {
        //年龄标签
        const val TYPE_TAG_AGE = 1
        //主题标签
        const val TYPE_TAG_THEME = 2
        //标题
        const val TYPE_TAG_TITLE = -20
    }
}
