/*
 * Filter tag for album lists, with an optional sub-category and image, all defaulting to empty or
 * 0.
 */
package com.raldafen.core.model

/**
 * 专辑列表筛选标签/分类类
 */
class AlbumFilterTagBean {
    var tagType: Int = 0
    var tagId: String = ""
    var tagName: String = ""
    var subCategoryId: String = ""
    var subCategoryName: String = ""
    var tagImg: String = ""

    /**
     * True only when tagId is blank and tagName is exactly "全部"; a blank id with any other name
     * stays false.
     */
    val isAllTag: Boolean
        get() = tagId.isBlank() && tagName == "全部"

}
