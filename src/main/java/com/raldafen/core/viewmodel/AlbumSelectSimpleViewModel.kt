/*
 * Loads three album lists, personal, paid and collected, each through its own request on one
 * PersonalAlbumDataSource, and publishes each result to its matching LiveData. The requests share
 * no state and can be issued in any order, and each success replaces the earlier value of its own
 * LiveData only.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.PersonalAlbumDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean

class AlbumSelectSimpleViewModel : BaseViewModel() {
    /**
     * Bound to this view model; all three list requests go through it.
     */
    private val dataSource = PersonalAlbumDataSource(this)
    /**
     * 个人专辑列表
     */
    val personalAlbumListLiveData: MutableLiveData<List<AlbumsInfoBean>> = MutableLiveData()

    /**
     * 付费专辑列表
     */
    val paidAlbumListLiveData: MutableLiveData<List<AlbumsInfoBean>> = MutableLiveData()

    /**
     * 收藏专辑列表
     */
    val collectAlbumListLiveData: MutableLiveData<List<AlbumsInfoBean>> = MutableLiveData()

    /**
     * 获取简版个人专辑列表
     */
    fun getPersonalAlbumListSimple() {
        dataSource.getPersonalAlbumListSimple(object : RequestCallback<List<AlbumsInfoBean>> {
            override fun onSuccess(data: List<AlbumsInfoBean>) {
                // Observers of this LiveData receive the delivered list unchanged, replacing
                // whatever list was published before.
                personalAlbumListLiveData.value = data
            }
        })
    }

    /**
     * 获取简版付费专辑列表
     */
    fun getPaidAlbumListSimple() {
        dataSource.getPaidAlbumListSimple(object : RequestCallback<List<AlbumsInfoBean>> {
            override fun onSuccess(data: List<AlbumsInfoBean>) {
                paidAlbumListLiveData.value = data
            }
        })
    }

    /**
     * 获取简版收藏专辑列表
     */
    fun getCollectAlbumListSimple() {
        dataSource.getCollectAlbumListSimple(object : RequestCallback<List<AlbumsInfoBean>> {
            override fun onSuccess(data: List<AlbumsInfoBean>) {
                collectAlbumListLiveData.value = data
            }
        })
    }
}
