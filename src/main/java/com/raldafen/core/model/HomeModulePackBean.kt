/*
 * Wraps one home list row: a module header, or album and streamer content. getItemType returns
 * type, which stays 0, matching neither constant, until the caller sets it.
 */
package com.raldafen.core.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeModulePackBean: MultiItemEntity {

    var homeModuleBeanHeader: HomeModuleBean?=null
    var albumInfo: AlbumsInfoBean?=null
    var albumInfoList:List<AlbumsInfoBean>?=null
    var streamerList:List<StreamerInfoBean>?=null
    var type: Int=0

    override fun getItemType(): Int = type

    companion object {
        const val TYPE_CONTENT=20
        const val TYPE_HEADER=10
    }

}
