/*
 * Receives a recorder's per-second progress with formatted times, lifecycle events, the result
 * file path and errors.
 */
package com.raldafen.core.sound

interface SoundRecordListener {

    fun showProgress(
        position: Long,
        positionFormat: String,
        maxPosition: Long,
        maxPositionFormat: String
    )

    fun onStart()

    fun onStop()

    fun onResult(filePath: String)

    fun onError(exception: Exception?)
}
