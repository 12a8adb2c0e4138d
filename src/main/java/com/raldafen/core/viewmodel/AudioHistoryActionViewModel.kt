/*
 * Backs a listening-history screen. It loads the history into audioListLiveData, extracts the
 * selected audio ids from a list, and collects audio either singly or as a list. Both collect
 * paths end in onCollectSuccess, which shows a toast and then calls finishView. The ids are passed
 * as a single string, so turning the selected id list into that string is up to the caller.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.AudioActionDataSource
import com.raldafen.core.http.datasource.ListenHistoryDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean

class AudioHistoryActionViewModel : BaseViewModel() {

    private val listenHistoryDataSource = ListenHistoryDataSource(this)
    val audioListLiveData = MutableLiveData<List<AudioBean>>()

    private val audioActionDataSource = AudioActionDataSource(this)
    fun collectAudio(audioIds: String) {
        audioActionDataSource.collectAudio(
            audioIds,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    onCollectSuccess()
                }
            }
        )
    }

    fun collectAudioList(audioIds: String) {
        audioActionDataSource.collectAudioList(audioIds, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                onCollectSuccess()
            }
        })
    }

    private fun onCollectSuccess() {
        ToastHolder.showCollectSuccess()
        finishView()
    }

    fun getAudioHistory() {
        listenHistoryDataSource.getAudioHistory(object : RequestCallback<List<AudioBean>> {
            override fun onSuccess(data: List<AudioBean>) {
                audioListLiveData.value = data
            }
        })
    }

    /**
     * Returns an empty list rather than null before the history has loaded.
     */
    fun getAudioList(): List<AudioBean> = audioListLiveData.getValue() ?: ArrayList<AudioBean>()


    /**
     * Keeps the input order, and only items with isSelect true contribute; an empty list or one
     * with nothing selected gives an empty result.
     */
    fun getSelectedAudioIdList(audioBeanList: List<AudioBean>): List<String> {
        val result: MutableList<String> = ArrayList()
        audioBeanList.forEach {
            if (it.isSelect) {
                result.add(it.audioId)
            }
        }

        return result
    }
}
