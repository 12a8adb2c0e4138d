/*
 * Exposes playback to media controllers through a MediaSession. The session's transport callbacks
 * forward commands to the shared phone player presenter, and a PlayerListener registered on that
 * presenter pushes play, pause and track-change updates back into the session. onCreate must run
 * first: it builds and activates the session, publishes its token, registers the listener and
 * enters the foreground with a notification, and onDestroy undoes this. A single-thread executor
 * builds metadata off the main thread both when the track changes and when a browser client loads
 * children.
 */
package com.raldafen.qimeng.service

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.core.player.base.BasePlayerPhonePresenter
import com.raldafen.core.player.base.PlayerListener
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode

/**
 * 媒体浏览服务，维护MediaSession并同步播放状态和元数据
 */
class MusicService : MediaBrowserServiceCompat() {

    companion object {

        private const val TAG = "MusicService"
        private const val CORE_PACKAGE = "com.raldafen.core"
        /**
         * The same action mask is advertised with every playback state that buildState produces.
         */
        private const val STATE_ACTIONS = 1590L
    }

    /**
     * Holds the most recently built state; each buildState call replaces it.
     */
    private var playbackStateCompat: PlaybackStateCompat? = null

    private var mediaSessionCompat: MediaSessionCompat? = null

    /**
     * Assigned in onCreate just before startForeground, so touching it before onCreate throws.
     */
    private lateinit var musicNotification: MusicTempNotification

    private val onPlayerListener = object : PlayerListener {

        override fun onPlaying() {
            setPlayingState()
        }

        override fun onPause() {
            setPlayPause()
        }

        // The bean argument is ignored; the current audio is read again on the executor.
        override fun onPlayNext(bean: AudioBean?) {
            setMetadataRunnable()
        }
    }

    /**
     * The lazy delegate fetches the presenter on first use, which is at the latest the listener
     * registration in onCreate.
     */
    private val phonePlayerPresenter: BasePlayerPhonePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PlayerPresenterHolder.getPhonePresenter()
    }

    /**
     * Maps controller transport commands straight onto the presenter; the presenter's listener
     * then reports the resulting state back.
     */
    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            phonePlayerPresenter.play()
        }

        override fun onPause() {
            phonePlayerPresenter.pause()
        }

        override fun onSkipToNext() {
            phonePlayerPresenter.playNext()
        }

        override fun onSkipToPrevious() {
            phonePlayerPresenter.playPrevious()
        }

        override fun onPlayFromMediaId(mediaId: String, bundle: Bundle?) {

        }
    }


    /**
     * 单线程执行器，用于在后台获取音频元数据
     */
    private val scheduledExecutor = Executors.newSingleThreadExecutor()

    override fun onCreate() {
        super.onCreate()

        // 第1步：通过提供MediaSession标签进行实例化
        mediaSessionCompat = MediaSessionCompat(applicationContext, MusicService::class.java.name)
        // The session gets a state, a callback and active status before its token is published to
        // clients.
        mediaSessionCompat?.apply {
            setNoneState()
            // 第2步：设置Callback处理播放控制
            setCallback(sessionCallback)
            setFlags(3)
            isActive = true
        }
        // 将MediaSessionCompat令牌提供给MediaBrowserServiceCompat
        setNoneState()
        // The token has to be set during onCreate so that connecting browser clients receive a
        // usable session.
        sessionToken = mediaSessionCompat?.sessionToken
        // 注册播放监听
        phonePlayerPresenter.addPlayerListener(onPlayerListener)
        musicNotification = MusicTempNotification(this)
        startForeground(1, musicNotification.buildNotification())
    }

    /**
     * The listener is removed first so that no presenter events reach a released session. Queued
     * tasks still null-check the session through ?.
     */
    override fun onDestroy() {
        phonePlayerPresenter.removePlayerListener(onPlayerListener)
        scheduledExecutor.shutdown()
        mediaSessionCompat?.release()
        mediaSessionCompat = null
        super.onDestroy()
    }

    /*
    设置实际的MediaStyle元数据
     */
    private fun setMetadataRunnable() {
        // Submitting to a shut-down executor throws RejectedExecutionException, so late track
        // changes are dropped instead.
        if (scheduledExecutor.isShutdown) return
        scheduledExecutor.submit(Runnable {
            val audioBean = phonePlayerPresenter.getCurrentAudio()
            // If there is no current audio, the session keeps its previous metadata.
            if (audioBean != null) {
                mediaSessionCompat?.setMetadata(AudioMetadataBuilder.buildMetadata(audioBean, this))
            }
        })
    }


    // MediaBrowserServiceCompat方法的重写
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        // Every client gets the same root with no extras, whatever its package or uid.
        return BrowserRoot(CORE_PACKAGE, null)
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // detach lets the result be sent later from the executor thread. The list holds at most
        // one item, the current audio, whatever parentId is asked for.
        result.detach()
        scheduledExecutor.submit(Runnable {
            val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
            val audioBean = phonePlayerPresenter.getCurrentAudio()
            if (audioBean != null) {
                mediaItems.add(createMediaItem(AudioMetadataBuilder.buildMetadata(audioBean, this)))
            }
            result.sendResult(mediaItems)
        })
    }

    private fun createMediaItem(metadata: MediaMetadataCompat): MediaBrowserCompat.MediaItem {
        // Items are flagged only as playable, not browsable, so clients cannot descend into them.
        return MediaBrowserCompat.MediaItem(
            metadata.description,
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }

    //设置播放状态，同时指定支持的播放操作
    private fun buildState(state: Int) {
        // Position is fixed at 0 and speed at 1, so controllers get the state without progress
        // tracking.
        playbackStateCompat =
            PlaybackStateCompat.Builder().setState(state, 0L, 1f)
                .setActions(STATE_ACTIONS)
                .build()
        mediaSessionCompat?.setPlaybackState(playbackStateCompat)
    }

    /**
     * These wrappers pass raw state codes to buildState; each one publishes a new state to the
     * session immediately.
     */
    private fun setNoneState() {
        buildState(0)
    }

    private fun setPlayBuffering() {
        buildState(6)
    }

    private fun setPlayPause() {
        buildState(2)
    }

    private fun setPlayingState() {
        buildState(3)
    }
}
