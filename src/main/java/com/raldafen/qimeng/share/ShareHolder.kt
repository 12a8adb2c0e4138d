/*
 * Static helpers around the Umeng share SDK. init sets logging and registers the WeChat and QQ
 * Zone credentials. onActivityResult forwards the platform's reply back into the SDK. Each shareTo
 * method passes its fixed SHARE_MEDIA target to shareUrl. shareUrl builds either a web or a music
 * card and starts the share with callbacks that do nothing.
 */
package com.raldafen.qimeng.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.media.UMusic
import kotlin.text.isBlank

class ShareHolder {
    companion object {
        private const val TAG = "ShareHolder"
        /**
         * Turns SDK logging off, initialises the SDK for a phone device, then registers the app
         * credentials that later WeChat and QQ shares use.
         */
        fun init(context: Context) {
            UMConfigure.setLogEnabled(false)
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        }

        /**
         * Call this from the hosting activity's own onActivityResult so the SDK receives the
         * result the platform app returns.
         */
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {

            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
        }

        /**
         * Shares to QQ chat; the other three shareTo methods differ only in the SHARE_MEDIA target
         * they pass on.
         */
        fun shareToQQ(
            context: Activity,
            title: String,
            description: String,
            targetUrl: String,
            imageUrl: String,
            musicUrl: String = ""
        ) {
            shareUrl(context, title, description, targetUrl, imageUrl, SHARE_MEDIA.QQ, musicUrl)

        }

        fun shareToQQzone(
            context: Activity,
            title: String,
            description: String,
            targetUrl: String,
            imageUrl: String,
            musicUrl: String = ""
        ) {
            shareUrl(context, title, description, targetUrl, imageUrl, SHARE_MEDIA.QZONE, musicUrl)
        }

        fun shareToWeiXin(
            context: Activity,
            title: String,
            description: String,
            targetUrl: String,
            imageUrl: String,
            musicUrl: String = ""
        ) {
            shareUrl(context, title, description, targetUrl, imageUrl, SHARE_MEDIA.WEIXIN, musicUrl)
        }

        fun shareToWeiXinCircle(
            context: Activity,
            title: String,
            description: String,
            targetUrl: String,
            imageUrl: String,
            musicUrl: String = ""
        ) {
            shareUrl(context, title, description, targetUrl, imageUrl, SHARE_MEDIA.WEIXIN_CIRCLE, musicUrl)
        }

        /**
         * Asks the SDK whether the WeChat client is installed, so a caller can check before
         * calling shareToWeiXin or shareToWeiXinCircle.
         */
        fun weiXinIsInstall(context: Activity): Boolean {
            return UMShareAPI.get(context!!).isInstall(context!!, SHARE_MEDIA.WEIXIN)
        }

        /**
         * Builds the media and fires a single ShareAction for the platform; all four listener
         * methods are empty, so start, success, cancel and errors never reach the caller.
         */
        private fun shareUrl(
            activity: Activity,
            title: String,
            description: String,
            targetUrl: String,
            imageUrl: String,
            platform: SHARE_MEDIA,
            musicUrl: String
        ) {

            // A blank musicUrl, such as the default "" or "  ", shares a web page; any other value
            // shares music with the same title, description and thumbnail.
            if (musicUrl.isBlank()) {
                val web =
                    UMWeb(targetUrl)
                web.setTitle(title)
                web.setDescription(description)
                // The thumbnail is loaded from imageUrl and scaled when the SDK compresses it.
                val thumb =
                    UMImage(activity!!, imageUrl)
                thumb.compressStyle = UMImage.CompressStyle.SCALE
                web.setThumb(thumb)
                ShareAction(activity!!).setPlatform(platform)
                    .withMedia(web)
                    .setCallback(object : UMShareListener {
                        override fun onStart(p0: SHARE_MEDIA?) {
                        }

                        override fun onResult(p0: SHARE_MEDIA?) {
                        }

                        override fun onCancel(p0: SHARE_MEDIA?) {
                        }

                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        }

                    })
                    .share()
            } else {
                // Music branch: musicUrl is the media itself, and targetUrl travels with it as a
                // separate link.
                val music = UMusic(musicUrl)
                music.setTitle(title)
                music.setDescription(description)
                //设置跳转链接
                music.setmTargetUrl(targetUrl)
                //设置音乐缩略图
                val thumb =
                    UMImage(activity!!, imageUrl)
                thumb.compressStyle = UMImage.CompressStyle.SCALE
                music.setThumb(thumb)

                // Starts the same share as the web branch, with the same empty callbacks.
                ShareAction(activity!!).setPlatform(platform)
                    .withMedia(music)
                    .setCallback(object : UMShareListener {
                        override fun onStart(p0: SHARE_MEDIA?) {
                        }

                        override fun onResult(p0: SHARE_MEDIA?) {
                        }

                        override fun onCancel(p0: SHARE_MEDIA?) {
                        }

                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        }

                    })
                    .share()
            }
        }
    }


}
