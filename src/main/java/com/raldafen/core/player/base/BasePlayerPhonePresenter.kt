/*
 * Keeps a phone audio playlist in two orders, the given order and a randomly shuffled copy, and
 * tracks which item is playing. Actual playback is left to subclasses through playMusic,
 * pauseMusic, seekTo, duration and playingPosition. On construction it reads the stored playlist
 * from PlayerListDb on an io thread and fills the lists on the main thread, then applies the
 * stored play mode and tells listeners the cache is loaded. Playlist changes go through
 * setAudioList and are written back to the database in the background, while the play mode and the
 * resume index are kept in PlayerCache. Subclasses report playback through onStartPlay, onPause,
 * onPlaying and onCompleted, which fan out to listeners and, on completion, pick the next item by
 * mode.
 */
package com.raldafen.core.player.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.db.PlayerListDb
import com.raldafen.core.event.PlayingAudioEvent
import com.raldafen.core.http.datasource.PlayerPhoneDataSource
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.AudioIntroBean
import com.raldafen.core.utils.TimeFormatHolder
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus

abstract class BasePlayerPhonePresenter {

    companion object {
        /**
         * 单条音频
         */
        const val TYPE_SINGLE_AUDIO = -1
        /**
         * 随身听设备
         */
        const val TYPE_DEVICE_PLAYER = 100
        /**
         * 读物自编的学习计划
         */
        const val TYPE_PLAN = 1
        /**
         * 专辑
         */
        const val TYPE_ALBUM = 2
        /**
         * FM
         */
        const val TYPE_FM = 3
        /**
         * 主播间
         */
        const val TYPE_STREAMER = 4

        /**
         * 历史记录
         */
        const val TYPE_HISTORY = 6

        /**
         * 读物官方学习计划
         */
        const val TYPE_OFFICIAL_PLAN = 7

        /**
         * 暂停播放
         */
        const val CODE_PAUSE = 200
    }

    /**
     * The item chosen to play. Positions are found with indexOf on this object, so AudioBean
     * equality decides which list entry counts as current.
     */
    var lastPlayAudioBean: AudioBean? = null
    var lastPlayAudioBeanAudioIntroBean: AudioIntroBean? = null
    /**
     * 播放器回调
     */
    protected var playerListenerList: MutableList<PlayerPhoneListener> = Collections.synchronizedList(mutableListOf())
    /**
     * 实际的播放列表
     */
    val realAudioList = mutableListOf<AudioBean>()
    /**
     * 打乱顺序的播放列表
     */
    private val shuffleAudioList = mutableListOf<AudioBean>()
    /**
     * 播放列表是否已设置
     */
    private var audioListSet = false
    /**
     * 当前播放音频的位置
     */
    private var currentPlayIndex = -1
    /**
     * 定时暂停播放
     */
    var pauseTimer = 0
        set(value) {
            // Assigning restarts the sleep timer, and 0 or a negative value only cancels a pending
            // pause; for example, 30 schedules a pause after 1,800,000 ms.
            field = value
            startPauseTimer(value)
        }

    /**
     * Used by onStartPlay to report a play count and by onCompleted to report a listening length
     * for the current item.
     */
    private val dataSource = PlayerPhoneDataSource(null)
    /**
     * 时长
     */
    abstract val duration: Int
    /**
     * 当前播放位置
     */
    abstract val playingPosition: Int

    /**
     * Stored in PlayerCache rather than in this instance, so the value outlives the presenter.
     */
    var targetId: String
        get() = PlayerCache.phoneTargetId
        set(value) {
            PlayerCache.phoneTargetId = value
        }

    var targetType: Int
        get() = PlayerCache.phoneTargetType
        set(value) {
            PlayerCache.phoneTargetType = value
        }

    /**
     * The database read runs on an io thread and the results are applied on the main thread, so
     * the lists are only changed from the main thread here.
     */
    init {
        //加载数据
        Observable.create(ObservableOnSubscribe<List<AudioBean>> {
            try {
                val audioBeanList = PlayerListDb.loadAll()
                // Only the read happens here; the lists are filled on the main thread in onNext.
                it.onNext(audioBeanList)
            } catch (e: Exception) {
                // A failed read skips onNext, but onComplete still runs, so the mode is applied
                // and listeners hear that the cache loaded even with no playlist.
                e.printStackTrace()
            }

            it.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<AudioBean>> {
                // Runs after onNext, so setPlayerMode computes currentPlayIndex against the loaded
                // lists; listeners get the mode with byUser set to false.
                override fun onComplete() {
                    //更新播放模式
                    setPlayerMode(PlayerCache.phoneLastPlayMode)
                    notifyCacheLoaded()
                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(t: List<AudioBean>) {
                    // A playlist set while loading is newer than the stored one and is kept.
                    if (audioListSet) return
                    setAudioList(t)
                    // The stored index points into realAudioList, and out-of-range values fall
                    // back to 0; for example, a stored 7 with 5 items gives 0, and an empty list
                    // gives null from getOrNull.
                    val lastPlayIndex = PlayerCache.phoneLastPlayAudioIndex
                    val realPlayIndex =
                        if ((lastPlayIndex < 0) || (lastPlayIndex >= realAudioList.size)) 0 else lastPlayIndex
                    lastPlayAudioBean = realAudioList.getOrNull(realPlayIndex)
                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    abstract fun init(context: Context)
    /**
     * 是否播放
     */
    abstract fun isPlaying(): Boolean

    /**
     * Bound to the looper of the thread that builds the presenter; it only acts on CODE_PAUSE,
     * which the sleep timer posts.
     */
    @SuppressLint("HandlerLeak")
    private val pauseHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CODE_PAUSE -> {
                    pauseMusic()
                    // Going through the setter also cancels pending messages, so the timer fires
                    // once and must be set again.
                    pauseTimer = 0
                }
            }
        }
    }

    private fun cancelPauseTimer() {
        pauseHandler.removeMessages(CODE_PAUSE)
    }

    private fun startPauseTimer(minute: Int) {
        cancelPauseTimer()
        if (minute > 0) {
            // Minutes are converted to milliseconds as a Long; for example, 45 gives 2,700,000.
            pauseHandler.sendEmptyMessageDelayed(
                CODE_PAUSE,
                minute * 60 * 1000L
            )
        }
    }

    /**
     * 音频缓存加载完成
     */
    private fun notifyCacheLoaded() {
        playerListenerList.forEach {
            it.onCacheLoaded()
        }
    }

    /**
     * 播放音频列表发生变化
     */
    private fun postPlayListChangedEvent() {
        // Goes through EventBus, so subscribers outside playerListenerList also learn of the
        // change.
        val event = PlayingAudioEvent(PlayingAudioEvent.REFRESH_PLAY_LIST)
        EventBus.getDefault().post(event)
    }

    /**
     * 添加播放监听器
     */
    fun addPlayerListener(playerPhoneListener: PlayerPhoneListener) {
        // Duplicates are ignored. A new listener at once gets the current mode, with byUser true,
        // and the current item, which is null before the stored list loads.
        if (!playerListenerList.contains(playerPhoneListener)) {
            playerListenerList.add(playerPhoneListener)

            //更新播放模式
            playerPhoneListener.onRepeatModelChanged(getPlayerMode(), true)
            //更新当前播放音频
            playerPhoneListener.onPlayNext(lastPlayAudioBean)
        }
    }

    abstract fun playMusic()

    /**
     * 播放音频
     */
    abstract fun playMusic(audioBean: AudioBean)

    abstract fun pauseMusic()

    /**
     * docs:播放或者暂停
     */
    fun playOrPause() {
        if (isPlaying()) {
            pauseMusic()
        } else {
            playMusic()
        }
    }

    /**
     * docs:拖动到某一个时间
     */
    abstract fun seekTo(pos: Long)

    /**
     * 格式化播放时间
     */
    fun getFormatDuration(): String {
        if (lastPlayAudioBean != null) {
            val totalDuration = duration
            if (totalDuration > 0) {
                // Returns "00:00" when nothing is selected or the duration is not positive;
                // otherwise the value is divided by 1000 first, so 185000 becomes 185.
                return TimeFormatHolder.formatAudioTime(totalDuration / 1000L)
            }
        }
        return "00:00"
    }

    /**
     * 格式化进度
     */
    fun getFormatProgress(): String {
        if (lastPlayAudioBean != null) {
            val position = playingPosition
            if (position > 0) {
                var progress = position.toLong()
                // A started position under one second is raised to 1000, so 400 is shown as 1
                // rather than 0.
                if (progress < 1000) {
                    progress = 1000L
                }
                return TimeFormatHolder.formatAudioTime(progress / 1000L)
            }
        }
        return "00:00"
    }

    /**
     * docs:设置播放列表并播放
     */
    fun setPlayListAndPlay(newAudioList: List<AudioBean>, index: Int) {
        // The lists must be replaced before playMusicByIndex reads them. The save uses the default
        // notifyChanged of false, so no list-changed event is posted.
        setAudioList(newAudioList)
        playMusicByIndex(index)

        //保存播放列表
        saveToDb(newAudioList)
    }

    fun playMusicByIndex(startPlayIndex: Int, checkPlayModel: Boolean = false) {
        // An index outside realAudioList, including -1, does nothing. Both lists always have the
        // same size, so the check also covers shuffleAudioList.
        if (startPlayIndex > -1 && startPlayIndex < realAudioList.size) {
            currentPlayIndex = startPlayIndex
            // With checkPlayModel in SHUFFLE_MODE_NONE, the index refers to the shuffled list;
            // otherwise, and for direct calls, it refers to the real order.
            if (checkPlayModel && getPlayerMode() == PlayerMode.SHUFFLE_MODE_NONE) {
                lastPlayAudioBean = shuffleAudioList[startPlayIndex]
            } else {
                lastPlayAudioBean = realAudioList[startPlayIndex]
            }

            lastPlayAudioBean?.let {
                Logger.e("${it.audioId} ${it.audioName}")
                //开始播放
                startPlayback(it)
            }
        }
    }

    /**
     * 播放上一首
     */
    fun skipToPrevious() {
        // Steps back with wrap-around: with 4 items, index 0 gives 3 and index 2 gives 1, while an
        // out-of-range index gives 0. The result is applied to the list the current mode uses.
        if (realAudioList.isNotEmpty() && shuffleAudioList.isNotEmpty()) {
            val index = if (currentPlayIndex >= 0 && currentPlayIndex <= realAudioList.size - 1) {
                (if (currentPlayIndex == 0) {
                    realAudioList.size
                } else {
                    currentPlayIndex
                }) - 1
            } else {
                0
            }
            skipToIndex(index)
        }
    }

    /**
     * 播放下一首
     */
    fun skipToNext() {
        if (realAudioList.isNotEmpty() && shuffleAudioList.isNotEmpty()) {
            // Steps forward with wrap-around: with 4 items, index 3 gives 0 and index -1 gives 0.
            val index = if (currentPlayIndex >= 0 && currentPlayIndex < realAudioList.size - 1) {
                currentPlayIndex + 1
            } else {
                0
            }
            skipToIndex(index)
        }
    }

    /**
     * 替换播放列表，保留当前播放的音频
     */
    fun replacePlayList(list: List<AudioBean>) {
        setAudioList(list)
        // The current item is kept only if its audioId appears in the new list; otherwise it
        // becomes null and the recomputed index is -1. The save then posts a list-changed event.
        lastPlayAudioBean = list.firstOrNull { it.audioId == lastPlayAudioBean?.audioId }
        updateCurrentIndex(getPlayerMode())
        saveToDb(list, true)
    }

    /**
     * 切换到下一循环模式
     */
    fun switchToNextRepeatMode() {
        setPlayerMode(getNextRepeatMode())
    }

    /**
     * 获取下一播放的循环模式
     */
    private fun getNextRepeatMode(): PlayerMode {
        // Cycles REPEAT_MODE_ALL, then SHUFFLE_MODE_NONE, then REPEAT_MODE_ONE, then back to
        // REPEAT_MODE_ALL.
        return when (getPlayerMode()) {
            PlayerMode.REPEAT_MODE_ALL -> {
                PlayerMode.SHUFFLE_MODE_NONE
            }
            PlayerMode.SHUFFLE_MODE_NONE -> {
                PlayerMode.REPEAT_MODE_ONE
            }
            PlayerMode.REPEAT_MODE_ONE -> {
                PlayerMode.REPEAT_MODE_ALL
            }
        }
    }

    /**
     * 获取播放模式
     */
    fun getPlayerMode(): PlayerMode {
        return PlayerCache.phoneLastPlayMode
    }

    /**
     * 设置播放模式
     */
    fun setPlayerMode(repeatMode: PlayerMode) {
        // The index is recomputed against the new mode's list before the mode is stored, so the
        // skip methods continue from the current item in that list.
        updateCurrentIndex(repeatMode)
        PlayerCache.phoneLastPlayMode = repeatMode
        notifyRepeatModeChanged(false)
    }

    /**
     * 音频回调
     */
    protected fun onStartPlay() {
        lastPlayAudioBean?.let {
            dataSource.playCount(it.audioId)
        }
    }

    /**
     * 音频播放暂停
     */
    protected fun onPause() {
        playerListenerList.forEach {
            it.onPause()
        }
    }

    /**
     * 音频播放完成
     */
    protected fun onCompleted() {
        // The reported length is the item's audioLength, not the position actually reached.
        lastPlayAudioBean?.apply {
            dataSource.listeningLength(audioLength)
        }
        //通知播放结束了
        playerListenerList.forEach {
            it.onCompleted()
        }

        // REPEAT_MODE_ONE replays currentPlayIndex, and the other modes advance with wrap-around.
        // With an index of -1, the repeat branch plays nothing, because playMusicByIndex ignores
        // it.
        when (getPlayerMode()) {
            PlayerMode.REPEAT_MODE_ALL -> {
                skipToNext()
            }
            PlayerMode.REPEAT_MODE_ONE -> {
                skipToIndex(currentPlayIndex)
            }
            PlayerMode.SHUFFLE_MODE_NONE -> {
                skipToNext()
            }
        }
    }

    /**
     * 音频播放中
     */
    protected fun onPlaying() {
        playerListenerList.forEach {
            it.onPlaying()
        }
    }

    open fun release() {
        // Only the two lists are emptied here; listeners and the pause timer are left as they are.
        realAudioList.clear()
        shuffleAudioList.clear()
    }

    /**
     * 移除播放监听器
     */
    fun removePlayerListener(playerPhoneListener: PlayerPhoneListener) {
        playerListenerList.remove(playerPhoneListener)
    }

    /**
     * 更新音频收藏状态
     */
    fun updateCollectState(audioBean: AudioBean) {
        PlayerListDb.updateCollectState(audioBean.audioId, audioBean.collectState)
    }

    /**
     * 获取真实
     */
    fun getRealPlayIndex(): Int {
        // Returns -1 when nothing is selected or the item is missing. The position is always in
        // real order, whatever the mode, and it is the value saved as the resume index.
        return realAudioList.indexOf(lastPlayAudioBean ?: return -1)
    }

    /**
     * 更新当前正在播放的音频
     */
    private fun updateCurrentIndex(repeatMode: PlayerMode) {
        // The repeat modes look the item up in realAudioList, and SHUFFLE_MODE_NONE looks it up in
        // shuffleAudioList; a missing item gives -1.
        when (repeatMode) {
            PlayerMode.REPEAT_MODE_ALL -> {
                currentPlayIndex = realAudioList.indexOf(lastPlayAudioBean)
            }
            PlayerMode.REPEAT_MODE_ONE -> {
                currentPlayIndex = realAudioList.indexOf(lastPlayAudioBean)
            }
            PlayerMode.SHUFFLE_MODE_NONE -> {
                currentPlayIndex = shuffleAudioList.indexOf(lastPlayAudioBean)
            }
        }

    }


    /**
     * 发送正在播放的音频事件
     */
    private fun postPlayingAudioEvent(audioBean: AudioBean) {
        with(PlayingAudioEvent(PlayingAudioEvent.REFRESH_PLAYING_AUDIO)) {
            this.audioBean = audioBean
            EventBus.getDefault().post(this)
        }
    }

    /**
     * 通知循环播放模式变化
     */
    private fun notifyRepeatModeChanged(byUser: Boolean) {
        playerListenerList.forEach {
            it.onRepeatModelChanged(getPlayerMode(), byUser)
        }
    }


    /********************************播放列表处理********************************/
    /**
     * 制造一个打乱顺序的播放列表
     */
    private fun setAudioList(newAudioList: List<AudioBean>) {
        // The flag stops the pending load in init from overwriting a list set in the meantime. The
        // list is copied before shuffling, so the caller's list keeps its order.
        audioListSet = true
        val list = ArrayList(newAudioList)
        realAudioList.clear()
        realAudioList.addAll(list)

        Collections.shuffle(list)
        shuffleAudioList.clear()
        shuffleAudioList.addAll(list)
    }

    /**
     * 保存播放列表到数据库
     */
    private fun saveToDb(newAudioList: List<AudioBean>, notifyChanged: Boolean = false) {
        // Replaces the stored playlist off the main thread. The list-changed event is posted only
        // when notifyChanged is true, and only after the write has finished.
        Observable.create(
            PlaylistSaver(
                newAudioList
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (notifyChanged) {
                    //更新了播放列表
                    postPlayListChangedEvent()
                }
            }
    }

    /**
     * 跳转到指定位置的音频
     */
    private fun skipToIndex(index: Int) {
        playMusicByIndex(index, true)
    }

    private class PlaylistSaver(private val newAudioList: List<AudioBean>) :
        ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            // Deleting before inserting leaves the stored playlist exactly equal to the new list.
            // The empty string only signals that the write has finished.
            PlayerListDb.deleteAll()
            PlayerListDb.insert(newAudioList)
            emitter.onNext("")
            emitter.onComplete()
        }
    }

    /**
     * 开始播放
     */
    private fun startPlayback(audioBean: AudioBean) {
        //保存播放位置
        PlayerCache.phoneLastPlayAudioIndex = getRealPlayIndex()
        //播放当前音频
        playMusic(audioBean)
        //发送正在播放的音频
        postPlayingAudioEvent(audioBean)
    }

}
