/*
 * Keeps a streamer's home page state in a StreamerPresenter and syncs it with the server.
 * getStreamerDetail fetches the profile, stores it and its follow state in the presenter, then
 * posts REFRESH_VIEW on actionEvent so the view redraws. Follow, unfollow and the avatar change
 * each end by calling getStreamerDetail again, so every successful change ends with a fresh load
 * and a refresh event. streamerUid must be set first, because the follow, unfollow and detail
 * requests all send it.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.FollowDataSource
import com.raldafen.core.http.datasource.StreamerDataSource
import com.raldafen.core.http.datasource.UploadFileDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ImageBean
import com.raldafen.core.model.StreamerInfoBean

class StreamerHomeViewModel : BaseViewModel() {

    private val streamerDataSource: StreamerDataSource =
        StreamerDataSource(this)

    private val uploadFileDataSource: UploadFileDataSource =
        UploadFileDataSource(this)

    private val followDataSource: FollowDataSource =
        FollowDataSource(this)

    val streamerPresenter = StreamerPresenter()

    val actionEvent = MutableLiveData<Int>()

    companion object {
        const val REFRESH_VIEW = 10
    }

    var streamerUid: String = ""

    private fun notifyViewRefresh() {
        actionEvent.value = REFRESH_VIEW
    }

    private fun followStreamer() {
        followDataSource.follow(streamerUid, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                // Sets the local follow state before reloading, so isFollow is already right if
                // the reload fails. A successful reload replaces it with the server's value.
                streamerPresenter.followState = 1
                getStreamerDetail()
            }
        })
    }

    private fun unfollowStreamer() {
        followDataSource.unFollow(streamerUid, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                streamerPresenter.followState = 0
                getStreamerDetail()
            }
        })
    }

    /**
     * Runs in two steps: it uploads the file, then sends the first uploaded path as the new
     * avatar. An empty upload result ends the chain with no further request.
     */
    fun alterHomePageAvatar(filePath: String) {
        uploadFileDataSource.uploadImageUser(filePath, object : RequestCallback<List<ImageBean>>{
            override fun onSuccess(data: List<ImageBean>) {
                if (data.isNotEmpty()) {
                    streamerDataSource.alterHomePageAvatar(data[0].filePath, object : RequestCallback<String> {
                        override fun onSuccess(data: String?) {
                            getStreamerDetail()
                        }
                    })
                }
            }
        })
    }

    fun changeFollowState() {
        // Chooses by the local followState: 1 sends unfollow, and any other value sends follow.
        if (streamerPresenter.isFollow()) {
            unfollowStreamer()
        } else {
            followStreamer()
        }
    }

    fun getStreamerDetail() {
        streamerDataSource.getStreamerDetail(streamerUid, object : RequestCallback<StreamerInfoBean> {
            override fun onSuccess(data: StreamerInfoBean) {
                streamerPresenter.streamerInfoBean = data
                streamerPresenter.followState = data.followState
                notifyViewRefresh()
            }
        }, streamerPresenter.streamerInfoBean != null)
    }
}
