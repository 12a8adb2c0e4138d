/*
 * Loads the user's personal albums and filters them locally by name. The full result is kept in a
 * private cache LiveData, while the public LiveData shows either that full list or the current
 * search result, so a search never needs a new request.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.PersonalAlbumDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.orhanobut.logger.Logger

class PersonalAlbumHomeViewModel : BaseViewModel() {

    private val personalAlbumDataSource = PersonalAlbumDataSource(this)
    val personalAlbumListLiveData = MutableLiveData<List<AlbumsInfoBean>>()
    private val personalAlbumListCacheLiveData = MutableLiveData<List<AlbumsInfoBean>>()

    fun getPersonalAlbumList() {
        personalAlbumDataSource.getPersonalAlbumListSimple(object : RequestCallback<List<AlbumsInfoBean>> {
            override fun onSuccess(data: List<AlbumsInfoBean>) {
                personalAlbumListLiveData.value = data
                personalAlbumListCacheLiveData.value = data
            }
        })
    }

    fun onSearchKeyChanged(key: String) {
        val searchKey = key.trim()
        if (searchKey.isBlank()) {
            Logger.e("key isEmpty")
            // A blank or whitespace-only key restores the full cached list, or an empty list if
            // nothing has loaded yet.
            personalAlbumListLiveData.value = personalAlbumListCacheLiveData.value ?: mutableListOf()
            return
        }
        val cacheList = personalAlbumListCacheLiveData.value ?: mutableListOf()

        // Matching is a case-sensitive substring test on the trimmed key: " Trip " matches "Summer
        // Trip" but not "summer trip".
        val searchResultList = cacheList.filter {
            it.albumName.contains(searchKey)
        }.toMutableList()

        personalAlbumListLiveData.value = searchResultList

    }
}
