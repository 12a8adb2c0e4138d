/*
 * Loads the user's collected albums and audios as two paged lists. Each list is driven by an
 * AdapterPagingHelper whose load-more listener calls back into the matching fetch method. A
 * successful page is inserted into the helper and its total goes to a size LiveData; a failure
 * shows the message and rolls the helper's page back. The setAlbumBeanAdapter and
 * setAudioBeanAdapter methods must run first, because unCollectAlbum and unCollectAudio return
 * without a request while their helper is null. Uncollecting removes the row at the given position
 * and lowers the matching count by one.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AlbumActionDataSource
import com.raldafen.core.http.datasource.AudioActionDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class CollectedViewModel : BaseViewModel() {

    /**
     * Stays null until setAudioBeanAdapter runs; albumHelper below follows the same rule with
     * setAlbumBeanAdapter.
     */
    var audioHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>? = null
    var albumHelper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>? = null
    private val audioActionDataSource = AudioActionDataSource(this)
    private val albumActionDataSource = AlbumActionDataSource(this)

    val audioSizeLiveData = MutableLiveData<Int>()
    val albumSizeLiveData = MutableLiveData<Int>()

    fun getCollectAlbumList(
        albumHelper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>,
        page: Int,
        pageSize: Int
    ) {
        // The last argument is true for any page after the first, so page 1 passes false and page
        // 2 passes true.
        albumActionDataSource.getCollectAlbumSimpleList(page, pageSize,
            object : RequestMultiplyCallback<BasePageArrayBean<List<AlbumsInfoBean>>> {
                override fun onSuccess(data: BasePageArrayBean<List<AlbumsInfoBean>>) {
                    // The count shows the server total, not the number of rows loaded so far.
                    albumSizeLiveData.value = data.total
                    albumHelper.insertData(data)
                }

                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    // Rolling back keeps the helper's page number in step, so the next load-more
                    // asks for the same page again.
                    albumHelper.rollbackPageOnFail()
                }

            }, page > 1)
    }

    fun getCollectAudioList(
        audioHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>,
        page: Int,
        pageSize: Int
    ) {
        audioActionDataSource.getCollectAudioList(page, pageSize,
            object : RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>> {
                override fun onSuccess(data: BasePageArrayBean<List<AudioBean>>) {
                    audioHelper.insertData(data)
                    audioSizeLiveData.value = data.total
                }

                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    audioHelper.rollbackPageOnFail()
                }

            }, page > 1)
    }

    fun setAlbumBeanAdapter(myAdapter: BaseQuickAdapter<AlbumsInfoBean, *>) {
        // The listener reads the albumHelper property when it fires rather than capturing a
        // helper, and it skips the request while the property is null.
        albumHelper = AdapterPagingHelper(myAdapter,
            object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    albumHelper?.let { getCollectAlbumList(it, page, pageSize) }
                }
            })
    }

    fun setAudioBeanAdapter(myAdapter: BaseQuickAdapter<AudioBean, *>) {
        audioHelper = AdapterPagingHelper(myAdapter,
            object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    audioHelper?.let { getCollectAudioList(it, page, pageSize) }
                }
            })
    }

    fun unCollectAlbum(position: Int) {
        // If the helper is unset or has no item at this position, nothing is sent.
        val albumBean = albumHelper?.get(position)
        if (albumBean == null) return
        albumActionDataSource.unCollectAlbum(albumBean.albumId,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("已取消收藏")
                    // The position was captured before the request, and the row at that index is
                    // removed once the server confirms.
                    albumHelper?.remove(position)
                    // The count is lowered only if a total has been loaded; for example 5 becomes
                    // 4, and a null value stays null.
                    albumSizeLiveData.value?.let { albumSizeLiveData.value = it - 1 }
                }
            })
    }

    fun unCollectAudio(position: Int) {
        val audioBean = audioHelper?.get(position)
        if (audioBean == null) return
        audioActionDataSource.unCollectAudio(audioBean.audioId,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("已取消收藏")
                    // This is the audio counterpart of the album removal: the same captured
                    // position and the same decrement that only runs when a count is known.
                    audioHelper?.remove(position)
                    audioSizeLiveData.value?.let { audioSizeLiveData.value = it - 1 }
                }
            })
    }

}
