/*
 * One row of a mixed search result list. The type field picks the row kind from the companion
 * constants, and getItemType returns it to the multi-type adapter. Each kind uses the text, album,
 * host or audio field.
 */
package com.raldafen.core.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class SearchResultPack : MultiItemEntity {

    companion object {
        const val TYPE_TITLE = 10
        const val TYPE_ALBUM = 20
        const val TYPE_ALBUM_FOOTER = 30
        const val TYPE_AUDIO = 40
        const val TYPE_AUDIO_FOOTER = 50
        const val TYPE_HOST = 60
        const val TYPE_HOST_FOOTER = 70
    }

    var type: Int = 0
    public var text: String? = null
    public var albumsInfoBean: AlbumsInfoBean? = null
    public var hostBoolean: StreamerDetailBean? = null
    public var audioBean: AudioBean? = null

    override fun getItemType(): Int {
        return type
    }
}
