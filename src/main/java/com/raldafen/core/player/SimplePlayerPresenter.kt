/*
 * Plays audio through a GSY StandardGSYVideoPlayer. init builds the player around the given
 * context and maps its state changes onto the base hooks onPlaying, onPause and onCompleted. It
 * also forwards progress ticks to updateProgress. init must run before any other method, because
 * player is lateinit and every method reads it. playMusic(url) sets up and starts a new source,
 * while playMusic() only resumes a player already in a playing state. changePlayState toggles
 * between pausing and playing the given url.
 */
package com.raldafen.core.player

import android.content.Context
import com.raldafen.core.player.base.BaseSimplePlayerPresenter
import com.raldafen.core.player.base.CustomStandardGSYVideoPlayer
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

class SimplePlayerPresenter : BaseSimplePlayerPresenter() {

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var player: StandardGSYVideoPlayer

    /**
     * When not playing, it loads the url again through playMusic(url) instead of resuming through
     * the no-argument playMusic.
     */
    override fun changePlayState(url: String) {
        if (isPlaying()) {
            pauseMusic()
        } else {
            playMusic(url)
        }
    }

    /**
     * Clamped at zero, so a negative duration such as -1 is reported as 0.
     */
    override fun getDuration(): Int = player.duration.coerceAtLeast(0)

    override fun init(context: Context) {
        player = object : CustomStandardGSYVideoPlayer(context) {
            override fun getActivityContext(): Context {
                return context
            }

            // super runs first so the library updates its own state and UI before the hooks fire.
            // The normal, preparing and buffering states trigger no hook.
            override fun setStateAndUi(state: Int) {
                super.setStateAndUi(state)
                Logger.e("state: $state")
                when (state) {
                    GSYVideoView.CURRENT_STATE_NORMAL -> {
                    }
                    GSYVideoView.CURRENT_STATE_PREPAREING -> {
                    }
                    GSYVideoView.CURRENT_STATE_PLAYING -> {
                        onPlaying()
                    }
                    GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START -> {
                        // 缓冲
                    }
                    GSYVideoView.CURRENT_STATE_PAUSE -> {
                        onPause()
                    }
                    GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> {
                        onCompleted()
                    }
                }
            }
        }
        // Keeps the player from being released when audio focus is lost.
        player.setReleaseWhenLossAudio(false)
        // The first two progress values are ignored. Note the swapped order: duration is passed
        // before currentPosition.
        player.setGSYVideoProgressListener(GSYVideoProgressListener { _, _, currentPosition, duration -> updateProgress(duration, currentPosition) })
    }

    override fun isPlaying(): Boolean {
        // isInPlayingState also counts a paused player, so the pause state has to be ruled out
        // separately.
        if (player.isInPlayingState) {
            if (player.currentState != GSYVideoView.CURRENT_STATE_PAUSE) {
                return true
            }
        }
        return false
    }

    override fun pauseMusic() {
        player.onVideoPause()
    }


    override fun playMusic(url: String) {
        // The second argument asks GSY to cache while playing, and the title is fixed.
        player.setUp(url, true, "SampleApp")
        player.startPlayLogic()
    }

    override fun release() {
        // The base class releases first, then the player itself.
        super.release()
        player.release()
    }

    override fun playMusic() {
        // Does nothing if no source has reached a playing state, for example after init alone.
        if (player.isInPlayingState) {
            player.onVideoResume()
        }
    }

}
