/*
 * Wraps the system DownloadManager. download enqueues one request into the public Downloads folder
 * and starts a single-thread scheduler that polls that download's row. Each poll turns the cursor
 * into a DownloadingFileBean and posts progress, success or failure messages to a main-looper
 * Handler, which forwards them to downloadListener. A new download replaces the tracked id and the
 * scheduler, so only the latest request is polled. Polling stops by itself after success or
 * failure; release stops it earlier and drops pending messages and the listener.
 */
package com.raldafen.core.widget

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message

import java.text.DecimalFormat
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 *
 * DownloadManager 辅助管理器，通过定时器轮询下载状态，
 * 可以通过DownloadListener实现监听
 *
 */
class DownloadFileManager(context: Context) {
    /**
     * Holds the id of the latest enqueued request. Polls filter by this id, so an earlier download
     * is no longer reported once a new one starts.
     */
    private var downloadId: Long = 0 //下载ID，记录当前正在下载的任务
    /**
     * Null when the download service is unavailable. In that case download does nothing and
     * queryDownloadStatus returns an empty bean.
     */
    private val downloadManager: DownloadManager?
    private var scheduler: ScheduledExecutorService? = null
    /**
     * Set by the current scheduler's thread factory, so shutdownOwnScheduler can tell whether it
     * is running on that scheduler's thread.
     */
    private var pollingThread: Thread? = null

    var downloadListener: DownloadListener? = null

    init {
        downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
    }

    /**
     * 开始轮训更新下载进度.注意在其他生命周期方法执行时需要调用release()
     * 方法及时的停止定时任务所占用的资源，以及handler发出的message.
     *
     * @param delayed   轮询周期
     *
     * @param title       通知栏标题
     * @param description 通知栏描述信息
     */
    fun download(
        fileUrl: String,
        fileName: String,
        mimeType: String = "",
        title: String = "示例应用",
        description: String = "正在下载",
        delayed: Long = 1000L
    ) {
        if (downloadManager != null) {
            val url = Uri.parse(fileUrl)
            val request = DownloadManager.Request(url)
            //公共Download文件夹：|-storage
            //                  |-sdcard
            //                       |-Download
            // 设置下载后文件存放的位置
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileName
            )
            // Allows both mobile and Wi-Fi networks for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            // 在通知栏显示下载的状态
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            request.setMimeType(mimeType)
            request.setTitle(title)
            request.setDescription(description)
            //将下载请求放入队列
            //返回下载任务ID
            downloadId = downloadManager.enqueue(request)

            // Runs under the same lock as shutdownOwnScheduler, so a poll finishing on the old
            // scheduler cannot shut down the scheduler created here. The previous polling is
            // stopped first.
            synchronized(this) {
                shutdownScheduler()
                // The factory records each thread it creates in pollingThread.
                scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r).also { pollingThread = it } }
                // The first poll runs after 1 ms. Later polls start delayed ms after the previous
                // one ends; with the default that is about one poll per second.
                scheduler?.scheduleWithFixedDelay(pollingTask, 1, delayed, TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * 释放并停止定时任务
     */
    fun release() {
        // Only polling stops here; the DownloadManager download itself is not cancelled.
        shutdownScheduler()
        downloadListener = null
        // Clears queued progress and result messages, so no callback arrives after release.
        handler.removeCallbacksAndMessages(null)
    }

    private val pollingTask = Runnable {
        val downloadingFileBean = queryDownloadStatus()
        // Any other status, such as pending, paused or the empty bean's 0, posts nothing, and
        // polling continues.
        when (downloadingFileBean.status) {
            DownloadManager.STATUS_RUNNING -> {
                sendProgressMessage(downloadingFileBean)
            }
            DownloadManager.STATUS_SUCCESSFUL -> {
                // Progress is posted before the result, so the listener sees the final percentage
                // first.
                sendProgressMessage(downloadingFileBean)
                sendSuccessMessage(downloadingFileBean.fileUri)
            }
            DownloadManager.STATUS_FAILED -> {
                sendProgressMessage(downloadingFileBean)
                sendFailedMessage()
            }
        }
    }

    private fun sendSuccessMessage(fileLocalUrl: String) {
        // Polling stops only when this runs on the current polling thread. A leftover poll from a
        // replaced scheduler cannot stop a newer download's polling.
        shutdownOwnScheduler()
        handler.sendMessage(handler.obtainMessage(MSG_SUCCESSFUL, fileLocalUrl))
    }

    private fun sendFailedMessage() {
        shutdownOwnScheduler()
        handler.sendEmptyMessage(MSG_FAILED)
    }

    private fun shutdownScheduler() {
        scheduler?.shutdown()
        scheduler = null
    }

    private fun shutdownOwnScheduler() {
        synchronized(this) {
            if (Thread.currentThread() === pollingThread) shutdownScheduler()
        }
    }

    private fun sendProgressMessage(bean: DownloadingFileBean) {
        handler.sendMessage(handler.obtainMessage().apply {
            what = MSG_PROGRESS
            obj = bean
        })
    }

    //查询当前任务的下载状况
    @SuppressLint("Range")
    private fun queryDownloadStatus(): DownloadingFileBean {
        // Status stays 0 when no row is read, and 0 matches no branch in pollingTask, so that poll
        // is ignored.
        val downloadingFileBean = DownloadingFileBean()
        downloadManager?.let { it ->
            val query = DownloadManager.Query().setFilterById(downloadId)
            var cursor: Cursor? = null
            try {
                cursor = it.query(query)
                if (cursor != null && cursor.moveToFirst()) {
                    val totalSize =
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    val status =
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    // The total is negative while the size is unknown; an empty bean (keeping only a
                    // failed status) is returned to avoid a negative percentage.
                    if (totalSize < 0) {
                        // Keeping a failed status lets a failure with unknown size still be
                        // reported. Any other status stays 0, so that poll posts nothing.
                        if (status == DownloadManager.STATUS_FAILED) downloadingFileBean.status = status
                        return downloadingFileBean
                    }

                    val downloadedSize =
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    // For example, 512 of 2048 bytes gives 0.25 × 100, which formats as "25.0".
                    val progress = DecimalFormat("0.0").format(
                        (downloadedSize * 1.0 / totalSize)
                            .times(100)
                    )
                    val fileUri = cursor.getString(
                        cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                    ) ?: ""
                    downloadingFileBean.apply {
                        this.totalSize = totalSize
                        this.downloadedSize = downloadedSize
                        this.progress = progress
                        this.fileUri = fileUri
                        this.status = status
                    }
                    return downloadingFileBean
                }
            } catch (e: Exception) {
                // 查询失败时返回空的下载信息
            } finally {
                try {
                    cursor?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return downloadingFileBean
    }

    /**
     * Built on the main looper, so every listener callback runs on the main thread. A null
     * listener makes a message a no-op.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SUCCESSFUL -> (msg.obj as? String)?.let { fileUrlStr ->
                    val fileUri = Uri.parse(fileUrlStr)
                    // The stored URI string is parsed again, and the file path is resolved with
                    // the constructor's context through PathUtils.
                    downloadListener?.onSuccessful(fileUri, PathUtils.getPath(context, fileUri))
                }
                MSG_FAILED -> downloadListener?.onFailed()
                MSG_PROGRESS -> (msg.obj as? DownloadingFileBean)?.let {
                    downloadListener?.onProgressChanged(it.progress, it.totalSize, it.downloadedSize)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        private const val MSG_SUCCESSFUL = 10
        private const val MSG_FAILED = 20
        private const val MSG_PROGRESS = 30
        private const val TAG = "DownloadFileManager"
    }
}
