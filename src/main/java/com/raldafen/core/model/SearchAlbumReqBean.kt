package com.raldafen.core.model

/**
 * Paging fields come from BasePageReqBean; this adds only the tag filters.
 */
class SearchAlbumReqBean : BasePageReqBean() {
    //categoryTagId : 分类 TAG 主键
    var categoryTagId: String = ""
    var tagIds: String = ""
}
