/*
 * Posts a single download progress notification, built once when the object is first used.
 * createNotification keeps one builder, framework or compat, chosen by API level. notify hands
 * each new progress value to one background thread. That thread updates the builder and reposts it
 * under a fixed id, so each update replaces the last.
 */
package com.raldafen.core.widget.dialog

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.raldafen.core.R
import com.raldafen.core.holder.ContextHolder
import java.util.concurrent.Executors

@SuppressLint("NewApi")
object NotificationUtils {


    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val context: Context
        get() = ContextHolder.context

    private var notificationBuilder: Notification.Builder? = null
    private var notificationCompatBuilder: NotificationCompat.Builder? = null

    init {
        createNotification("正在下载", "测试测试")
    }


    private fun createNotification(title: String, content: String) {
        val channelId = context.packageName
        // Only one of the two builder fields ends up non-null, so ProgressRunnable posts once per
        // update.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Android 8 以上需要这个
            val channel = NotificationChannel(
                channelId,
                context.applicationInfo.loadLabel(context.packageManager),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
            notificationBuilder = Notification.Builder(context, channelId).setChannelId(channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(null)
                .setAutoCancel(false)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.app_icon))
        } else {
            notificationCompatBuilder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(null)
                .setAutoCancel(false)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.app_icon))
        }
    }

    /**
     * It is written on the executor thread and read on the caller's thread in notify, hence
     * volatile.
     */
    @Volatile
    private var currentProgress = 0

    /**
     * A single thread applies updates in the order notify was called.
     */
    private val progressExecutor = Executors.newSingleThreadExecutor()

    fun notify(progress: Int) {
        // Repeats of the last posted value are dropped. The value changes only when a task runs,
        // so two equal calls made before it runs are both queued.
        if (currentProgress != progress)
            progressExecutor.execute(ProgressRunnable(progress))
    }

    private class ProgressRunnable(private val progress: Int) : Runnable {
        override fun run() {
            currentProgress = progress
            notificationBuilder?.let {
                // Max is 100 and indeterminate is off, so progress is a percent; for example, 42
                // draws a bar 42% full.
                it.setProgress(100, progress, false)
                notificationManager.notify(1000, it.build())
            }
            notificationCompatBuilder?.let {
                it.setProgress(100, progress, false)
                notificationManager.notify(1000, it.build())
            }

        }
    }

}
