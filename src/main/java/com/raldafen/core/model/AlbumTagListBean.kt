/*
 * Groups age and theme tag lists; either list may be null.
 */
package com.raldafen.core.model

class AlbumTagListBean {
    var ageTagList: MutableList<AlbumTagBean>? = null
    var themeTagList: MutableList<AlbumTagBean>? = null
}
