/*
 * Drives a remote playback device from the player screen and mirrors its current track. Track
 * state arrives only through the listener that is registered with PlayerDevicePresenter in init
 * and removed in onCleared. That listener stores the track in audioBeanLiveData and starts the
 * intro and lyrics loads. User commands for play, pause, skip, seek, volume, mode and timer go to
 * PlayerDeviceDataSource, some of them only after the ToastHolder device check, and most of them
 * call refresh on success to ask for the current song again. Collect state changes go through
 * AudioActionDataSource and are signalled through actionLiveData.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AudioActionDataSource
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.player.PlayerDevicePresenter
import com.raldafen.core.player.PlayerDeviceSimpleListener

class PlayerDeviceViewModel : RecordAudioViewModel() {
    private val playerDeviceDataSource = PlayerDeviceDataSource(this)
    private val audioActionDataSource = AudioActionDataSource(this)

    val audioBeanLiveData = MutableLiveData<DevicePlayAudioBean>()
    val playModeLiveData = MutableLiveData<Int>()
    val pauseTimerLiveData = MutableLiveData<Int>()
    /**
     * Posts REFRESH_RECORD when the track changes, and REFRESH_COLLECT_STATE after the collect
     * flag of the current track changes.
     */
    val actionLiveData = MutableLiveData<Int>()

    companion object {
        const val REFRESH_RECORD = 10
        const val REFRESH_COLLECT_STATE = 20
    }

    private val playerDeviceSimpleListener = object : PlayerDeviceSimpleListener {
        override fun onChanged(bean: DevicePlayAudioBean?) {
            if (bean != null) {
                bean.alterAudioType()
                // The previous bean is read before the new one is stored, so REFRESH_RECORD fires
                // only for the first bean or for a different audioId. Updates to the same track
                // still reload the play mode, intro and lyrics.
                val localBean = audioBeanLiveData.value
                audioId = bean.audioId
                audioBeanLiveData.value = bean
                showPlayMode()
                getAudioIntro(audioId)
                getAudioLyrics(audioId)
                if (localBean == null || localBean.audioId != audioId) {
                    actionLiveData.value = REFRESH_RECORD
                }
            }
        }
    }

    /**
     * The listener stays registered for the whole life of the view model and is removed again in
     * onCleared.
     */
    init {
        PlayerDevicePresenter.addListener(playerDeviceSimpleListener)
    }

    fun showPlayMode() {
        playModeLiveData.value = getPlayMode()
    }

    protected override fun onCleared() {
        super.onCleared()
        PlayerDevicePresenter.removeListener(playerDeviceSimpleListener)
    }

    /**
     * Falls back to 100 when no track has been received yet.
     */
    fun getMaxVolume(): Int {
        getPlayingAudioBean()?.let {
            return it.maxVol
        }
        return 100
    }

    fun getPlayingAudioBean(): DevicePlayAudioBean? {
        return audioBeanLiveData.value
    }

    /**
     * Mode 1 is assumed when there is no track yet.
     */
    private fun getPlayMode(): Int {
        getPlayingAudioBean()?.let {
            return it.playmode

        }
        return 1
    }


    fun getDeviceTimer() {
        // Without a default device MAC no timer request is sent, and pauseTimerLiveData keeps its
        // value.
        if (DeviceCache.defaultDeviceMac.isBlank()) {
            return
        }
        playerDeviceDataSource.getDeviceTimer(object : RequestCallback<Int> {
            override fun onSuccess(data: Int) {
                pauseTimerLiveData.value = data
            }

        })
    }

    fun indexplay(idx: Int) {
        if (checkDeviceState()) {
            // Plays item idx on the current track's channel. With no track yet nothing is sent,
            // and success does not call refresh.
            getPlayingAudioBean()?.let {
                playerDeviceDataSource.indexplay(
                    it.channelno, idx,
                    object : RequestCallback<String> {
                        override fun onSuccess(data: String?) {

                        }

                    }
                )
            }
        }

    }

    fun setDeviceTimer(timeMinute: Int) {
        // A minute count of zero or less cancels the timer instead of setting one.
        if (timeMinute <= 0) {
            playerDeviceDataSource.cancelDeviceTimer(object : RequestCallback<String> {
                override fun onSuccess(data: String?) {

                }

            })
        } else {
            playerDeviceDataSource.setDeviceTimer(timeMinute, object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                }

            })
        }

    }

    fun isPlaying(): Boolean {
        getPlayingAudioBean()?.let {
            return it.isPlaying
        }
        return false
    }


    fun changePlayMode() {
        if (checkDeviceState()) {
            // Modes cycle 1 → 3 → 2 → 1, and any value other than 1 or 2 becomes 2.
            // playModeLiveData is not set here; it changes when showPlayMode runs again, which
            // happens on each track update.
            val playMode = when (getPlayMode()) {
                1 -> {
                    3
                }

                2 -> {
                    1

                }
                else -> {
                    2
                }
            }

            setPlayMode(playMode)
        }

    }

    private fun setPlayMode(i: Int) {
        playerDeviceDataSource.playmode(i, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                refresh()
            }

        })
    }

    fun checkDeviceState(): Boolean {
        return ToastHolder.checkDeviceWithToast()
    }

    fun changePlayState() {
        if (checkDeviceState()) {
            // Chooses by the isPlaying flag of the last received track, so with no track yet it
            // sends play.
            if (isPlaying()) {
                pausePlaying()
            } else {
                startPlaying()
            }
        }
    }

    private fun pausePlaying() {
        playerDeviceDataSource.pause(object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                refresh()
            }

        })
    }

    private fun startPlaying() {
        playerDeviceDataSource.play(object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                refresh()
            }

        })
    }

    fun pre() {
        if (checkDeviceState()) {
            playerDeviceDataSource.pre(object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    refresh()
                }

            })
        }
    }

    fun next() {
        if (checkDeviceState()) {
            playerDeviceDataSource.next(object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    refresh()
                }

            })
        }

    }

    /**
     * Both callbacks discard the reply; in this class audioBeanLiveData changes only through the
     * listener's onChanged.
     */
    fun refresh() {
        playerDeviceDataSource.getsong(object : RequestMultiplyCallback<String> {
            override fun onSuccess(data: String?) {
            }

            override fun onFail(exception: BaseException) {
            }
        })
    }


    /**
     * Both volume buttons send a value of 5 and differ only in type, 0 here and 1 in addVolume. No
     * device check is made before sending.
     */
    fun reduceVolume() {
        adjustVolume(5, 0)
    }

    fun addVolume() {
        adjustVolume(5, 1)
    }


    fun proccessctrl(position: Int) {

        if (checkDeviceState()) {
            playerDeviceDataSource.proccessctrl(position, object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    refresh()
                }

            })
        }
    }

    /**
     * Edits the current bean in place, sets its position to the full duration, stores it in
     * PlayerCache.deviceLastPlayAudio and replays it through the listener. Because the audioId is
     * unchanged, this reloads the mode, intro and lyrics but posts no REFRESH_RECORD.
     */
    fun setPlayerPause() {
        val playingAudioBean = audioBeanLiveData.value
        if (playingAudioBean != null) {
            playingAudioBean.status = ""
            playingAudioBean.position = playingAudioBean.duration
            PlayerCache.deviceLastPlayAudio = playingAudioBean
            playerDeviceSimpleListener.onChanged(playingAudioBean)
        }
    }


    private fun adjustVolume(value: Int, type: Int) {
        playerDeviceDataSource.volumectrl(value, type, object : RequestCallback<String> {

            override fun onSuccess(data: String?) {
                refresh()
            }
        })
    }

    fun changeCollectState() {
        getPlayingAudioBean()?.let {
            // A collectState of 1 counts as collected, which matches the 1 or 0 that
            // updateCollectState writes.
            if (it.collectState == 1) {
                unCollectAudio(it)
            } else {
                collectAudio(it)
            }
        }
    }

    private fun unCollectAudio(bean: DevicePlayAudioBean) {
        audioActionDataSource.unCollectAudio(bean.audioId, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                updateCollectState(false)
            }

        }, true)

    }

    private fun updateCollectState(isCollected: Boolean) {
        // Updates, in place, whichever track is current when the reply arrives. It signals through
        // actionLiveData because audioBeanLiveData is not set again.
        getPlayingAudioBean()?.let {
            it.collectState =
                if (isCollected) 1 else 0
            actionLiveData.value = REFRESH_COLLECT_STATE
        }

    }

    private fun collectAudio(bean: DevicePlayAudioBean) {
        audioActionDataSource.collectAudio(bean.audioId, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                updateCollectState(true)
            }


        }, true)

    }

}
