/*
 * Plan creation form on BasePlanInfo that adds a cover file and selected albums, whose IDs are
 * copied into albumIds.
 */
package com.raldafen.core.model

import java.io.File

class CreatePlanReqPackBean : BasePlanInfo() {
    var imageFile: File? = null

    var albumsInfoBeanList: List<AlbumsInfoBean>? = null
        set(value) {
            // Store the list first, since the next lines read the property back; null gives an
            // empty albumIds.
            field = value
            if (albumsInfoBeanList == null) {
                this.albumIds = arrayListOf()
            } else {
                this.albumIds = albumsInfoBeanList!!.map {
                    it.albumId
                }.toMutableList()
            }
        }

    init {
        repeatDayList = arrayListOf(1, 2, 3, 4, 5, 6, 7)
    }

    fun getAlbumListSize(): String{
        // A null or empty list gives ""; three albums give "3个".
        return if (albumsInfoBeanList == null || albumsInfoBeanList!!.isEmpty()) "" else albumsInfoBeanList?.size.toString()+"个"
    }
}
