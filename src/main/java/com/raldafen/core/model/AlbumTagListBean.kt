package com.raldafen.core.model

class AlbumTagListBean {
    /**
     * Either list stays null until assigned; callers must handle null as well as empty.
     */
    var ageTagList: List<AlbumTagBean>? = null
    var themeTagList: List<AlbumTagBean>? = null
}
