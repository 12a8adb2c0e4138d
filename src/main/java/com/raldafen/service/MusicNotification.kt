/*
 * Keeps a media-control notification for MusicService in step with the player. Construction builds
 * the channel, the builder and two RemoteViews layouts, then subscribes to player changes and
 * registers a receiver for the close action. Each player change rebuilds both layouts with the
 * track text and a play/pause label, posts them, and puts the service in the foreground. A cover
 * image loaded by Glide later reposts the same notification. Button taps reach MusicReceiver as
 * broadcasts, and the close path unregisters everything and drops the foreground state.
 */
package com.raldafen.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.raldafen.R
import com.raldafen.core.player.PlayerPhonePresenter
import com.raldafen.core.player.PlayerPhoneSimpleListener
import com.raldafen.ui.MainActivity

/**
 * 创建通知
 */
class MusicNotification(private val musicService: MusicService) {

    /**
     * True only between a successful registerCloseReceiver and the next unregister.
     * unregisterReceiver throws for a receiver that is not registered, so this guard lets
     * closeNotification run more than once.
     */
    private var receiverRegistered = false

    /**
     * All five are first assigned by setupNotification from init. The views and the notification
     * are replaced on every update, and the cover callback relies on that to spot stale loads.
     */
    private lateinit var notificationManager: NotificationManager
    private lateinit var builder: NotificationCompat.Builder
    private lateinit var remoteViewBig: RemoteViews
    private lateinit var remoteViewSmall: RemoteViews
    private lateinit var notification: Notification

    /**
     * Receives the close action sent by closeNotify, which MusicReceiver fires for either close
     * button, and tears the notification down.
     */
    private val closeReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.getAction()
            when (action) {
                ACTION_CLOSE_NOTIFY -> {
                    closeNotification()
                }
            }
        }
    }

    /**
     * Each player change rebuilds and reposts the notification. It stays subscribed until
     * closeNotification removes it.
     */
    private val playerListener = object : PlayerPhoneSimpleListener {
        override fun onChanged() {
            updateNotification()
        }
    }

    /**
     * Setup runs before the listener is added, so the lateinit fields exist before any onChanged
     * call can reach updateNotification.
     */
    init {
        setupNotification()
        PlayerPhonePresenter.addListener(playerListener)
        registerCloseReceiver()
    }

    /**
     * Tapping the notification body opens MainActivity. FLAG_IMMUTABLE means senders cannot fill
     * in extra intent fields.
     */
    private fun createContentIntent(): PendingIntent {
        val notifyIntent = Intent(musicService, MainActivity::class.java)
        return PendingIntent.getActivity(musicService, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * 配置通知
     */
    private fun setupNotification() {
        notificationManager =
                musicService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; below that the channel ID is ignored by the compat
        // builder. IMPORTANCE_MIN posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "小树音乐", NotificationManager.IMPORTANCE_MIN)
            channel.description = "小树Description"
            //设置通知出现时的闪灯（如果 android 设备支持的话）
            channel.setLightColor(Color.BLUE)
            notificationManager.createNotificationChannel(channel)
        }

        // The builder is kept and reused, and every later post resets its content views and builds
        // a new Notification from it.
        builder = NotificationCompat.Builder(musicService, CHANNEL_ID)
        createRemoteViews()

        builder.setContentIntent(createContentIntent())
        // The small layout is the collapsed view and the big one the expanded view. The large icon
        // is decoded once here and stays on the builder.
        builder.setCustomBigContentView(remoteViewBig).setContent(remoteViewSmall)
                .setOngoing(false)//设置false才能通知栏滑动删除
                .setWhen(System.currentTimeMillis())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.icon_app_round)
                .setLargeIcon(BitmapFactory.decodeResource(musicService.resources,
                        R.mipmap.icon_app_round))
        // This Notification is only built, not posted. Nothing appears until the first
        // updateNotification call.
        notification = builder.build()
        // FLAG_ONGOING_EVENT = 0x00000002，表示处于正在运行的状态，Notification 将不能被滑动删除
        notification.flags = Notification.FLAG_ONGOING_EVENT
    }

    /**
     * Creates both remote views afresh with their button intents.
     */
    private fun createRemoteViews() {
        // New RemoteViews objects on each call mean old text and images never carry over, and the
        // new reference lets a pending cover load tell that it is stale.
        remoteViewBig = RemoteViews(musicService.packageName,
                R.layout.layout_music_notification_big)

        remoteViewBig.setOnClickPendingIntent(R.id.iv_preMusicBig,
                createActionIntent(R.id.iv_preMusicBig))
        remoteViewBig.setOnClickPendingIntent(R.id.iv_nextMusicBig,
                createActionIntent(R.id.iv_nextMusicBig))
        remoteViewBig.setOnClickPendingIntent(R.id.iv_playMusicBig,
                createActionIntent(R.id.iv_playMusicBig))
        remoteViewBig.setOnClickPendingIntent(R.id.iv_closeBig,
                createActionIntent(R.id.iv_closeBig))


        // The small layout has no previous button, so only next, play and close are wired.
        remoteViewSmall = RemoteViews(musicService.packageName,
                R.layout.layout_music_notification_small)
        remoteViewSmall.setOnClickPendingIntent(R.id.iv_nextMusic,
                createActionIntent(R.id.iv_nextMusic))
        remoteViewSmall.setOnClickPendingIntent(R.id.iv_playMusic,
                createActionIntent(R.id.iv_playMusic))
        remoteViewSmall.setOnClickPendingIntent(R.id.iv_close, createActionIntent(R.id.iv_close))
    }

    /**
     * 注册广播事件
     */
    private fun registerCloseReceiver() {
        val filter = IntentFilter()
        filter.addAction(ACTION_CLOSE_NOTIFY)
        // From API 33 a receiver registered at run time must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            musicService.registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            musicService.registerReceiver(closeReceiver, filter)
        }
        receiverRegistered = true
    }

    /**
     * 更新通知内容
     */
    private fun updateNotification() {
        // Nothing is posted while the player has no last track, so this path puts the service in
        // the foreground only once a track exists.
        val curPlayBean = PlayerPhonePresenter.getLastPlayAudioBean()
        if (curPlayBean != null) {
            // The subtitle is the streamer name with "-album" appended when both are present, or
            // the album alone when the streamer is blank. For example, streamer "A" with album "B"
            // gives "A-B", a blank streamer with album "B" gives "B", and both null gives an empty
            // string.
            var streamerName = curPlayBean.streamerName ?: ""
            if (streamerName.isBlank()) {
                streamerName = curPlayBean.albumName ?: ""
            } else {
                val albumName = curPlayBean.albumName
                if (!albumName.isNullOrBlank()) {
                    streamerName = "$streamerName-$albumName"
                }
            }

            createRemoteViews()
            // Keeps this update's big view so the cover callback can compare it with the field
            // later.
            val bigView = remoteViewBig
            remoteViewBig.setTextViewText(R.id.tv_audioNameBig, curPlayBean.audioName)
            remoteViewBig.setTextViewText(R.id.tv_audioRemarkBig, streamerName)

            remoteViewSmall.setTextViewText(R.id.tv_audioName, curPlayBean.audioName)
            remoteViewSmall.setTextViewText(R.id.tv_audioRemark, streamerName)
            // The button text names the action a tap will take: pause while playing, play
            // otherwise.
            if (PlayerPhonePresenter.isPlaying()) {
                remoteViewBig.setTextViewText(R.id.iv_playMusicBig, "暂停")
                remoteViewSmall.setTextViewText(R.id.iv_playMusic, "暂停")
            } else {
                remoteViewBig.setTextViewText(R.id.iv_playMusicBig, "播放")
                remoteViewSmall.setTextViewText(R.id.iv_playMusic, "播放")
            }

            // The cover loads asynchronously through submit(), and only the listener uses the
            // result. Returning false from both callbacks leaves Glide's normal handling in place.
            Glide.with(musicService)
                    .asBitmap()
                    .load(curPlayBean.audioImg)
                    .addListener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // Posting to the main looper runs the stale check and the repost on
                            // the main thread, whatever thread delivered the bitmap.
                            Handler(Looper.getMainLooper()).post {
                                // Newer views mean this cover belongs to an older track.
                                if (remoteViewBig !== bigView) return@post
                                // The same bitmap goes into both layouts. The notification is then
                                // rebuilt and posted under the same ID, which replaces the
                                // text-only version.
                                remoteViewBig.setImageViewBitmap(R.id.iv_audioImgBig, resource)
                                remoteViewSmall.setImageViewBitmap(R.id.iv_audioImg, resource)
                                builder.setCustomBigContentView(remoteViewBig).setContent(remoteViewSmall)
                                notification = builder.build()
                                notification.flags = Notification.FLAG_ONGOING_EVENT
                                notificationManager.notify(NOTIFICATION_ID, notification)
                            }
                            return false
                        }

                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // On failure the text-only notification simply stays.
                            return false
                        }

                    })
                    .submit()

            // This runs before the image load can finish, so the first post carries only text.
            builder.setCustomBigContentView(remoteViewBig).setContent(remoteViewSmall)
            notification = builder.build()
            notification.flags = Notification.FLAG_ONGOING_EVENT
            // Posting under the same ID means each update replaces the previous notification
            // instead of adding one.
            notificationManager.notify(NOTIFICATION_ID, notification)
            //startForeground方法会让MusicService变成前台服务
            musicService.startForeground(NOTIFICATION_ID, notification);
        }

    }

    /**
     * 解锁广播事件
     */
    private fun unregisterCloseReceiver() {
        if (receiverRegistered) {
            musicService.unregisterReceiver(closeReceiver)
            receiverRegistered = false
        }
    }

    /**
     * 关闭notification；
     */
    fun closeNotification() {
        // The receiver and the player listener go first, so no later change reposts the
        // notification, and stopForeground(true) then removes it. Nothing registers them again, so
        // this instance stays inert afterwards.
        unregisterCloseReceiver()
        PlayerPhonePresenter.removeListener(playerListener)
        musicService.stopForeground(true)
    }

    /**
     * 广播事件
     */
    private fun createActionIntent(viewId: Int): PendingIntent {
        // Naming MusicReceiver by class sends the broadcast only to that receiver.
        val intent = Intent(musicService, MusicReceiver::class.java)
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE)
        // All button intents share request code 0. The per-view data URI makes each PendingIntent
        // distinct, so FLAG_UPDATE_CURRENT gives each button one intent however often the views are
        // built again. MusicReceiver parses this number back.
        intent.data = Uri.parse(viewId.toString())
        return PendingIntent.getBroadcast(musicService, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    }


    companion object {
        private const val CHANNEL_ID = "100"
        /**
         * The single notification is always posted, and made foreground, under this ID.
         */
        private const val NOTIFICATION_ID = 200
        private const val ACTION_CLOSE_NOTIFY = "actionCloseNotify"

        /**
         * 关闭通知
         */
        fun closeNotify(context: Context) {
            // The intent names only an action, so it reaches receivers registered for
            // ACTION_CLOSE_NOTIFY, such as closeReceiver. With none registered it does nothing.
            val intent = Intent().apply {
                action = ACTION_CLOSE_NOTIFY
            }
            context.sendBroadcast(intent)
        }
    }

}
