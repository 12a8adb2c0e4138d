/*
 * Handles clicks on the music notification's buttons. The id of the tapped view arrives as a
 * number in the intent data's scheme-specific part and is mapped to previous, play/pause, next or
 * close on the shared phone player presenter.
 */
package com.raldafen.qimeng.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.qimeng.R

/**=======================================
 * 用于接收音乐通知pendingIntent的点击事件
 * =======================================
 */
class MusicReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val playerPresenter = PlayerPresenterHolder.getPhonePresenter()
        // Missing or non-numeric data gives null, which matches no branch, so the broadcast is
        // ignored.
        val flag = intent.data?.schemeSpecificPart?.toIntOrNull()
        when {
            flag == R.id.iv_preMusicBig -> playerPresenter.playPrevious()
            // The big and small notification layouts share each action, but previous only has a
            // big-layout id.
            flag == R.id.iv_playMusicBig || flag == R.id.iv_playMusic -> playerPresenter.playOrPause()
            flag == R.id.iv_nextMusicBig || flag == R.id.iv_nextMusic -> playerPresenter.playNext()
            flag == R.id.iv_closeBig || flag == R.id.iv_close -> MusicNotificationHelper.close(context)
        }
    }
}
