/*
 * Holds one recommended album's ID, cover, name and count.
 */
package com.raldafen.core.model

class HomeAlbumRecommendBean {
    var albumId: String = ""
    var coverImg: String = ""
    var lisCount: Int = 0
    var name: String = ""
}
