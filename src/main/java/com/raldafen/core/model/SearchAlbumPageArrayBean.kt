/*
 * A paged album search result that also carries a content display style and one category tag.
 */
package com.raldafen.core.model

import com.raldafen.core.http.basis.BasePageArrayBean

class SearchAlbumPageArrayBean(dataList: List<AlbumsInfoBean>) : BasePageArrayBean<List<AlbumsInfoBean>>(dataList) {
    var contentShowType: Int = 0   // 内容样式 1=文字描述|2=图片描述

    // 分类TAG
    var categoryTagId: String = ""
    var categoryTagName: String = ""
}
