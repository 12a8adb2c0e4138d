/*
 * Drives phone playback for a list source. getPlayList either replays the list already held by
 * PlayerPresenterHolder or requests the PAGE_LIMIT page that holds the start index, plays the
 * chosen item, and may hand the source to a PlayerPhonePlayListLoader whose emissions replace the
 * holder's play list. The holder's targetType and targetId record which source is playing.
 * getPlayList compares against them to decide whether to refetch, and godevplayaudio reads them to
 * send the same source to a device. Collect and uncollect calls flip the last played audio's
 * collectState and report it through collectStateLiveData, while actionLiveData asks the screen to
 * open the device player.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.AudioActionDataSource
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.http.datasource.PlayerPhoneDataSource
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.AudioIntroBean
import com.raldafen.core.model.PlayListReqBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.core.player.base.BasePlayerPhonePresenter

class PlayerPhoneViewModel : RecordAudioViewModel() {

    private val playerPhoneDataSource2 = PlayerPhoneDataSource(this)
    private val playerDeviceDataSource = PlayerDeviceDataSource(this)
    private val audioActionDataSource = AudioActionDataSource(this)
    /**
     * Receives true after a successful collect and false after a successful uncollect.
     */
    val collectStateLiveData = MutableLiveData<Boolean>()
    /**
     * Carries CODE_NAV_TO_DEVICE_PLAYER once the device request succeeds.
     */
    val actionLiveData = MutableLiveData<Int>()
    /**
     * Replaced on each loadList call, with the previous one released first.
     */
    private var playListLoader: PlayerPhonePlayListLoader? = null
    /**
     * Set by getPlayList; playCurrentInPage uses its audioId to find the requested audio in a
     * fetched page.
     */
    private var currentAudioBean: AudioBean? = null

    /**
     * Every list the current loader emits becomes the holder's play list.
     */
    private val playListObserver = Observer<List<AudioBean>> {
        PlayerPresenterHolder.INSTANCE.replacePlayList(it)
    }

    //请求该列表中起始播放位置所在页的播放列表
    private fun requestPlayList(type: Int, objId: String, startPlayIndex: Int) {
        // One-based page holding the zero-based start index, i.e. ceil((startPlayIndex + 1) /
        // PAGE_LIMIT): index 99 gives 100, so page 1; index 100 gives 101, so page 2.
        val page = (startPlayIndex + 1).let {
            if (it % PAGE_LIMIT == 0) it / PAGE_LIMIT
            else it / PAGE_LIMIT + 1
        }
        val bean = PlayListReqBean()
            .apply {
                this.type = type
                this.objId = objId
                this.page = page
                this.limit = PAGE_LIMIT
            }
        playerPhoneDataSource2.getPlayerAudioList(
            bean,
            object : RequestCallback<BasePageArrayBean<List<AudioBean>>> {
                override fun onSuccess(data: BasePageArrayBean<List<AudioBean>>) {
                    // An empty page leaves the player and its targets untouched.
                    if (data.list.isNotEmpty()) {
                        //更新播放器列表标志
                        PlayerPresenterHolder.INSTANCE.targetType = type
                        PlayerPresenterHolder.INSTANCE.targetId = objId
                        // alterAudioType runs on each item before the list reaches the player.
                        data.list.forEach { it.alterAudioType() }
                        // Playback starts from this page at once; when total differs from the page
                        // size, loadList then hands the whole source to a loader whose emissions
                        // replace this page in the holder.
                        playCurrentInPage(startPlayIndex, page, data.list)
                        //列表未全部加载时继续加载
                        if (data.total != data.list.size) loadList(type, objId)
                    }
                }
            }
        )
    }

    //取消收藏，内部处理
    private fun cancelCollectAudio(audioBean: AudioBean) {
        audioActionDataSource.unCollectAudio(
            audioBean.audioId,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    // The same AudioBean instance is changed and passed to the holder, so the
                    // holder gets the new state.
                    audioBean.collectState = 0
                    PlayerPresenterHolder.INSTANCE.updateCollectState(audioBean)
                    collectStateLiveData.value = false
                }
            },
            true
        )
    }


    //更新歌曲收藏状态
    fun changeCollectState() {
        // Acts on the holder's last played audio; nothing happens when there is none.
        val audioBean = PlayerPresenterHolder.INSTANCE.lastPlayAudioBean ?: return
        // A collectState of 1 means collected; any other value, including 0, leads to a collect
        // request.
        when (audioBean.collectState) {
            1 -> cancelCollectAudio(audioBean)
            else -> collectAudio(audioBean)
        }
    }

    //获取播放列表，根据类型判断
    fun getPlayList(type: Int, objId: String, audioBean: AudioBean, startPlayIndex: Int) {
        currentAudioBean = audioBean
        // Types outside this set do nothing beyond remembering audioBean.
        when (type) {
            BasePlayerPhonePresenter.TYPE_PLAN, BasePlayerPhonePresenter.TYPE_ALBUM, BasePlayerPhonePresenter.TYPE_FM, BasePlayerPhonePresenter.TYPE_STREAMER, BasePlayerPhonePresenter.TYPE_HISTORY, BasePlayerPhonePresenter.TYPE_OFFICIAL_PLAN -> {
                // Plan and history lists are always refetched; other types refetch only when the
                // source differs from the holder's target or its list is empty.
                if (type == BasePlayerPhonePresenter.TYPE_PLAN || type == BasePlayerPhonePresenter.TYPE_HISTORY || PlayerPresenterHolder.INSTANCE.targetType != type || PlayerPresenterHolder.INSTANCE.targetId != objId || PlayerPresenterHolder.INSTANCE.realAudioList.isEmpty()) {
                    requestPlayList(type, objId, startPlayIndex)
                } else {
                    //原有列表播放
                    playFromIndex(PlayerPresenterHolder.INSTANCE.realAudioList, startPlayIndex)
                }
            }
        }
    }


    //根据当前选择的列表播放设备音频
    fun godevplayaudio() {
        // Sends no request when checkHasDeviceWithToast reports no device.
        if (!ToastHolder.checkHasDeviceWithToast()) return
        PlayerPresenterHolder.INSTANCE.lastPlayAudioBean?.also {
            var index = PlayerPresenterHolder.INSTANCE.realAudioList.indexOf(it)
            // The device starts at the audio's position in the holder's list, or at 0 when it is
            // not found.
            if (index < 0) index = 0
            val callback = object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    // The phone player pauses before the screen is asked to open the device
                    // player.
                    PlayerPresenterHolder.INSTANCE.pauseMusic()
                    actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                }
            }
            val targetId = PlayerPresenterHolder.INSTANCE.targetId
            // A matching type with a blank targetId, or any other type such as history or single
            // audio, falls through to the audio's own fm or album below.
            when (PlayerPresenterHolder.INSTANCE.targetType) {
                BasePlayerPhonePresenter.TYPE_PLAN -> {
                    if (targetId.isNotBlank()) {
                        playerDeviceDataSource.godevplayplan(targetId, index, callback)
                        return
                    }
                }
                BasePlayerPhonePresenter.TYPE_ALBUM -> {
                    if (targetId.isNotBlank()) {
                        playerDeviceDataSource.godevplayalbum(targetId, index, callback)
                        return
                    }
                }
                BasePlayerPhonePresenter.TYPE_FM -> {
                    if (targetId.isNotBlank()) {
                        playerDeviceDataSource.godevplayfm(targetId, index, callback)
                        return
                    }
                }
                BasePlayerPhonePresenter.TYPE_STREAMER -> {
                    if (targetId.isNotBlank()) {
                        playerDeviceDataSource.godevplaystreamer(targetId, index, callback)
                        return
                    }
                }
            }
            //没有可用的目标类型和id时，按音频所属的电台或专辑播放
            if (!(it.fmId.orEmpty()).isBlank()) {
                playerDeviceDataSource.godevplayfm(it.fmId.orEmpty(), index, callback)
                return
            }
            // fmId wins over albumId; when both are blank no request is sent and actionLiveData
            // stays unchanged.
            if (it.albumId.orEmpty().isNotBlank()) {
                playerDeviceDataSource.godevplayalbum(
                    it.albumId.orEmpty(),
                    index,
                    callback,
                )
            }
        }
    }

    //加载列表
    fun loadList(type: Int, objId: String) {
        // The old loader is passed the shared observer in release before a new loader is attached
        // and observed.
        playListLoader?.release(playListObserver)
        playListLoader = PlayerPhonePlayListLoader(type, objId)
        playListLoader?.audioListLiveData?.observeForever(playListObserver)
        playListLoader?.loadNextPage()
    }

    /**
     * Stores each freshly fetched intro on the holder; a cached intro in getAudioIntro does not
     * reach this hook.
     */
    override fun onGetAudioIntro(bean: AudioIntroBean) {
        PlayerPresenterHolder.INSTANCE.lastPlayAudioBeanAudioIntroBean = bean
    }


    /**
     * 手机单曲播放
     * @param audioBean AudioBean
     */
    fun playSingleAudio(audioBean: AudioBean) {
        // Targets are set after playback starts, marking the source as a single audio keyed by its
        // audioId.
        playAudioList(listOf(audioBean), 0)
        PlayerPresenterHolder.INSTANCE.apply {
            targetType = BasePlayerPhonePresenter.TYPE_SINGLE_AUDIO
            targetId = audioBean.audioId
        }
    }

    //设置缓存序号后设置播放列表并开始播放
    private fun playAudioList(list: List<AudioBean>, index: Int) {
        // cacheIndex becomes each item's position in this list, from 0 to size - 1.
        list.forEachIndexed { i, audioBean -> audioBean.cacheIndex = i }
        PlayerPresenterHolder.INSTANCE.setPlayListAndPlay(list, index)
    }

    private fun playFromIndex(list: List<AudioBean>, index: Int) {
        // An out-of-range index falls back to the first item: with 3 items, an index of 5 or -1
        // plays item 0.
        if (index > -1 && index < list.size) {
            playAudioList(list, index)
        } else {
            playAudioList(list, 0)
        }
    }

    private fun playCurrentInPage(startPlayIndex: Int, page: Int, list: List<AudioBean>) {
        // Offset within the fetched page: start index 150 on page 2 gives 150 - 100 = 50.
        var index = startPlayIndex - (page - 1) * PAGE_LIMIT
        val audioBean = list.getOrNull(index)
        if (audioBean == null) {
            index = 0
        } else if (currentAudioBean?.audioId != audioBean.audioId) {
            list.forEachIndexed { i, audioBean ->
                if (audioBean.audioId == currentAudioBean?.audioId) {
                    index = i
                }
            }
        }
        playFromIndex(list, index)
    }


    private fun collectAudio(audioBean: AudioBean) {
        audioActionDataSource.collectAudio(
            audioBean.audioId,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    audioBean.collectState = 1
                    PlayerPresenterHolder.INSTANCE.updateCollectState(audioBean)
                    collectStateLiveData.value = true
                }
            },
            true
        )
    }

    companion object {
        /**
         * Page size used both to compute the page number and as the request limit.
         */
        const val PAGE_LIMIT = 100
        const val CODE_NAV_TO_DEVICE_PLAYER = 10
    }
}
