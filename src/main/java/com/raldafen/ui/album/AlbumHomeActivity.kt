/*
 * Shows one album's detail screen. The album id arrives in the launching intent, and
 * AlbumDetailViewModel loads the detail and audio list. LiveData observers then push results into
 * the header views, the audio adapter and the play-all widget. Row taps, the play-all bar and
 * header buttons pass through checkLoggedIn and checkAlbumPlayable before they play audio, open
 * dialogs or start other screens; both checks read albumInfo, which bindAlbumInfo stores. onCreate
 * uses the lateinit albumDetailViewModel without assigning it, so initViewModel must have run by
 * then. A new intent finishes this instance and starts a fresh one.
 */
package com.raldafen.ui.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.raldafen.R
import com.raldafen.adapter.AlbumAudioDetailAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.extend.drawableStart
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.extend.setStatusBarColor
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.viewmodel.AlbumDetailViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.dialog.AudioMoreFunDialog
import com.raldafen.dialog.ShareDialog
import com.raldafen.qimeng.share.ShareHolder
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.device.key.KeyBindSortActivity
import com.raldafen.ui.member.AlbumBuyPresenter
import com.raldafen.ui.member.AlbumGoodsListener
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.ui.streamer.StreamerHomeActivity
import com.raldafen.widget.AppBarStateChangeListener
import com.raldafen.widget.player.PlayAllWidgetPresenter

/**
 * 专辑首页
 */
class AlbumHomeActivity : BaseActivity() {

    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout

    /**
     * Last album detail received from the view model. It is null until the first load, and the
     * lock checks treat null as unlocked.
     */
    private var albumInfo: AlbumsInfoBean? = null
    /**
     * Read from the intent in onCreate, where a blank id finishes the activity; playAudio and
     * showMoreDialog still check it for blank.
     */
    private lateinit var albumId: String  // 专辑ID
    /**
     * True when the album's uid equals the cached user's uid; it is passed to AudioMoreFunDialog.
     */
    private var isOwner = false

    private lateinit var albumDetailViewModel: AlbumDetailViewModel
    /**
     * Replaced by initPlayAllWidget and set to null by releasePlayAllWidget, so every call on it
     * uses safe access.
     */
    private var playAllPresenter: PlayAllWidgetPresenter? = null

    @BindView(R.id.iv_photo)
    lateinit var ivPhoto: ImageView

    /**
     * Created in onCreate only after the album id check passes, and before the first
     * getAlbumDetail call; bindAlbumInfo calls it.
     */
    private lateinit var albumBuyPresenter: AlbumBuyPresenter

    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View

    /**
     * Lets onResume skip the first resume, so only later resumes can refetch the detail.
     */
    private var hasResumed = false
    @BindView(R.id.rv_audioList)
    lateinit var rv_audioList: RecyclerView

    @BindView(R.id.tvAlbumName)
    lateinit var tvAlbumName: TextView

    @BindView(R.id.tv_collect)
    lateinit var tvCollect: TextView

    @BindView(R.id.tv_owner)
    lateinit var tvNickName: TextView

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    /**
     * Opens the WeChat share for the album, then calls shareAlbum on the view model only when
     * ShareHolder reports WeChat as installed.
     */
    private val albumBuyListener: AlbumGoodsListener = object : AlbumGoodsListener {
        override fun shareToWeChat(albumsInfoBean: AlbumsInfoBean) {
            ShareDialog.shareAlbumToWeiXin(this@AlbumHomeActivity,
                    albumsInfoBean.albumId,
                    albumsInfoBean.albumName,
                    albumsInfoBean.userName,
                    albumsInfoBean.albumImg)
            if (ShareHolder.weiXinIsInstall(this@AlbumHomeActivity)) {
                albumDetailViewModel.shareAlbum(albumsInfoBean.albumId, albumsInfoBean.albumType)
            }
        }
    }

    /**
     * Types 3 and 33 need login and a playable album for every row. Other types, including a null
     * albumInfo, always play positions 0 to 2. From position 3 on, a row plays directly when the
     * album is not locked; otherwise it goes through the login and playable checks.
     * checkAlbumPlayable returns false for any locked album, so tapping row 5 of a locked type-2
     * album only redirects a visitor or shows that type's toast.
     */
    private val itemClickListener: BaseQuickAdapter.OnItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
            when (albumInfo?.albumType) {
                3, 33 -> if (checkLoggedIn() && checkAlbumPlayable()) {
                    playAudio(i)
                }
                else -> {
                    if (i < 3) {
                        playAudio(i)
                    } else {
                        if (isNotLocked()) {
                            playAudio(i)
                        } else {
                            if (checkLoggedIn() && checkAlbumPlayable()) {
                                playAudio(i)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Only the iv_more child is handled; it opens the more-actions dialog after the login and
     * playable checks.
     */
    private val itemChildClickListener: BaseQuickAdapter.OnItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
            if (view.id == R.id.iv_more) {
                if (checkLoggedIn() && checkAlbumPlayable()) {
                    showMoreDialog(i)
                }
            }
        }
    }

    /**
     * Expanded shows the fixed detail title. Collapsed and intermediate states show the album
     * name, falling back to the fixed title while albumInfo is null.
     */
    private val appBarStateChangeListener: AppBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            when (state) {
                AppBarStateChangeListener.EXPANDED -> {
                    tv_title.text = "专辑详情"
                }
                AppBarStateChangeListener.COLLAPSED -> {
                    tv_title.text = albumInfo?.albumName ?: "专辑详情"
                }
                else -> {
                    tv_title.text = albumInfo?.albumName ?: "专辑详情"
                }
            }
        }
    }

    /**
     * Handed to the view model through setAlbumAudioListAdapter in onCreate. This activity sets
     * only its listeners, its footer and its albumType/isLock flags.
     */
    private val audioDetailAdapter = AlbumAudioDetailAdapter()
    /**
     * Makes the list scroll to the top only on the first audio size update.
     */
    private var isFirstAudioLoad = true

    /**
     * Runs for each non-null value of albumHomeDetailBeanLiveData. It fills the header and stores
     * the bean as albumInfo for every later check.
     */
    private fun bindAlbumInfo(albumsInfoBean: AlbumsInfoBean) {
        isOwner = albumsInfoBean.uid == AccountCache.userDetail?.uid
        ivPhoto.loadAlbumImg(albumsInfoBean.albumImg)
        tvAlbumName.text = albumsInfoBean.albumName
        tvNickName.text = albumsInfoBean.userName
        var collectStr: String
        val drawableInt: Int
        // A collectState of 0 picks collectCountOne and the white icon; any other value picks
        // collectCountTwo. The chosen string is then formatted with collectCount.
        if (albumsInfoBean.collectState == 0) {
            collectStr = getString(R.string.collectCountOne)
            drawableInt = R.drawable.icon_collect_white
        } else {
            collectStr = getString(R.string.collectCountTwo)
            drawableInt = R.drawable.icon_un_collect
        }
        collectStr = String.format(collectStr, albumsInfoBean.collectCount)
        tvCollect.text = collectStr
        tvCollect.drawableStart(drawableInt)
        albumInfo = albumsInfoBean
        // The adapter redraws only when the type or lock state differs from what it holds. A
        // reload that changes isLock from 1 to 0 refreshes every row; an unchanged reload skips
        // notifyDataSetChanged.
        val albumType: Int = albumInfo?.albumType ?: 0
        val lockState: Int = albumInfo?.lockState ?: 0
        if (audioDetailAdapter.albumType != albumType || audioDetailAdapter.isLock != lockState) {
            audioDetailAdapter.albumType = albumType
            audioDetailAdapter.isLock = lockState
            audioDetailAdapter.notifyDataSetChanged()
        }
        albumBuyPresenter.initView(albumsInfoBean)
    }

    /**
     * The position comes from the adapter and is checked against the view model's current list, so
     * an index outside it returns without a dialog.
     */
    private fun showMoreDialog(position: Int) {
        val audioList = albumDetailViewModel.getAudioList()
        if (albumId.isBlank() || position <= -1 || position >= audioList.size) {
            return
        }
        val audioBean = audioList.get(position)
        // The album id is written into the list entry itself before the dialog receives it.
        audioBean.albumId = albumId
        val moreFunDialog = AudioMoreFunDialog.newInstance(audioBean, isOwner)
        moreFunDialog.setOnClickListener(object : AudioMoreFunDialog.OnClickListener {
            override fun addToPersonalAlbum(audioBean: AudioBean) {
                HomeActionActivity.navToAddToPersonalAlbum(this@AlbumHomeActivity, audioBean.audioId)
            }

            override fun devicePlay(audioBean: AudioBean) {
              // The tapped position is passed along with the audio.
              albumDetailViewModel.godevplayalbum(audioBean,position)
            }

            override fun onDelete(audioBean: AudioBean) {
                deleteAudio(audioBean)
            }

            override fun refreshCollectState(audioBean: AudioBean?) {

            }
        })
        moreFunDialog.show(supportFragmentManager, AudioMoreFunDialog::class.java.canonicalName)
    }

    /**
     * A visitor is sent to AccountActivity and the caller's action is dropped. Callers run this
     * before checkAlbumPlayable, so a visitor sees the account screen rather than a lock toast.
     */
    private fun checkLoggedIn(): Boolean {
        if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    /**
     * Releases any previous presenter first, so it no longer holds a listener into this activity.
     */
    private fun initPlayAllWidget() {
        releasePlayAllWidget()
        playAllPresenter =
                PlayAllWidgetPresenter(layout_playAll)
        playAllPresenter?.setPlayListener(object : PlayAllWidgetPresenter.PlayListener {

            override fun playAll() {
                if (albumInfo == null) {
                    return
                }
                // A locked album of type 3 or 33 shows a toast instead of playing. A locked album
                // of any other type still starts from the first track.
                if (albumInfo?.lockState == 1) {
                    when (albumInfo?.albumType) {
                        3 -> {
                            showToast("请先分享专辑哦")
                        }
                        33 -> {
                            showToast("请先绑定设备哦")
                        }
                        else -> playAudio(0)
                    }
                } else {
                    // playAudio returns without action when the audio list is empty.
                    playAudio(0)
                }
            }

            override fun devicePlay() {
                if (checkLoggedIn() && checkAlbumPlayable()) {
                    albumDetailViewModel.godevplayalbum()
                }
            }

            // Opens the multi-select screen only when the list holds at least one audio.
            override fun multipleSelection() {
                if (checkLoggedIn() && checkAlbumPlayable()) {
                    if (!albumDetailViewModel.getAudioList().isEmpty()) {
                        HomeActionActivity.navToAlbumAudioActionFromAlbum(this@AlbumHomeActivity, albumId)
                    }
                }
            }
        })
    }

    /**
     * A null albumInfo counts as not locked.
     */
    private fun isAlbumLocked(): Boolean = albumInfo?.lockState == 1

    private fun releasePlayAllWidget() {
        playAllPresenter?.setPlayListener(null)
        playAllPresenter = null
    }

    /**
     * Does nothing until a detail has loaded.
     */
    private fun showShareDialog() {
        albumInfo?.run {
            showDialog(ShareDialog.newInstance(this))
        }
    }

    /**
     * Creates the view model and registers four observers bound to this activity's lifecycle, then
     * returns the view model.
     */
    override fun initViewModel(): BaseViewModel? {
        albumDetailViewModel = getViewModel(this, AlbumDetailViewModel::class.java)
        albumDetailViewModel.albumHomeDetailBeanLiveData.observe(this,
                { albumsInfoBean ->
                    albumsInfoBean?.let {
                        bindAlbumInfo(it)
                    }
                })
        albumDetailViewModel.audioSizeLiveData.observe(this,
                { size ->
                    size?.run {
                        if (isFirstAudioLoad) {
                            rv_audioList.scrollToPosition(0)
                            isFirstAudioLoad = false
                        }
                        // Passes the new size to the widget as its audio count; this is skipped
                        // once the presenter is released.
                        playAllPresenter?.setAudioCount(this)
                    }
                })
        // Only CODE_NAV_TO_DEVICE_PLAYER is acted on; other codes are ignored.
        albumDetailViewModel.actionLiveData.observe(this,
                { action ->
                    action?.run {
                        when (this) {
                            AlbumDetailViewModel.CODE_NAV_TO_DEVICE_PLAYER -> {
                                PlayerActivity.goToDevicePlayer(this@AlbumHomeActivity)
                            }
                        }
                    }
                })
        // A positive plan count opens the add-to-plan screen with this album; zero or less opens
        // plan creation. Both are skipped while albumInfo is null.
        albumDetailViewModel.planSizeLiveData.observe(this,
                {
                    if (it > 0) {
                        albumInfo?.apply {
                            HomeActionActivity.navToAddToPlan(this@AlbumHomeActivity, this)
                        }
                    } else {
                        albumInfo?.apply {
                            HomeActionActivity.navToCreatePlan(this@AlbumHomeActivity, this)
                        }
                    }
                })
        return albumDetailViewModel
    }

    @OnClick(R.id.iv_back, R.id.tv_bindKey, R.id.tv_addToPlan, R.id.tv_collect, R.id.iv_owner, R.id.tv_owner
            , R.id.iv_des, R.id.tv_des, R.id.iv_share
    )
    /**
     * Collect, owner and share need only login. Add-to-plan and key binding also need a playable
     * album. Back and description need neither.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_addToPlan -> {
                if (checkLoggedIn() && checkAlbumPlayable()) {
                    if (albumInfo != null) {
                        albumDetailViewModel.getPlanList()
                    }
                }
            }
            R.id.tv_bindKey -> {    // 绑定按键
                if (checkLoggedIn() && checkAlbumPlayable()) {
                    albumInfo?.run {
                        // Inside run, albumId resolves to the loaded bean's albumId, not to the
                        // activity field.
                        KeyBindSortActivity.bindAlbum(this@AlbumHomeActivity, albumId)
                    }
                }
            }
            R.id.tv_collect -> {
                if (checkLoggedIn()) {
                    albumDetailViewModel.changeCollectAlbumState()
                }
            }
            R.id.iv_owner, R.id.tv_owner -> {
                if (checkLoggedIn()) {
                    albumInfo?.uid?.run {
                        StreamerHomeActivity.navTo(this@AlbumHomeActivity, this)
                    }
                }
            }
            R.id.iv_des, R.id.tv_des -> {
                if (albumInfo != null) {
                    HomeActionActivity.navToDesc(this, "专辑介绍", albumInfo!!.albumIntro)
                }
            }
            R.id.iv_share -> {
                if (checkLoggedIn()) {
                    showShareDialog()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Views are bound and the play-all widget is built before the id check, so a blank id finishes
     * only after layout inflation. Listeners, the adapter and the first getAlbumDetail follow only
     * for a non-blank id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(getColorCompat(R.color.albumPurple))
        setContentView(R.layout.activity_album_home)
        localBindView()
        initPlayAllWidget()
        ivPhoto.loadAlbumImg("")
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener)

        albumId = intent.getStringExtra(ALBUM_ID_KEY) ?: ""
        if (albumId.isBlank()) {
            finish()
            return
        }
        albumBuyPresenter = AlbumBuyPresenter(this, albumBuyListener)

        // Set before getAlbumDetail, which takes no id argument.
        albumDetailViewModel.albumId = albumId
        audioDetailAdapter.setOnItemClickListener(itemClickListener)
        audioDetailAdapter.setOnItemChildClickListener(itemChildClickListener)
        rv_audioList.layoutManager = LinearLayoutManager(this)
        rv_audioList.adapter = audioDetailAdapter
        // The footer is inflated against the list's parent for layout params but is not attached
        // there, because of the false flag.
        audioDetailAdapter.addFooterView(LayoutInflater.from(this)
            .inflate(R.layout.layout_recyclerview_footer_80, rv_audioList.parent as ViewGroup, false))

        albumDetailViewModel.setAlbumAudioListAdapter(audioDetailAdapter)
        albumDetailViewModel.getAlbumDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the widget's listener so the widget stops referencing this activity.
        releasePlayAllWidget()
    }

    /**
     * This instance is not reloaded in place: it finishes, and a new one starts with the new
     * intent's id. A missing id becomes blank, and the new instance then finishes itself in
     * onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
        val albumId = intent?.getStringExtra(ALBUM_ID_KEY) ?: ""
        goTo(this@AlbumHomeActivity, albumId)
    }

    /**
     * On each resume after the first, a locked album is fetched again so that a changed lock state
     * reaches the screen. An unlocked album is not refetched.
     */
    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            if (isAlbumLocked()) {
                albumDetailViewModel.getAlbumDetail()
            }
        }
        hasResumed = true
    }

    /**
     * The inverse of isAlbumLocked, written out explicitly; a null albumInfo is not locked.
     */
    private fun isNotLocked(): Boolean {
        return albumInfo == null || albumInfo?.lockState != 1
    }

    /**
     * Bounds-checks against the view model's current list, then passes the album id, the audio and
     * its index to the player.
     */
    private fun playAudio(position: Int) {
        val audioList = albumDetailViewModel.getAudioList()
        if (albumId.isBlank() || position <= -1 || position >= audioList.size) {
            return
        }
        PlayerActivity.goFromAlbum(this, albumId, audioList.get(position), position)
    }

    /**
     * Deletion runs only from the positive button; dismissing the dialog leaves the list
     * unchanged.
     */
    private fun deleteAudio(audioBean: AudioBean) {
        val messageDialog = MessageDialog()
        messageDialog.setContent("确定删除 " + audioBean.audioName + " 吗？")
        messageDialog.setPositiveText("删除")
        messageDialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                albumDetailViewModel.deleteAudios(audioBean)
            }
        })
        messageDialog.setPositiveTextRed()
        showDialog(messageDialog)
    }

    /**
     * Returns true when no detail has loaded yet or lockState is anything but 1. A locked album
     * always returns false after a toast chosen by albumType. An unknown type, such as a locked
     * type 5 album, gets a toast that includes the type number.
     */
    private fun checkAlbumPlayable(): Boolean {
        val album = albumInfo
        if (album == null) {
            return true
        }
        if (album.lockState != 1) {  // 没有被锁定
            return true
        }
        when (album.albumType) {
            222 -> showToast("请先开通会员哦")
            3 -> showToast("请先分享专辑哦")
            2 -> showToast("请先购买专辑哦")
            33 -> showToast("请先绑定设备哦")
            else -> {
                showToast("当前专辑类型为：" + album.albumType + ",没有权限播放")
            }
        }
        return false
    }

    companion object {

        /**
         * Extra key shared by goTo, onCreate and onNewIntent.
         */
        private const val ALBUM_ID_KEY = "albumId"
        /**
         * Starts a new AlbumHomeActivity for the given id; onNewIntent uses it to restart the
         * screen.
         */
        fun goTo(context: Context, albumId: String) {
            val intent = Intent(context, AlbumHomeActivity::class.java)
            intent.putExtra(ALBUM_ID_KEY, albumId)
            context.startActivity(intent)
        }
    }
}
