/*
 * Drives an album detail view for the album named by albumId, which must be set before any request
 * that uses it. Album info is loaded into albumHomeDetailBeanLiveData, and the collect toggle and
 * both goods lookups read that last loaded value. Audio tracks are paged through an
 * AdapterPagingHelper created by setAlbumAudioListAdapter. Its load-more callback fetches pages
 * and fills audioSizeLiveData with the server total on the first successful page, and deletions
 * then decrement that count locally. Device playback and plan counts report through actionLiveData
 * and planSizeLiveData.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AlbumActionDataSource
import com.raldafen.core.http.datasource.AudioActionDataSource
import com.raldafen.core.http.datasource.PlanDataSource
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.PlanInfoBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class AlbumDetailViewModel : BaseViewModel() {
    companion object {
        /**
         * Posted to actionLiveData after a device playback request succeeds.
         */
        const val CODE_NAV_TO_DEVICE_PLAYER = 10
    }

    private val albumActionDataSource = AlbumActionDataSource(this)
    private val audioActionDataSource = AudioActionDataSource(this)
    private val playerDeviceDataSource = PlayerDeviceDataSource(this)
    private val planDataSource = PlanDataSource(this)
    val actionLiveData = MutableLiveData<Int>()
    val albumHomeDetailBeanLiveData = MutableLiveData<AlbumsInfoBean>()

    var albumAudioHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>? =
        null
    val planSizeLiveData = MutableLiveData<Int>()

    var albumId: String = ""
    val audioSizeLiveData = MutableLiveData<Int>()

    /**
     * 收藏当前专辑
     */
    private fun collectCurrentAlbum() {
        albumActionDataSource.collectAlbum(
            albumId,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    // Reloads the detail so that collectState in the LiveData reflects the new
                    // state.
                    getAlbumDetail()
                    ToastHolder.showCollectSuccess()
                }
            })
    }

    /**
     * 取消收藏当前专辑
     */
    private fun unCollectCurrentAlbum() {
        albumActionDataSource.unCollectAlbum(
            albumId,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    getAlbumDetail()
                }
            })
    }

    fun changeCollectAlbumState() {
        // Does nothing until a detail has been loaded. A collectState of 1 is treated as
        // collected, and any other value as not collected.
        albumHomeDetailBeanLiveData.value?.let {
            if (it.collectState == 1) {
                unCollectCurrentAlbum()
            } else {
                collectCurrentAlbum()
            }
        }
    }

    fun deleteAudios(audioBean: AudioBean) {
        audioActionDataSource.deleteAudios(
            audioBean.albumId ?: "",
            audioBean.audioId,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("已删除")
                    // Removes the item locally instead of reloading the page. The count drops by
                    // one only if a total is already known, for example 12 becomes 11.
                    albumAudioHelper?.remove(audioBean)
                    audioSizeLiveData.value?.run {
                        audioSizeLiveData.value = this - 1
                    }

                }
            })
    }

    fun getAlbumDetail() {
        albumActionDataSource.getAlbumDetail(
            albumId,
            object : RequestCallback<AlbumsInfoBean> {
                override fun onSuccess(data: AlbumsInfoBean) {
                    albumHomeDetailBeanLiveData.value = data
                }
            })
    }

    fun getAudioList(): MutableList<AudioBean> {
        // Falls back to a fresh empty list when no adapter has been set, so changes made to that
        // list are not kept anywhere.
        return albumAudioHelper?.data ?: arrayListOf()
    }

    fun getGoodsAlbum(): AlbumGoodsBean? {
        val albumsInfoBean = albumHomeDetailBeanLiveData.value
        if (albumsInfoBean != null) {
            // Purchase goods apply only when lockState is 1 and albumType is 2. The first goods
            // entry with goodsType 1 is returned; otherwise the result is null.
            if (albumsInfoBean.lockState == 1 && albumsInfoBean.albumType == 2) {
                if (albumsInfoBean.goodsList != null) {
                    for (albumGoodsBean in albumsInfoBean.goodsList!!) {
                        if (albumGoodsBean.goodsType == 1) {
                            return albumGoodsBean
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Unlike getGoodsAlbum, this lookup is not gated by lock state or album type. It returns the
     * first entry with goodsType 2, or null.
     */
    fun getGoodsPictureBook(): AlbumGoodsBean? {
        val albumsInfoBean = albumHomeDetailBeanLiveData.value
        if (albumsInfoBean != null) {
            if (albumsInfoBean.goodsList != null) {
                for (albumGoodsBean in albumsInfoBean.goodsList!!) {
                    if (albumGoodsBean.goodsType == 2) {
                        return albumGoodsBean
                    }
                }
            }
        }
        return null
    }

    fun getPlanList() {
        planDataSource.getPlanList(object : RequestCallback<List<PlanInfoBean>> {
            override fun onSuccess(data: List<PlanInfoBean>) {
                // Only the number of plans is kept.
                planSizeLiveData.value = data.size
            }
        })
    }

    fun godevplayalbum() {
        // The request is sent only when the device check passes, and position 0 is passed along
        // with albumId.
        if (ToastHolder.checkDeviceWithToast()) {
            playerDeviceDataSource.godevplayalbum(albumId, 0,
                object : RequestCallback<String> {
                    override fun onSuccess(data: String?) {
                        actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                    }
                })
        }
    }

    fun setAlbumAudioListAdapter(myAdapter: BaseQuickAdapter<AudioBean, *>) {
        // The listener reads albumAudioHelper rather than a local value, because the helper does
        // not exist yet while its own listener is being built. Pages then load through
        // loadAlbumAudioPage.
        albumAudioHelper = AdapterPagingHelper(
            myAdapter,
            object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    albumAudioHelper?.let {
                        loadAlbumAudioPage(it, page, pageSize)
                    }
                }
            })
    }

    fun shareAlbum(albumId: String, goodsType: Int) {
        albumActionDataSource.shareOrder(albumId, goodsType, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
            }
        })
    }

    /**
     * 分页加载专辑音频，失败时回退页码
     */
    private fun loadAlbumAudioPage(
        helper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>,
        page: Int,
        pageSize: Int
    ) {
        albumActionDataSource.getAlbumAudio(
            albumId, page, pageSize,
            object : RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>> {
                override fun onSuccess(data: BasePageArrayBean<List<AudioBean>>) {
                    helper.insertData(data)
                    // Only the first successful page sets the total, so later pages do not
                    // overwrite a count already lowered by deleteAudios.
                    if (audioSizeLiveData.value == null) {
                        audioSizeLiveData.value = data.total
                    }
                }

                override fun onFail(exception: BaseException) {
                    // Undoes the page advance for the failed load, then shows the error message.
                    helper.rollbackPageOnFail()
                    showToast(exception.message)
                }
            }, page > 0)
    }

    /**
     * Variant that plays from the given track position, taking the album id from the audio item
     * rather than from albumId.
     */
    fun godevplayalbum(audioId: AudioBean, position: Int) {
        if (ToastHolder.checkDeviceWithToast()) {
            playerDeviceDataSource.godevplayalbum(
                audioId.albumId ?: "",
                position,
                object : RequestCallback<String> {
                    override fun onSuccess(data: String?) {
                        actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                    }
                })
        }
    }

}
