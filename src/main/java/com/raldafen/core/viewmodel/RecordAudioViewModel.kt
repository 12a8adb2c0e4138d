/*
 * Pages the clock records of one audio into an adapter through AdapterPagingHelper, deletes single
 * records, and fetches that audio's intro and lyrics. Intro and lyrics are cached as the last
 * value in their LiveData, keyed by audioId, and subclasses learn of fresh results through
 * onGetAudioIntro and onGetAudioLyrics. audioId must be set and setRecordHistoryAdapter called
 * before pages can load, because the helper's load callback is what drives loadRecordPage.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.PlayerPhoneDataSource
import com.raldafen.core.http.datasource.RecordDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioIntroBean
import com.raldafen.core.model.AudioLyricsBean
import com.raldafen.core.model.RecordBean
import com.raldafen.core.widget.page.AdapterPagingHelper

open class RecordAudioViewModel:BaseViewModel() {
    private val recordDataSource = RecordDataSource(this)
    private val playerPhoneDataSource = PlayerPhoneDataSource(this)
    var recordHistoryHelper: AdapterPagingHelper<BaseQuickAdapter<RecordBean, *>, RecordBean>? = null
    val audioIntroLiveData = MutableLiveData<AudioIntroBean>()
    val audioLyricsLiveData = MutableLiveData<AudioLyricsBean>()
    /**
     * Audio whose records are paged; while it is blank, loadRecordPage sends no request.
     */
    var audioId = ""

    private fun loadRecordPage(helper: AdapterPagingHelper<BaseQuickAdapter<RecordBean, *>, RecordBean>, page: Int, pageSize: Int) {
        if (audioId.isNotBlank()) recordDataSource.getAudioClockList(audioId, page, pageSize, object : RequestMultiplyCallback<BasePageArrayBean<List<RecordBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<RecordBean>>) {
                helper.insertData(data)
            }

            // A failed page shows the message and rolls the helper's page back so the same page
            // can be requested again.
            override fun onFail(exception: BaseException) {
                showToast(exception.message)
                helper.rollbackPageOnFail()
            }
        },true)
    }

    fun deleteRecord(position: Int) {
        // The record is taken from the helper before the request and removed by that reference on
        // success; with no helper or no record, no request is sent.
        val bean = recordHistoryHelper?.get(position)
        if (bean != null) recordDataSource.deleteClock(bean.clockId, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                recordHistoryHelper?.remove(bean)
            }
        })
    }

    fun getAudioIntro(audioId: String) {
        val bean = audioIntroLiveData.value
        if (bean != null && bean.audioId == audioId) {
            // For the same audio, reassigning the cached value makes LiveData notify observers
            // again without a request, and onGetAudioIntro is not called.
            audioIntroLiveData.value = audioIntroLiveData.value
            return
        }
        playerPhoneDataSource.getAudioIntro(audioId, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                AudioIntroBean().apply {
                    this.audioId = audioId
                    audioIntro = data
                    audioIntroLiveData.value = this
                    onGetAudioIntro(this)
                }
            }
        })
    }

    fun getAudioLyrics(audioId: String) {
        val bean = audioLyricsLiveData.value
        if (bean != null && bean.audioId == audioId) {
            // Same cache rule as getAudioIntro: only the last fetched audio's lyrics are kept.
            audioLyricsLiveData.value = audioLyricsLiveData.value
            return
        }
        playerPhoneDataSource.getAudioLyrics(audioId, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                AudioLyricsBean().apply {
                    this.audioId = audioId
                    audioLyrics = data
                    audioLyricsLiveData.value = this
                    onGetAudioLyrics(this)
                }
            }
        })
    }


    /**
     * Returns a new empty list while no adapter has been set.
     */
    fun getRecordBeanList() = recordHistoryHelper?.data ?: ArrayList()

    fun setRecordHistoryAdapter(myAdapter: BaseQuickAdapter<RecordBean, *>) {
        // The previous helper is released before being replaced.
        recordHistoryHelper?.release()
        recordHistoryHelper = AdapterPagingHelper(
            myAdapter,
            object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    // Reads the field at call time, so loads go to whichever helper is current.
                    recordHistoryHelper?.let {
                        loadRecordPage(
                            it,
                            page,
                            pageSize
                        )
                    }
                }
            }
        )
    }

    protected open fun onGetAudioIntro(bean: AudioIntroBean) {}

    protected open fun onGetAudioLyrics(bean: AudioLyricsBean) {}

}
