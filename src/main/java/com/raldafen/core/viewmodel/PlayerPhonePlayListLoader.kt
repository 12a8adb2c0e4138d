/*
 * Fetches a whole phone play list for one type and object id by requesting pages of 100 one after
 * another. The accumulated list is published once through audioListLiveData. Each full page
 * triggers the next request from its success callback, and a short or empty page ends the chain.
 * release stops loading for good, so a loader serves a single load.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.PlayerPhoneDataSource
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.PlayListReqBean

class PlayerPhonePlayListLoader  constructor(
    private val type: Int,
    private val objId: String
) {

    /**
     * Incremented before each request, so the first request asks for page 1.
     */
    private var page: Int = 0
    private val playerPhoneDataSource = PlayerPhoneDataSource(null)
    private val pageSize = 100
    /**
     * Set only by release and checked before each request and in both callbacks, so replies that
     * arrive after release are dropped.
     */
    @Volatile
    private var finished = false
    val audioListLiveData = MutableLiveData<List<AudioBean>>()
    private val audioList = mutableListOf<AudioBean>()

    fun loadNextPage() {
        if (finished) {
            return
        }
        page++

        val reqBean = PlayListReqBean()
        reqBean.apply {
            type = this@PlayerPhonePlayListLoader.type
            objId = this@PlayerPhonePlayListLoader.objId
            page = this@PlayerPhonePlayListLoader.page
            limit = pageSize
        }
        playerPhoneDataSource.getPlayerAudioList(reqBean, object :
            RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>> {
            override fun onSuccess(pageData: BasePageArrayBean<List<AudioBean>>) {
                if (finished) {
                    return
                }
                val list = pageData.list
                list.forEach {
                    it.alterAudioType()
                }
                // With 250 items, pages 1 and 2 bring 100 each and page 3 brings 50, so 250 are
                // published. With exactly 200 items, the empty page 3 publishes the 200. Observers
                // receive this loader's own list instance.
                if (list.isEmpty()) {
                    audioListLiveData.value = audioList
                } else if (list.size < pageSize) {
                    audioList.addAll(list)
                    audioListLiveData.value = audioList
                } else {
                    audioList.addAll(list)
                    loadNextPage()
                }

            }

            override fun onFail(exception: BaseException) {
                if (finished) {
                    return
                }
                // A failure on the first page publishes nothing; a later failure publishes the
                // pages gathered so far.
                if (audioList.isNotEmpty()) {
                    audioListLiveData.value = audioList
                }

            }
        })
    }

    fun release(observer: Observer<List<AudioBean>>) {
        finished = true
        audioListLiveData.removeObserver(observer)
        // The value is cleared before the list is emptied, so any remaining observers see null.
        audioListLiveData.value = null
        audioList.clear()


    }


}
