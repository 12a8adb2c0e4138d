/*
 * Drives a paged audio list and the collect and uncollect actions for an audio list screen.
 * setAlbumAudioListAdapter must be called first to create albumAudioHelper. Its load-more callback
 * then fetches pages from the album source when albumId is set, otherwise from the streamer source
 * when streamerUid is set, and does nothing when both are blank. Pages are inserted into the
 * helper, and action results are signalled through actionEventLiveData with the companion codes
 * instead of finishing the view.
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
import com.raldafen.core.http.datasource.StreamerDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class AudioMoreFunViewModel : BaseViewModel() {

    /**
     * Null until setAlbumAudioListAdapter runs; until then getAudioList returns an empty list.
     */
    var albumAudioHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>? = null
    private val audioActionDataSource = AudioActionDataSource(this)
    fun collectAudio(audioIds: String) {
        audioActionDataSource.collectAudio(
            audioIds,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    actionEventLiveData.value = COLLECT_AUDIO_SUCC
                }
            }
        )
    }

    fun collectAudioList(audioIds: String) {
        audioActionDataSource.collectAudioList(audioIds, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                actionEventLiveData.value = COLLECT_AUDIO_SUCC
            }
        })
    }


    /**
     * Carries COLLECT_AUDIO_SUCC or UN_COLLECT_AUDIO_SUCC. Both collect calls post the same code,
     * so observers cannot tell the single form from the list form.
     */
    val actionEventLiveData = MutableLiveData<Int>()
    private val albumActionDataSource = AlbumActionDataSource(this)
    /**
     * albumId takes precedence over streamerUid when both are non-blank, and one of them must be
     * set before the first load-more or no request is made.
     */
    var albumId: String = ""
    var streamerUid: String = ""
    private val streamerDataSource = StreamerDataSource(this)

    private fun loadAlbumAudio(
        albumAudioHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>,
        page: Int,
        pageSize: Int
    ) {
        // The last argument is page > 1, so page 1 passes false and every later page passes true.
        albumActionDataSource.getAlbumAudio(
            albumId,
            page,
            pageSize,
            object : RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>> {
                // The helper's page is rolled back so the same page can be requested again, and
                // the error message is shown.
                override fun onFail(exception: BaseException) {
                    albumAudioHelper.rollbackPageOnFail()
                    showToast(exception.message)
                }

                override fun onSuccess(data: BasePageArrayBean<List<AudioBean>>) {
                    albumAudioHelper.insertData(data)
                }
            },
            page > 1
        )
    }

    private fun loadStreamerAudio(
        albumAudioHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>,
        page: Int,
        pageSize: Int
    ) {
        streamerDataSource.getStreamerAudioList(
            streamerUid,
            page,
            pageSize,
            object : RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>> {
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    albumAudioHelper.rollbackPageOnFail()
                }

                override fun onSuccess(data: BasePageArrayBean<List<AudioBean>>) {
                    albumAudioHelper.insertData(data)
                }
            },
            page > 1
        )
    }

    /**
     * Reads the helper's current data, so the result reflects every page inserted so far.
     */
    fun getAudioList(): List<AudioBean> = albumAudioHelper?.data ?: ArrayList()


    fun getSelectedAudioIdList(audioBeanList: List<AudioBean>): List<String> {
        val result: MutableList<String> = ArrayList()
        audioBeanList.forEach {
            if (it.isSelect) {
                result.add(it.audioId)
            }
        }

        return result
    }

    fun setAlbumAudioListAdapter(myAdapter: BaseQuickAdapter<AudioBean, *>) {
        albumAudioHelper =
            AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>(myAdapter,
                object : AdapterPagingHelper.LoadMoreListener {
                    override fun onLoadMore(page: Int, pageSize: Int) {
                        // albumId and streamerUid are read on each load, so changing them
                        // redirects later page requests to the other source.
                        albumAudioHelper?.also {
                            if (albumId.isNotBlank()) {
                                loadAlbumAudio(it, page, pageSize)
                            } else if (streamerUid.isNotBlank()) {
                                loadStreamerAudio(it, page, pageSize)
                            }
                        }
                    }
                })
    }

    fun unCollectAudio(audioIds: String) {
        audioActionDataSource.unCollectAudio(
            audioIds,
            object : RequestCallback<String> {
                // Unlike the collect calls, uncollect also shows a toast before posting its code.
                override fun onSuccess(data: String?) {
                    ToastHolder.showToast("已取消收藏")
                    actionEventLiveData.value = UN_COLLECT_AUDIO_SUCC
                }
            }
        )
    }

    companion object {
        /**
         * The values are distinct, so a single observer can branch on which action succeeded.
         */
        const val COLLECT_AUDIO_SUCC = 10
        const val UN_COLLECT_AUDIO_SUCC = 20
    }
}
