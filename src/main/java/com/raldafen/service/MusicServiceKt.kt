@file:JvmName("MusicServiceKt")

package com.raldafen.service

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import com.bumptech.glide.Glide
import com.raldafen.core.model.AudioBean

/**
 * Blocks until Glide finishes loading the cover, so this must run off the main thread, where
 * Glide's get() throws. A cover that fails to load leaves the metadata without its art.
 */
fun AudioBean.toMediaMetadata(context: Context): MediaMetadataCompat {
    return MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, audioId)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audioName)
        .putString(MediaMetadataCompat.METADATA_KEY_WRITER, streamerName)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, streamerName)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, albumName)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audioLength.toLong())
        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, runCatching { Glide.with(context).asBitmap().load(audioImg).submit().get() }.getOrNull())
        .build()
}
