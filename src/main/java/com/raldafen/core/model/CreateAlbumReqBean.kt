/*
 * Album creation form holding category, name, cover URL or local file, visibility and intro, with
 * visibility defaulting to private.
 */
package com.raldafen.core.model

import java.io.File

class CreateAlbumReqBean {
    /**
     * 专辑分类ID
     */
    var albumCategoryId: String = ""
    /**
     * 专辑名
     */
    var albumName: String = ""
    /**
     * 专辑封面
     */
    var albumImg: String = ""
    /**
     * 专辑公开状态
     */
    var albumOpenState: Int = TYPE_PRIVATE
    /**
     * 专辑介绍
     */
    var albumIntro: String = ""
    /**
     * 专辑分类名
     */
    var albumCategoryName: String = ""

    var coverFile:File? = null
    /**
     * Only TYPE_OPEN (1) gives 公开; any other value, including TYPE_PRIVATE, gives 私密.
     */
    val getOpenType: String
        get() = if (albumOpenState == TYPE_OPEN) "公开" else "私密"

    companion object {
        const val TYPE_OPEN = 1
        const val TYPE_PRIVATE = 2

    }
}
