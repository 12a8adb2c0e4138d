/*
 * Loads a streamer's audio list page by page into an adapter and asks the device side to play a
 * streamer's audio, reporting results through LiveData. setStreamerAudioAdapter must run first: it
 * builds the paging helper, whose load-more callback runs loadAudioPage with the current
 * streamerUid, so streamerUid should be set before paging starts. Each successful page goes into
 * the helper and its total is posted to refreshTitleEvent. A failed page shows a toast and rolls
 * the helper's page back.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.http.datasource.StreamerDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class StreamerAudioViewModel : BaseViewModel() {

    private val streamerDataSource : StreamerDataSource =
        StreamerDataSource(this)
    /**
     * Stays null until setStreamerAudioAdapter runs, so no page loads before that.
     */
    var streamerAudioListHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>? = null

    private val playerDeviceDataSource : PlayerDeviceDataSource =
        PlayerDeviceDataSource(this)

    /**
     * Receives CODE_NAV_TO_DEVICE_PLAYER once a play request succeeds.
     */
    val actionLiveData = MutableLiveData<Int>()

    var streamerUid: String = ""

    val refreshTitleEvent = MutableLiveData<Int>()

    companion object {
        const val CODE_NAV_TO_DEVICE_PLAYER = 10
    }

    /**
     * Takes the helper as a parameter so the callbacks update the helper that asked for this page.
     */
    private val loadAudioPage =
        { helper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>, page: Int, pageSize: Int ->
            streamerDataSource.getStreamerAudioList(streamerUid,
                page,
                pageSize,
                object : RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>> {
                    override fun onFail(exception: BaseException) {
                        showToast(exception.message)
                        helper.rollbackPageOnFail()
                    }

                    override fun onSuccess(data: BasePageArrayBean<List<AudioBean>>) {
                        helper.insertData(data)
                        // Posts the response's total rather than this page's size, e.g. 37 even
                        // when the page holds 20 items.
                        refreshTitleEvent.value = data.total
                    }
                }, page > 0)
        }


    /**
     * While no helper exists, each read returns a new empty list, so items added to it are not
     * kept.
     */
    val audioBeanList get() = streamerAudioListHelper?.data ?: mutableListOf()


    fun godevplaystreamer(streamerId: String, position: Int) {
        // Sends the request only when the check returns true. Only onSuccess is overridden, so a
        // failed request leaves actionLiveData unchanged.
        if (ToastHolder.checkDeviceWithToast()) {
            playerDeviceDataSource.godevplaystreamer(
                streamerId,
                position,
                object : RequestCallback<String> {
                    override fun onSuccess(data: String?) {
                        actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                    }
                }
            )
        }
    }


    fun setStreamerAudioAdapter(myAdapter: BaseQuickAdapter<AudioBean, *>) {
        // Replaces any earlier helper. The listener reads the property at call time, so it always
        // loads into the current helper.
        streamerAudioListHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
            override fun onLoadMore(page: Int, pageSize: Int) {
                streamerAudioListHelper?.let {
                    loadAudioPage(it, page, pageSize)
                }
            }
        })
    }
}
