/*
 * A bottom-sheet dialog that shares one card (title, description, link, image and, for audio, a
 * music URL) to QQ, QQ Zone, WeChat or WeChat Moments through ShareHolder. Companion factories
 * turn a model bean into a configured dialog by filling its private-set fields inside apply
 * blocks, while three helpers skip the dialog and post straight to WeChat Moments. A tapped button
 * makes onClickView pass the stored fields to the matching ShareHolder method and then dismiss.
 * The fields survive recreation because onSaveInstanceState writes them to the Bundle and onCreate
 * reads them back before the view is built.
 */
package com.raldafen.qimeng.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.OnClick
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.StreamerInfoBean
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.base.BaseDialogBottomFragment
import com.raldafen.qimeng.share.ShareHolder

class ShareDialog : BaseDialogBottomFragment() {

    companion object {

        /**
         * Shares immediately without showing any dialog and passes no music URL; title and
         * description get fixed prefixes, so albumName "Stars" becomes "专辑：Stars".
         */
        fun shareAlbum(activity: Activity, albumId: String, albumName: String, userName: String, albumImg: String) {
            ShareHolder.shareToWeiXinCircle(activity, "专辑：$albumName",
                    "主播：$userName",
                    "https://api.storyshare.example/static/album.html?albumId=$albumId",
                    albumImg)
        }

        fun shareFm(activity: Activity, fmId: String, albumName: String, userName: String, albumImg: String) {
            ShareHolder.shareToWeiXinCircle(activity, "电台：$albumName",
                    "主播：$userName",
                    "https://api.storyshare.example/static/fm.html?fm=$fmId",
                    albumImg)
        }

        /**
         * Unlike shareAlbum and shareFm, the description here is userName exactly as given, with
         * no prefix.
         */
        fun sharePlan(activity: Activity, planId: String, albumName: String, userName: String, albumImg: String) {
            ShareHolder.shareToWeiXinCircle(activity, "计划：$albumName",
                    userName,
                    "https://api.storyshare.example/static/plan.html?planId=$planId",
                    albumImg)
        }

        /**
         * The only factory that sets musicUrl and TYPE_AUDIO; every other factory leaves musicUrl
         * at its empty default.
         */
        private fun createAudioShare(audioId: String, audioName: String, audioPlayUrl: String, streamerName: String, audioImg: String): ShareDialog {
            return ShareDialog().apply {
                type = TYPE_AUDIO
                this.title = audioName
                this.musicUrl = audioPlayUrl
                // A blank streamer name falls back to the audio name: streamerName "  " with
                // audioName "Moon" gives description "Moon".
                this.description = if (streamerName.isNotBlank()) streamerName else audioName
                this.targetUrl = "https://api.storyshare.example/static/audio.html?audioId=$audioId"
                this.imageUrl = audioImg
            }
        }

        private fun createAlbumShare(albumId: String, albumName: String, userName: String, albumImg: String): ShareDialog {
            return ShareDialog().apply {
                type = TYPE_DEFAULT
                this.title = "专辑：$albumName"
                this.description = "主播：$userName"
                this.targetUrl = "https://api.storyshare.example/static/album.html?albumId=$albumId"
                this.imageUrl = albumImg
            }
        }

        /**
         * Anchor shares use a fixed description, so only the title and link change from one anchor
         * to the next.
         */
        private fun createAnchorShare(uid: String, userName: String, headImg: String): ShareDialog {
            return ShareDialog().apply {
                type = TYPE_DEFAULT
                this.title = "主播：$userName"
                this.description = "这个主播不错哦，我们都喜欢"
                this.targetUrl = "https://api.storyshare.example/static/anchor.html?uid=$uid"
                this.imageUrl = headImg
            }
        }


        fun fromAlbum(albumsInfoBean: AlbumsInfoBean) = createAlbumShare(albumsInfoBean.albumId
                , albumsInfoBean.albumName
                , albumsInfoBean.userName
                , albumsInfoBean.albumImg)

        fun fromAnchor(streamerInfoBean: StreamerInfoBean): ShareDialog {
            // A null headImg becomes an empty image URL, because imageUrl is a non-null String.
            return createAnchorShare(streamerInfoBean.uid, streamerInfoBean.userName, streamerInfoBean.headImg ?: "")
        }

        fun fromDevicePlayAudio(audioBean: DevicePlayAudioBean) = createAudioShare(audioBean.audioId,
                audioBean.audioName,
                audioBean.audioPlayUrl,
                audioBean.streamerName,
                audioBean.audioImg)

        /**
         * A null streamerName is turned into "" here, which createAudioShare then replaces with
         * the audio name.
         */
        fun fromAudio(audioBean: AudioBean) = createAudioShare(audioBean.audioId,
                audioBean.audioName,
                audioBean.audioPlayUrl,
                audioBean.streamerName ?: "",
                audioBean.audioImg)

        fun fromFmInfo(fmSubscribeBean: FmInfoBean): ShareDialog {
            return ShareDialog().apply {
                type = TYPE_DEFAULT
                this.title = fmSubscribeBean.name
                this.description = fmSubscribeBean.userName
                this.targetUrl = "https://api.storyshare.example/static/fm.html?fm=${fmSubscribeBean.fmId}"
                this.imageUrl = fmSubscribeBean.coverImg
            }
        }

        fun fromFmDetail(fmSubscribeBean: FmDetailBean): ShareDialog {
            return ShareDialog().apply {
                type = TYPE_DEFAULT
                this.title = fmSubscribeBean.name
                this.description = fmSubscribeBean.userName
                // This one links to goods.html with an fm parameter, while fromFmInfo links to
                // fm.html.
                this.targetUrl = "https://api.storyshare.example/static/goods.html?fm=${fmSubscribeBean.fmId}"
                this.imageUrl = fmSubscribeBean.coverImg
            }
        }

        fun fromAlbumGoods(albumGoodsBean: AlbumGoodsBean): ShareDialog {
            return ShareDialog().apply {
                type = TYPE_DEFAULT
                this.title = albumGoodsBean.goodsName
                this.description = albumGoodsBean.goodsIntro
                this.targetUrl = "https://api.storyshare.example/static/goods.html?goods=${albumGoodsBean.goodsId}"
                // goodsImg may be null; an empty string is stored instead so the field stays
                // non-null.
                this.imageUrl = albumGoodsBean.goodsImg ?: ""
            }
        }

        fun fromPlanDetail(bean: PlanDetailBean): ShareDialog {
            return ShareDialog().apply {
                type = TYPE_DEFAULT
                this.title = bean.planName
                this.description = bean.planIntro ?: ""
                this.targetUrl = "https://api.storyshare.example/static/plan.html?planId=${bean.planId}"
                this.imageUrl = bean.planImg
            }
        }


        /**
         * The type field's default of 1 equals TYPE_DEFAULT, so a dialog built without a factory
         * counts as a default share.
         */
        private const val TYPE_DEFAULT = 1
        private const val TYPE_AUDIO = 2

    }

    /**
     * Private setters mean only this class sets these values: the companion factories set them
     * before the dialog is shown, and onCreate sets them again on restore.
     */
    var type: Int = 1
        private set
    var title = ""
        private set
    var description = ""
        private set
    var musicUrl = ""
        private set
    var targetUrl = ""
        private set
    var imageUrl = ""
        private set

    /**
     * These click bindings only work after ButterKnife.bind in onCreateView has attached this
     * fragment to the inflated layout.
     */
    @OnClick(R.id.tv_qq, R.id.tv_qqZone, R.id.tv_weiXin, R.id.tv_weiXinCircle, R.id.tv_exit)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_exit -> {
                dismiss()
            }
            R.id.tv_qq -> {
                // activity is null when the fragment is detached; the share is then skipped but
                // the dialog is still dismissed.
                activity?.let {
                    ShareHolder.shareToQQ(it, title, description, targetUrl, imageUrl, musicUrl)
                }
                dismiss()
            }
            R.id.tv_qqZone -> {
                activity?.let {
                    ShareHolder.shareToQQzone(it, title, description, targetUrl, imageUrl, musicUrl)
                }
                dismiss()
            }
            R.id.tv_weiXin -> {
                activity?.let {
                    ShareHolder.shareToWeiXin(it, title, description, targetUrl, imageUrl, musicUrl)
                }
                dismiss()
            }

            R.id.tv_weiXinCircle -> {
                activity?.let {
                    ShareHolder.shareToWeiXinCircle(it, title, description, targetUrl, imageUrl, musicUrl)
                }
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.dialog_share, container, false)
        // Binding hooks the buttons in dialog_share to onClickView; without it no share button
        // would respond.
        ButterKnife.bind(this, root)

        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation, so the values set by the factory stay; on
        // restore, any missing key keeps the current field value.
        savedInstanceState?.let {
            type = it.getInt("share_type", type)
            title = it.getString("share_title") ?: title
            description = it.getString("share_description") ?: description
            musicUrl = it.getString("share_musicUrl") ?: musicUrl
            targetUrl = it.getString("share_targetUrl") ?: targetUrl
            imageUrl = it.getString("share_imageUrl") ?: imageUrl
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read in onCreate, or a recreated dialog would share empty
        // fields.
        super.onSaveInstanceState(outState)
        outState.putInt("share_type", type)
        outState.putString("share_title", title)
        outState.putString("share_description", description)
        outState.putString("share_musicUrl", musicUrl)
        outState.putString("share_targetUrl", targetUrl)
        outState.putString("share_imageUrl", imageUrl)
    }

    /**
     * Only calls the superclass and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
