/*
 * Connects the shared phone player to Android media controllers through a media session.
 * Controller commands go through the session callback to the presenter singleton, and the
 * presenter's listener sends back playing or paused state and, on each track change, new metadata.
 * Metadata and the browse list are both built from the presenter's last played audio on one worker
 * thread, because loading the cover blocks. onCreate sets up the session before it publishes
 * sessionToken and registers the listener, and onDestroy undoes these steps and releases the
 * session.
 */
package com.raldafen.service

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.core.player.base.BasePlayerPhonePresenter
import com.raldafen.core.player.base.PlayerPhoneListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MusicService : MediaBrowserServiceCompat() {
    companion object {
        private const val TAG = "MusicService"

        /**
         * onGetRoot returns this id to every client, and onLoadChildren ignores parentId, so any
         * parent gets the same list.
         */
        private const val ROOT_ID = "com.raldafen.core"

        // play, pause, play/pause, skip next/previous, play from media id
        private const val PLAYBACK_ACTIONS = 1590L
    }

    /**
     * Null until onCreate and released in onDestroy; every use goes through ?., so calls outside
     * that span do nothing.
     */
    private var mediaSession: MediaSessionCompat? = null
    private var musicNotification: MusicNotification? = null
    private var playbackState: PlaybackStateCompat? = null
    /**
     * Turns player events into session state; onPlayNext ignores its argument and rebuilds
     * metadata from lastPlayAudioBean instead.
     */
    private val onPlayerListener = object : PlayerPhoneListener {
        override fun onPlaying() {
            setPlayingPlaybackState()
        }

        override fun onPause() {
            setPausedPlaybackState()
        }

        override fun onPlayNext(audioBean: AudioBean?) {
            updateMetadata()
        }
    }
    /**
     * Resolves the presenter singleton on first use, which onCreate triggers when it registers the
     * listener.
     */
    private val phonePlayerPresenter: BasePlayerPhonePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlayerPresenterHolder.INSTANCE }
    /**
     * Each command only asks the presenter to act, so the session state changes later, when the
     * player reports the change through onPlayerListener.
     */
    private val sessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            phonePlayerPresenter.playMusic()
        }

        override fun onPause() {
            phonePlayerPresenter.pauseMusic()
        }

        override fun onSkipToNext() {
            phonePlayerPresenter.skipToNext()
        }

        override fun onSkipToPrevious() {
            phonePlayerPresenter.skipToPrevious()
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
        }
    }

    /**
     * A single thread runs metadata and browse tasks one at a time in submit order, and each task
     * reads lastPlayAudioBean when it runs.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private fun MediaMetadataCompat.toMediaItem() =
        MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)

    /**
     * Hands the work to the executor because toMediaMetadata blocks while the cover loads; with no
     * last bean, the session keeps its previous metadata.
     */
    private fun updateMetadata() {
        executor.submit {
            val audioBean = phonePlayerPresenter.lastPlayAudioBean
            if (audioBean != null) {
                mediaSession?.setMetadata(audioBean.toMediaMetadata(this))
            }
        }
    }

    private fun setNonePlaybackState() {
        updatePlaybackState(PlaybackStateCompat.STATE_NONE)
    }

    private fun setBufferingPlaybackState() {
        updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
    }

    private fun setPausedPlaybackState() {
        updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
    }

    private fun setPlayingPlaybackState() {
        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
    }

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(applicationContext, MusicService::class.java.name)
        mediaSession?.apply {
            setNonePlaybackState()
            setCallback(sessionCallback)
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            isActive = true
        }
        setNonePlaybackState()
        // Browser clients connect through this token, so it is set only after the session exists.
        sessionToken = mediaSession?.sessionToken
        phonePlayerPresenter.addPlayerListener(onPlayerListener)
        // The notification follows the player from here on; its buttons reach MusicReceiver.
        musicNotification = MusicNotification(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        musicNotification?.closeNotification()
        phonePlayerPresenter.removePlayerListener(onPlayerListener)
        executor.shutdown()
        mediaSession?.release()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return BrowserRoot(ROOT_ID, null)
    }

    /**
     * detach() lets the result be sent later from the executor thread; the list holds the last
     * played item or is empty.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.detach()
        executor.submit {
            val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
            val audioBean = phonePlayerPresenter.lastPlayAudioBean
            if (audioBean != null) {
                mediaItems.add(audioBean.toMediaMetadata(this).toMediaItem())
            }
            result.sendResult(mediaItems)
        }
    }

    /**
     * The position is always 0 and the speed 1.0, and the same action set is offered in every
     * state.
     */
    private fun updatePlaybackState(state: Int) {
        playbackState = PlaybackStateCompat.Builder()
            .setState(state, 0L, 1.0F)
            .setActions(PLAYBACK_ACTIONS)
            .build()
        mediaSession?.setPlaybackState(playbackState)
    }
}
