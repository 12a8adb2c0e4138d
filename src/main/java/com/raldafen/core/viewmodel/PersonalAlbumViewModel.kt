/*
 * Loads three album lists (personal, paid and collected) into LiveData and applies bulk open,
 * private and delete operations to the albums flagged as selected in the personal list. Each fetch
 * writes to its LiveData only from onSuccess. The bulk operations read the selection from the
 * personal list's current value, so they depend on getPersonalAlbumList having delivered a list
 * with isSelected flags set. Adding audio to an album reloads the personal list afterwards.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.ManageAlbumDataSource
import com.raldafen.core.http.datasource.PersonalAlbumDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean

/**
 * 个人专辑ViewModel
 */
class PersonalAlbumViewModel : BaseViewModel() {

	private val personalAlbumDataSource = PersonalAlbumDataSource(this)
	private val manageAlbumDataSource = ManageAlbumDataSource(this)

	private val personalAlbumList = MutableLiveData<List<AlbumsInfoBean>>()
	/**
	 * The getter returns the same MutableLiveData instance, so outside callers can write to it as
	 * well as observe it.
	 */
	val personalAlbumListLiveData: MutableLiveData<List<AlbumsInfoBean>>
		get() = personalAlbumList

	private val paidAlbumList = MutableLiveData<List<AlbumsInfoBean>>()
	val paidAlbumListLiveData: MutableLiveData<List<AlbumsInfoBean>>
		get() = paidAlbumList


	private val collectAlbumList = MutableLiveData<List<AlbumsInfoBean>>()
	val collectAlbumListLiveData: MutableLiveData<List<AlbumsInfoBean>>
		get() = collectAlbumList


	/**
	 * Recomputed on every read from the personal list. For example, with three loaded albums of
	 * which only the second is selected, it returns a one-element list holding that album's
	 * albumId.
	 */
	val selectedId: List<String>
		get() {
			// The Elvis return gives an empty list when nothing has been loaded yet, which the
			// bulk operations treat as "nothing selected".
			val list: List<AlbumsInfoBean> = personalAlbumList.value ?: return mutableListOf()
			val selectedIdList: MutableList<String> = mutableListOf()
			for (bean in list) {
				if (bean.isSelected) {
					selectedIdList.add(bean.albumId)
				}
			}
			return selectedIdList
		}

	fun getPersonalAlbumList() {
		personalAlbumDataSource.getPersonalAlbumListSimple(object :
			RequestCallback<List<AlbumsInfoBean>> {
			override fun onSuccess(data: List<AlbumsInfoBean>) {
				personalAlbumListLiveData.value = data
			}
		})
	}


	fun getCollectAlbumList() {
		personalAlbumDataSource.getCollectAlbumListSimple(object :
			RequestCallback<List<AlbumsInfoBean>> {
			override fun onSuccess(data: List<AlbumsInfoBean>) {
				collectAlbumListLiveData.value = data
			}
		})
	}


	fun getPaidAlbumList() {
		personalAlbumDataSource.getPaidAlbumListSimple(object :
			RequestCallback<List<AlbumsInfoBean>> {
			override fun onSuccess(data: List<AlbumsInfoBean>) {
				paidAlbumListLiveData.value = data
			}
		})
	}


	fun addAudioToAlbum(albumId: String, audioIdList: List<String>) {
		personalAlbumDataSource.addAudioToAlbum(albumId, audioIdList, object :
			RequestCallback<String> {
			override fun onSuccess(data: String?) {
				// The returned message is shown only when it is non-null and non-blank. The
				// personal list is then fetched again so observers get the updated albums.
				data?.takeIf { it.isNotBlank() }?.let { showToast(it) }
				getPersonalAlbumList()
			}
		})
	}


	fun openAlbums() {
		// The selection is read once, so the empty check and the request use the same list.
		val selectedIdList = selectedId
		if (selectedIdList.isEmpty()) {
			showToast("请选择专辑")
			return
		}
		// On success the view is finished rather than the list being reloaded.
		manageAlbumDataSource.openAlbums(selectedIdList, object : RequestCallback<String> {
			override fun onSuccess(data: String?) {
				showToast("操作成功")
				finishView()
			}
		})
	}

	fun privateAlbums() {
		val selectedIdList = selectedId
		if (selectedIdList.isEmpty()) {
			showToast("请选择专辑")
			return
		}
		manageAlbumDataSource.privateAlbums(selectedIdList, object : RequestCallback<String> {
			override fun onSuccess(data: String?) {
				showToast("操作成功")
				finishView()
			}
		})
	}

	/**
	 * This follows the same steps as openAlbums; only the request and the success message differ.
	 */
	fun deleteAlbums() {
		val selectedIdList = selectedId
		if (selectedIdList.isEmpty()) {
			showToast("请选择专辑")
			return
		}
		manageAlbumDataSource.deleteAlbums(selectedIdList, object : RequestCallback<String> {
			override fun onSuccess(data: String?) {
				showToast("已删除专辑")
				finishView()
			}
		})
	}


}
