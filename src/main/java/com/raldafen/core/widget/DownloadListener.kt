package com.raldafen.core.widget

import android.net.Uri

/**
 * DownloadFileManager delivers every callback on the main thread, and sends a progress update just
 * before success or failure.
 */
interface DownloadListener {
    /**
     * 下载进度回调
     *
     * @param progress 当前进度百分比，保留一位小数
     *
     * @param totalSize  文件总大小
     *
     * @param downloadedSize 已下载的文件大小
     */
    fun onProgressChanged(progress: String, totalSize: Int, downloadedSize: Int)

    /**
     * 下载成功回调
     *
     * @param fileUri  文件的Uri
     *
     * @param realPath 真实地址
     */
    fun onSuccessful(fileUri: Uri, realPath: String)

    /**
     * 下载失败回调
     */
    fun onFailed()
}
