/*
 * Starts or stops MusicService with an explicit intent; stopping also pauses the shared player
 * presenter right after the stop request.
 */
package com.raldafen.service

import android.content.Context
import android.content.Intent
import com.raldafen.core.player.PlayerPresenterHolder

class MusicServiceHolder {
    companion object {
        fun startService(context: Context) {
            context.startService(Intent(context, MusicService::class.java))
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, MusicService::class.java))
            PlayerPresenterHolder.INSTANCE.pauseMusic()
        }
    }
}
