/*
 * Builds a bottom-sheet share dialog and passes its content to ShareHolder when the user taps a
 * WeChat or QQ target. The content is a title, description, link, image and optional audio URL
 * taken from one of several model beans. Each companion factory creates a bare ShareDialog and
 * fills its private-set fields, either directly inside apply or through a private builder
 * extension. The fields are written to the saved-state Bundle and read back in onCreate, so a
 * recreated dialog still shares the same content. Each share button calls ShareHolder and then
 * dismisses the dialog, while the exit button only dismisses it.
 */
package com.raldafen.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.StreamerInfoBean
import com.raldafen.dialog.base.BaseDialogBottomFragment
import com.raldafen.qimeng.share.ShareHolder

/**
 * Share content is set only through the companion factories, because the setters are private, and
 * kept in the saved state when the dialog is recreated. A dialog built with the bare constructor
 * shares empty strings with type 1.
 */
class ShareDialog : BaseDialogBottomFragment() {
    /**
     * Share fields start as empty strings. musicUrl stays empty unless buildAudioDialog sets it,
     * so only audio shares pass a play URL to ShareHolder.
     */
    var title: String = ""
        private set
    var description = ""
        private set
    var targetUrl = ""
        private set
    var musicUrl: String = ""
        private set
    var imageUrl: String = ""
        private set
    /**
     * The factories set this to TYPE_ALBUM or TYPE_AUDIO. The anchor, goods, plan and FM factories
     * also use TYPE_ALBUM.
     */
    var type: Int = 1
        private set

    companion object {
        private const val TYPE_ALBUM = 1
        private const val TYPE_AUDIO = 2

        /**
         * for album
         */
        fun newInstance(albumsInfoBean: AlbumsInfoBean): ShareDialog {
            // The album's user name becomes the prefixed description, and its id goes into the
            // album page link.
            return ShareDialog().buildAlbumDialog(
                albumsInfoBean.albumId,
                albumsInfoBean.albumName,
                albumsInfoBean.userName,
                albumsInfoBean.albumImg
            )
        }

        /**
         * 分享专辑到微信
         */
        fun shareAlbumToWeiXin(
            activity: Activity,
            albumId: String,
            albumName: String,
            userName: String,
            albumImg: String
        ) {
            // Shares straight to WeChat Moments without creating a dialog. It uses the same title,
            // description and album link format as buildAlbumDialog, so changes to that text or
            // URL belong in both places.
            ShareHolder.shareToWeiXinCircle(
                context = activity,
                title = "专辑：$albumName",
                description = "主播：$userName",
                targetUrl = "https://api.kidaudio.example/static/album.html?albumId=$albumId",
                imageUrl = albumImg
            )
        }

        /**
         * for device audio
         */
        fun newInstance(audioBean: DevicePlayAudioBean): ShareDialog {
            // Passes the device bean's streamer name unchanged, and buildAudioDialog falls back to
            // the audio name when it is blank.
            return ShareDialog().buildAudioDialog(
                audioBean.audioId,
                audioBean.audioName,
                audioBean.audioPlayUrl,
                audioBean.streamerName,
                audioBean.audioImg
            )
        }

        /**
         * for audio bean
         */
        fun newInstance(audioBean: AudioBean): ShareDialog {
            // A null streamerName becomes an empty string, which buildAudioDialog then replaces
            // with the audio name in the description.
            return ShareDialog().buildAudioDialog(
                audioBean.audioId,
                audioBean.audioName,
                audioBean.audioPlayUrl,
                audioBean.streamerName ?: "",
                audioBean.audioImg
            )
        }

        /**
         * for anchor
         */
        fun newInstance(streamerInfoBean: StreamerInfoBean): ShareDialog {
            // A null head image becomes an empty image URL rather than null.
            return ShareDialog().buildAnchorDialog(
                streamerInfoBean.uid,
                streamerInfoBean.userName,
                streamerInfoBean.headImg ?: ""
            )
        }

        /**
         * for album goods bean
         */
        fun newInstance(albumGoodsBean: AlbumGoodsBean): ShareDialog {
            // A null goods name, intro or image becomes an empty string. Like the plan and FM
            // factories, the link is the fixed site root rather than a per-item page.
            return ShareDialog().apply {
                this.type = TYPE_ALBUM
                this.title = albumGoodsBean.goodsName ?: ""
                this.description = albumGoodsBean.goodsIntro ?: ""
                this.targetUrl = "http://kidaudio.example"
                this.imageUrl = albumGoodsBean.goodsImg ?: ""
            }
        }

        /**
         * for plan bean
         */
        fun newInstance(bean: PlanDetailBean): ShareDialog {
            return ShareDialog().apply {
                this.type = TYPE_ALBUM
                this.title = bean.planName
                // A null plan intro becomes an empty description, while the plan name and image
                // are assigned as given.
                this.description = bean.planIntro ?: ""
                this.targetUrl = "http://kidaudio.example"
                this.imageUrl = bean.planImg
            }
        }

        /**
         * for fm detail bean
         */
        fun newInstance(fmSubscribeBean: FmDetailBean): ShareDialog {
            return ShareDialog().apply {
                this.type = TYPE_ALBUM
                // FM shares use the FM name as the title and its user name as the description. The
                // FmInfoBean overload below fills the fields the same way.
                this.title = fmSubscribeBean.name
                this.description = fmSubscribeBean.userName
                this.targetUrl = "http://kidaudio.example"
                this.imageUrl = fmSubscribeBean.coverImg
            }
        }

        /**
         * for fm info bean
         */
        fun newInstance(fmSubscribeBean: FmInfoBean): ShareDialog {
            return ShareDialog().apply {
                this.type = TYPE_ALBUM
                this.title = fmSubscribeBean.name
                this.description = fmSubscribeBean.userName
                this.targetUrl = "http://kidaudio.example"
                this.imageUrl = fmSubscribeBean.coverImg
            }
        }

        /**
         * Sets the receiver's fields and returns it, so a factory can construct and return in a
         * single expression.
         */
        private fun ShareDialog.buildAudioDialog(
            audioId: String,
            audioName: String,
            audioPlayUrl: String,
            streamerName: String,
            audioImg: String
        ): ShareDialog {
            this.type = TYPE_AUDIO
            this.title = audioName
            this.musicUrl = audioPlayUrl
            // Example: a streamerName of "" or "  " with audioName "Lullaby" gives the description
            // "Lullaby". A non-blank streamerName is used as it is.
            this.description = streamerName.ifBlank { audioName }
            this.targetUrl = "https://api.kidaudio.example/static/audio.html?audioId=$audioId"
            this.imageUrl = audioImg
            return this
        }

        private fun ShareDialog.buildAlbumDialog(
            albumId: String,
            albumName: String,
            userName: String,
            albumImg: String
        ): ShareDialog {
            this.type = TYPE_ALBUM
            this.title = "专辑：$albumName"
            this.description = "主播：$userName"
            this.targetUrl = "https://api.kidaudio.example/static/album.html?albumId=$albumId"
            this.imageUrl = albumImg
            return this
        }

        private fun ShareDialog.buildAnchorDialog(
            uid: String,
            userName: String,
            headImg: String
        ): ShareDialog {
            // Anchor shares reuse TYPE_ALBUM. The title prefixes the host name with "主播：", and the
            // description is a fixed sentence praising the host.
            this.type = TYPE_ALBUM
            this.title = "主播：$userName"
            this.description = "这个主播不错哦，我们都喜欢"
            this.targetUrl = "https://api.kidaudio.example/static/anchor.html?uid=$uid"
            this.imageUrl = headImg
            return this
        }
    }

    /**
     * ButterKnife routes clicks on the five listed views here only after onCreateView has bound
     * this fragment.
     */
    @OnClick(R.id.tv_weiXin, R.id.tv_weiXinCircle, R.id.tv_qq, R.id.tv_qqZone, R.id.tv_exit)
    public fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_qq -> {
                // activity is null once the dialog is detached. In that case the share is skipped
                // but dismiss still runs, and the other share branches follow the same pattern.
                activity?.let {
                    ShareHolder.shareToQQ(
                        context = it,
                        title,
                        description,
                        targetUrl,
                        imageUrl,
                        musicUrl
                    )
                }
                dismiss()
            }
            R.id.tv_qqZone -> {
                activity?.let {
                    ShareHolder.shareToQQzone(
                        context = it,
                        title,
                        description,
                        targetUrl,
                        imageUrl,
                        musicUrl
                    )
                }

                dismiss()
            }
            R.id.tv_weiXin -> {
                activity?.let {
                    ShareHolder.shareToWeiXin(
                        context = it,
                        title,
                        description,
                        targetUrl,
                        imageUrl,
                        musicUrl
                    )
                }

                dismiss()
            }
            R.id.tv_weiXinCircle -> {
                activity?.let {
                    ShareHolder.shareToWeiXinCircle(
                        context = it,
                        title,
                        description,
                        targetUrl,
                        imageUrl,
                        musicUrl
                    )
                }

                dismiss()
            }
            R.id.tv_exit -> {
                // Closes the dialog without sharing anything.
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.dialog_share, container, false)
        ButterKnife.bind(this,view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the system recreates the dialog the factories do not run again, so the fields are
        // restored from the keys written in onSaveInstanceState. A missing key keeps the current
        // value.
        savedInstanceState?.let {
            type = it.getInt("share_type", type)
            title = it.getString("share_title") ?: title
            description = it.getString("share_description") ?: description
            musicUrl = it.getString("share_musicUrl") ?: musicUrl
            targetUrl = it.getString("share_targetUrl") ?: targetUrl
            imageUrl = it.getString("share_imageUrl") ?: imageUrl
        }
    }

    /**
     * These keys must match the ones read in onCreate, or a recreated dialog falls back to empty
     * fields and type 1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("share_type", type)
        outState.putString("share_title", title)
        outState.putString("share_description", description)
        outState.putString("share_musicUrl", musicUrl)
        outState.putString("share_targetUrl", targetUrl)
        outState.putString("share_imageUrl", imageUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
