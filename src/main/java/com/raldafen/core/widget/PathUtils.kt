package com.raldafen.core.widget

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a file:// or content:// uri ("" when there is none).
 */
object PathUtils {
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == "file") return uri.path ?: ""
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) ?: "" else ""
        } ?: ""
    }
}
