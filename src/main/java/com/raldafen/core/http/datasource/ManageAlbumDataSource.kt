/*
 * Sends album-management requests: creating an album, fetching categories, deleting albums, and
 * switching a set of albums between two open states. The multi-album calls first turn the id list
 * into one value with StringUtils.appendString and wrap it in AlbumIdReqBean. openAlbums and
 * privateAlbums then hit the same setAlbumOpenState endpoint and differ only in the flag they set.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AlbumCategory
import com.raldafen.core.model.AlbumIdReqBean
import com.raldafen.core.model.CreateAlbumReqBean
import com.raldafen.core.utils.StringUtils

class ManageAlbumDataSource(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {


    fun createAlbum(albumBean: CreateAlbumReqBean, responseCallback: RequestCallback<String>) {
        execute(service.createAlbum(albumBean), responseCallback)
    }

    fun getAlbumCategories(responseCallback: RequestCallback<List<AlbumCategory>>) {
        execute(service.getAlbumCategories(), responseCallback)
    }

    fun deleteAlbums(idList: List<String>, responseCallback: RequestCallback<String>) {
        execute(
            service.deleteAlbums(AlbumIdReqBean(StringUtils.appendString(idList))),
            responseCallback
        )
    }

    fun openAlbums(idList: List<String>, responseCallback: RequestCallback<String>) {
        val s = AlbumIdReqBean(StringUtils.appendString(idList))
        // The value 1 here, against 0 in privateAlbums, is all that tells the shared endpoint
        // which state to apply.
        s.albumOpenState = 1
        execute(service.setAlbumOpenState(s), responseCallback)
    }


    fun privateAlbums(idList: List<String>, responseCallback: RequestCallback<String>) {
        val s = AlbumIdReqBean(StringUtils.appendString(idList))
        s.albumOpenState = 0
        execute(service.setAlbumOpenState(s), responseCallback)
    }

}
