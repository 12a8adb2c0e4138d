/*
 * Turns the notification button broadcasts built by MusicNotification into player commands,
 * picking the command from the view ID carried in the intent's data URI. The close buttons send
 * the close broadcast instead.
 */
package com.raldafen.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.raldafen.R
import com.raldafen.core.player.PlayerPresenterHolder

class MusicReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val playerPresenter = PlayerPresenterHolder.INSTANCE
        // Missing or non-numeric data yields null, which matches no branch, so the broadcast is
        // ignored.
        val viewId = intent.data?.schemeSpecificPart?.toIntOrNull()
        when {
            viewId == R.id.iv_preMusicBig
            -> {
                playerPresenter.skipToPrevious()
            }
            viewId == R.id.iv_nextMusicBig || viewId == R.id.iv_nextMusic
            -> {
                playerPresenter.skipToNext()
            }
            viewId == R.id.iv_playMusicBig || viewId == R.id.iv_playMusic
            -> {
                playerPresenter.playOrPause()
            }
            viewId == R.id.iv_closeBig || viewId == R.id.iv_close
            -> {
                MusicNotification.closeNotify(context)
            }
        }
    }


}
