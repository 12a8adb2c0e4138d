/*
 * Loads the user's own, collected and paid album lists, and adds audio to an album. The three list
 * reads go through executeQuietly, while the add goes through execute, so the two groups follow
 * the base class's two request paths. addAudioToAlbum turns its audio id list into one value with
 * StringUtils.appendString before sending.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AddAudioToAlbumReqBean
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.utils.StringUtils

/**
 * 个人专辑
 */
class PersonalAlbumDataSource(baseViewModel: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModel) {


    /**
     * 个人专辑列表
     */
    fun getPersonalAlbumListSimple(responseCallback: RequestCallback<List<AlbumsInfoBean>>) {
        executeQuietly(service.personalAlbumListSimple(), responseCallback)
    }

    /**
     * 收藏的专辑列表
     */
    fun getCollectAlbumListSimple(responseCallback: RequestCallback<List<AlbumsInfoBean>>) {
        executeQuietly(service.getCollectAlbumListSimple(), responseCallback)
    }


    /**
     * 已购的收费专辑列表
     */
    fun getPaidAlbumListSimple(responseCallback: RequestCallback<List<AlbumsInfoBean>>) {
        executeQuietly(service.paidAlbumListSimple(), responseCallback)
    }

    /**
     * 专辑添加声音
     */
    fun addAudioToAlbum(
        albumId: String,
        audioIds: List<String>,
        responseCallback: RequestCallback<String>
    ) {
        // The body is filled field by field: albumId as given, and audioIds as the value
        // StringUtils.appendString makes from the list rather than the list itself.
        val bean = AddAudioToAlbumReqBean()
        bean.albumId = albumId
        bean.audioIds = StringUtils.appendString(audioIds)
        execute(service.addAudioToAlbum(bean), responseCallback)
    }
}
