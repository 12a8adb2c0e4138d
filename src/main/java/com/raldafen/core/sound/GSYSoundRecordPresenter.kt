package com.raldafen.core.sound

import android.media.MediaRecorder
import com.raldafen.core.holder.ContextHolder
import java.io.File

/**
 * Records the microphone through MediaRecorder into an AAC (.m4a) file in the cache folder; the
 * file's path is the result once recording stops.
 */
class GSYSoundRecordPresenter : BaseSoundRecordPresenter() {
    private var recorder: MediaRecorder? = null
    private var filePath = ""

    override fun start() {
        releaseRecorder()
        val file = File(ContextHolder.context.cacheDir, "record_${System.currentTimeMillis()}.m4a")
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path)
                prepare()
                start()
            }
            filePath = file.path
            onStart()
        } catch (e: Exception) {
            releaseRecorder()
            onError(e)
        }
    }

    override fun stop() {
        // A stop without a recording (a second tap, or the time limit after a tap) does nothing.
        val recorder = recorder ?: return
        try {
            recorder.stop()
            onStop()
            onResult(filePath)
        } catch (e: Exception) {
            // stop() throws when nothing was recorded yet; the file is then unusable.
            onError(e)
        } finally {
            releaseRecorder()
        }
    }

    override fun release() {
        super.release()
        releaseRecorder()
    }

    private fun releaseRecorder() {
        recorder?.release()
        recorder = null
    }
}
