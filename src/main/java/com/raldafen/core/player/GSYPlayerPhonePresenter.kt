/*
 * Plays audio on the phone through a GSY video player and turns the player's state changes into
 * the base class callbacks onPlaying, onPause and onCompleted. It also forwards progress to every
 * listener in playerListenerList. init must run first, because it creates the lateinit player that
 * every other method uses. playMusic(audioBean) resets the listeners, sets up the stream with an
 * optional bearer header, starts playback and records a listen-history entry.
 */
package com.raldafen.core.player

import android.content.Context
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.datasource.ListenHistoryDataSource
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.PlayLogBean
import com.raldafen.core.player.base.BasePlayerPhonePresenter
import com.raldafen.core.player.base.CustomStandardGSYVideoPlayer
import com.raldafen.core.utils.TimeFormatHolder
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

/**
 * 播放器实现phone端
 */
class GSYPlayerPhonePresenter: BasePlayerPhonePresenter() {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var player: StandardGSYVideoPlayer
    private val listenHistoryDataSource = ListenHistoryDataSource(null)

    override fun init(context: Context) {
        //开启精确seek
        val option = VideoOptionModel(
            4,
            "enable-accurate-seek",
            1
        )
        val list = arrayListOf<VideoOptionModel>()
        list.add(option)
        // Replaces the shared manager's option list with this single entry before the player is
        // built.
        GSYVideoManager.instance().optionModelList = list
        player = object : CustomStandardGSYVideoPlayer(context) {
            override fun getActivityContext(): Context {
                return context
            }

            override fun setStateAndUi(state: Int) {
                super.setStateAndUi(state)
                when (state) {
                    // Preparing is reported as playing, so listeners switch to the playing state
                    // before the stream has actually started.
                    GSYVideoView.CURRENT_STATE_PLAYING, GSYVideoView.CURRENT_STATE_PREPAREING -> {
                        onPlaying()
                    }
                    GSYVideoView.CURRENT_STATE_PAUSE -> {
                        onPause()
                    }
                    GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> {
                        onCompleted()
                    }
                }
            }
        }.also {
            it.setReleaseWhenLossAudio(false)
        }

        // Duration and position arrive in milliseconds and are divided by 1000 only for
        // formatting; for example, 125000 ms is formatted from 125 seconds, while the raw
        // millisecond values are passed on unchanged.
        player.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
            for (playerListener in playerListenerList) {
                playerListener.updateProgress(
                    duration,
                    TimeFormatHolder.formatAudioTime(duration / 1000L),
                    currentPosition,
                    TimeFormatHolder.formatAudioTime(currentPosition / 1000L),
                    secProgress,
                )
            }
        }
    }

    override fun isPlaying(): Boolean {
        // The player counts pause as an in-playing state, so pause has to be excluded separately.
        return player.isInPlayingState && player.currentState != GSYVideoView.CURRENT_STATE_PAUSE
    }

    override fun playMusic() {
        // Resumes an existing session; otherwise replays lastPlayAudioBean, and does nothing if
        // that is null.
        if (player.isInPlayingState) {
            player.onVideoResume(false)
        } else {
            lastPlayAudioBean?.also {
                playMusic(it)
            }
        }
    }

    override fun pauseMusic() {
        player.onVideoPause()
    }

    override val playingPosition: Int
        get() = player.currentPositionWhenPlaying

    override val duration: Int
        get() = player.duration

    override fun playMusic(audioBean: AudioBean) {
        for (playerListener in playerListenerList) {
            playerListener.onPlayNext(audioBean)
        }
        // Zeroes every listener's progress so the previous track's values do not show until the
        // new stream reports.
        for (playerListener in playerListenerList) {
            playerListener.updateProgress(
                0,
                TimeFormatHolder.formatAudioTime(0L),
                0,
                TimeFormatHolder.formatAudioTime(0L),
                0
            )
        }

        val headerMap = mutableMapOf<String, String>()
        // The Authorization header is added only for a non-blank token; otherwise an empty header
        // map is passed.
        AccountCache.userToken
            .takeIf { it.isNotBlank() }
            ?.also { headerMap["Authorization"] = "Bearer $it" }
        player.setUp(audioBean.audioPlayUrl, false, null, headerMap, "RaldaFen")
        Logger.e("audioBean.audioPlayUrl: ${audioBean.audioPlayUrl}")
        player.startPlayLogic()
        onStartPlay()
        startPlayback(audioBean)
    }

    override fun seekTo(pos: Long) {
        //需要seekTo非0开始
        if (pos <= 0) {
            player.startPlayLogic()
            return
        }
        player.seekTo(pos)
    }

    override fun release() {
        // The base class cleanup runs before the player itself is released.
        super.release()
        player.release()
    }

    private fun startPlayback(bean: AudioBean) {
        val albumId = bean.albumId
        val fmId = bean.fmId
        // An album id takes precedence over an fm id; for example, albumId "" with fmId "x" logs
        // type 2. If both are blank or null, nothing is recorded.
        when {
            !albumId.isNullOrBlank() -> listenHistoryDataSource.onPlayAudio(
                PlayLogBean(
                    audioId = bean.audioId,
                    objId = albumId,
                    type = 1
                ),
                null
            )
            !fmId.isNullOrBlank() -> listenHistoryDataSource.onPlayAudio(
                PlayLogBean(
                    audioId = bean.audioId,
                    objId = fmId,
                    type = 2
                ),
                null
            )
        }
    }
}
