/*
 * A mini player widget that shows the current audio's cover in a rotating image with a pause icon
 * over it, and opens the full player on tap. It listens to the player presenter only while it is
 * visible: it registers on becoming visible and unregisters when it is hidden or detached. Each
 * play-state callback redraws the cover and the icon.
 */
package com.raldafen.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.raldafen.R
import com.raldafen.core.extend.loadCircle
import com.raldafen.core.extend.load
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenter
import com.raldafen.core.player.PlayerStateListener
import com.raldafen.core.widget.view.RotateImageView

class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val logoImage: RotateImageView
    private val pauseIcon: ImageView

    init {
        inflate(context, R.layout.view_player, this)

        logoImage = findViewById(R.id.iv_audioLogo)
        pauseIcon = findViewById(R.id.iv_pause)
        findViewById<View>(R.id.cl_rootLayout).setOnClickListener { openPlayer() }
    }

    /**
     * Every next-track callback passes the new audio and playing flag straight to updatePlayState.
     */
    private val playStateListener = object : PlayerStateListener {
        override fun onPlayNext(audioBean: AudioBean?, isPlaying: Boolean) {
            updatePlayState(audioBean, isPlaying)
        }
    }

    private fun updatePlayState(audioBean: AudioBean?, isPlaying: Boolean) {
        // With no audio, the pause icon shows and rotation stops, whatever the playing flag says.
        if (audioBean == null) {
            logoImage.load("", 0)
            pauseIcon.visibility = View.VISIBLE
            logoImage.pause()
        } else {
            logoImage.loadCircle(audioBean.audioImg)
            if (isPlaying) {
                pauseIcon.visibility = View.GONE
                logoImage.start()
            } else {
                pauseIcon.visibility = View.VISIBLE
                logoImage.pause()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering here as well keeps the presenter from holding the listener after the view
        // leaves the window without a visibility change.
        PlayerPresenter.removePlayStateChangedListener(playStateListener)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE) {
            PlayerPresenter.removePlayStateChangedListener(playStateListener)
        } else {
            PlayerPresenter.addPlayStateChangedListener(playStateListener)
            // After registering, the presenter is asked to resume, so the view can refresh at once
            // instead of waiting for the next track change.
            PlayerPresenter.onResume()
        }
    }

    private fun openPlayer() {
        // Opens the player without a type, so the activity chooses the phone or device player from
        // its cached settings.
        PlayerActivity.goTo(context)
    }
}
