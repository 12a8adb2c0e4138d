/*
 * Callbacks a simple player uses to report progress with formatted text, duration, completion,
 * pause and playback.
 */
package com.raldafen.core.player.base

interface OnSimplePlayerListener {
    fun updateProgress(
        maxProcess: Int,
        maxProcessFormat: String,
        currentProcess: Int,
        currentProcessFormat: String
    )

    fun setDuration(duration: Long)

    fun onCompleted()

    fun onPause()

    fun onPlaying()
}
