/*
 * A subcategory with its display style, which defaults to 1, and a tag list that stays null until
 * filled.
 */
package com.raldafen.core.model

// 大类包含的子分类
class SubCategoryBean {

    var subCategoryId: String = ""                  // 子分类Id
    var subCategoryName: String = ""                // 子分类名称

    var contentShowType: Int = 1                    // 内容样式 1=文字描述|2=图片描述

    var tagList: List<AlbumFilterTagBean>? = null                // 该子分类下的Tag列表

}
