/*
 * Category entry with name, two icon strings and optional subcategory list.
 */
package com.raldafen.core.model

class CategoryMainBean{
    var categoryId = ""
    var categoryName = ""
    var icon = ""
    var iconActivity = ""
    var subCategoryRespList:List<SubCategoryBean>? = null
}
