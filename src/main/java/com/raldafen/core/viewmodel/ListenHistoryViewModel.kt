/*
 * Loads the user's album, audio and FM listening history into separate LiveData lists, each
 * replaced whole on success. Audio history also emits its size on refreshTitleEvent. FM subscribe
 * and unsubscribe update followState on the passed bean, and only after the request succeeds.
 * Playing a history entry on a device first requires ToastHolder.checkDeviceWithToast to return
 * true.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.FmDataSource
import com.raldafen.core.http.datasource.ListenHistoryDataSource
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.FmInfoBean

class ListenHistoryViewModel : BaseViewModel() {

    private val listenHistoryDataSource = ListenHistoryDataSource(this)
    private val fmDataSource = FmDataSource(this)
    private val playerDeviceDataSource = PlayerDeviceDataSource(this)

    /**
     * Receives the audio history count right after audioListLiveData is set; for example, 12
     * entries emit 12.
     */
    val refreshTitleEvent = MutableLiveData<Int>()

    val actionLiveData = MutableLiveData<Int>()

    val albumListLiveData = MutableLiveData<List<AlbumsInfoBean>>()
    val audioListLiveData = MutableLiveData<List<AudioBean>>()
    val fmListLiveData = MutableLiveData<List<FmInfoBean>>()

    fun getAlbumHistory() {
        listenHistoryDataSource.getAlbumHistory(object : RequestCallback<List<AlbumsInfoBean>> {
            override fun onSuccess(data: List<AlbumsInfoBean>) {
                albumListLiveData.value = data
            }
        })
    }

    fun getAudioHistory() {
        listenHistoryDataSource.getAudioHistory(object : RequestCallback<List<AudioBean>> {
            override fun onSuccess(data: List<AudioBean>) {
                audioListLiveData.value = data
                refreshTitleEvent.value = data.size
            }
        })
    }

    fun getFmHistory() {
        listenHistoryDataSource.getFmHistory(object : RequestCallback<List<FmInfoBean>> {
            override fun onSuccess(data: List<FmInfoBean>) {
                fmListLiveData.value = data
            }
        })
    }

    /**
     * position is forwarded unchanged; the returned string is ignored and only
     * CODE_NAV_TO_DEVICE_PLAYER is emitted.
     */
    fun goDevPlayHistory(position: Int) {
        if (ToastHolder.checkDeviceWithToast()) {
            playerDeviceDataSource.goDevPlayHistory(position, object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                }
            })
        }
    }

    /**
     * followState is changed in place on the bean rather than through fmListLiveData, so observers
     * of that LiveData are not notified of the change.
     */
    fun subscribeFm(fmInfoBean: FmInfoBean) {
        fmDataSource.subscribeFm(fmInfoBean.fmId, object : RequestCallback<Int> {
            override fun onSuccess(data: Int?) {
                showToast("已订阅电台")
                fmInfoBean.followState = 1
            }
        })
    }

    /**
     * Mirrors subscribeFm, resetting followState to 0 after success.
     */
    fun unsubscribeFm(fmInfoBean: FmInfoBean) {
        fmDataSource.unsubscribeFm(fmInfoBean.fmId, object : RequestCallback<Int> {
            override fun onSuccess(data: Int?) {
                showToast("已取消订阅")
                fmInfoBean.followState = 0
            }
        })
    }

    companion object {
        //跳转至设备播放页面
        const val CODE_NAV_TO_DEVICE_PLAYER = 10
    }
}
