/*
 * Adjusts the stock standard player's end-of-playback handling: onAutoCompletion and onCompletion
 * each reset the saved position, empty the texture container, drop the keep-screen-on flag and
 * release network state, and both go through setStateAndUi. That method records the state, clears
 * the prepared flag where needed, runs per-state cleanup, then lets resolveUIState redraw. Shared
 * manager state is only touched when this view owns the current media or is not fullscreen.
 */
package com.raldafen.core.player.base

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

open class CustomStandardGSYVideoPlayer @JvmOverloads constructor(context: Context) :
    StandardGSYVideoPlayer(context) {

    /**
     * Natural end of playback: only the manager's last listener is cleared, and the completion
     * callback fires only when one is set and this view owns the current media.
     */
    override fun onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE)
        mSaveChangeViewTIme = 0
        mCurrentPosition = 0
        if (mTextureViewContainer.childCount > 0) {
            mTextureViewContainer.removeAllViews()
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null)
        }
        // Copying the field into a local lets the Activity type check smart-cast it for the window
        // access.
        val mContext = mContext
        if (mContext is Activity) {
            val window = mContext.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        releaseNetWorkState()

        if (mVideoAllCallBack != null && isCurrentMediaListener) {
            Debuger.printfLog("onAutoComplete")
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this)
        }
    }

    /**
     * Full reset to idle: unlike auto-completion it clears both manager listeners when not
     * fullscreen, zeroes the stored video size and fires no callback.
     */
    override fun onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL)
        mSaveChangeViewTIme = 0
        mCurrentPosition = 0
        if (mTextureViewContainer.childCount > 0) {
            mTextureViewContainer.removeAllViews()
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null)
            getGSYVideoManager().setLastListener(null)
        }
        getGSYVideoManager().setCurrentVideoHeight(0)
        getGSYVideoManager().setCurrentVideoWidth(0)
        val mContext = mContext
        if (mContext is Activity) {
            val window = mContext.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        releaseNetWorkState()
    }

    protected override fun setStateAndUi(state: Int) {
        mCurrentState = state
        // Prepared is always cleared on auto-complete and error, but on normal only when this view
        // owns the current media.
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener)|| state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false
        }
        when (mCurrentState) {
            CURRENT_STATE_NORMAL -> {
                if (isCurrentMediaListener) {
                    cancelProgressTimer()
                    getGSYVideoManager().releaseMediaPlayer()
                    releasePauseCover()
                    mBufferPoint = 0
                    mSaveChangeViewTIme = 0
                }
                releaseNetWorkState()
            }
            CURRENT_STATE_PREPAREING -> {
                resetProgressAndTime()
            }
            CURRENT_STATE_PLAYING -> {
                if (isCurrentMediaListener) {
                    startProgressTimer()
                }
            }
            // Pause starts the progress timer without the ownership check that playing uses.
            CURRENT_STATE_PAUSE -> {
                startProgressTimer()
            }
            CURRENT_STATE_AUTO_COMPLETE -> {
                cancelProgressTimer()
                // Pins both progress bars to 100 and shows the total time as the current time.
                mProgressBar?.progress = 100
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.text = mTotalTimeTextView.text
                }
                mBottomProgressBar?.progress = 100
            }
            CURRENT_STATE_ERROR -> {
                if (isCurrentMediaListener) {
                    getGSYVideoManager().releaseMediaPlayer()
                }
            }
        }
        resolveUIState(state)
    }
}
