/*
 * Shows an album's detail screen: a collapsing header with cover, name, owner and collect count, a
 * list of the album's audio items, and actions to play, share, collect, bind to a key, add to a
 * plan or manage single items. onCreate reads the album id from the intent, asks
 * AlbumDetailViewModel to load the album and binds the list adapter to it. LiveData observers then
 * push album info into initView and turn playback and plan events into navigation. The latest
 * album info is cached in albumInfoBean, which the click handlers read. Most actions first pass
 * checkAccountType (logged in) and canPlay (album playable), joined with && so that a failing
 * check stops the later checks and the action.
 */
package com.raldafen.qimeng.ui.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.viewmodel.AlbumDetailViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.AlbumAudioDetailAdapter
import com.raldafen.qimeng.dialog.AudioMoreFunDialog
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.widget.AppBarStateChangeListener
import com.raldafen.qimeng.widget.player.PlayAllWidgetPresenter
import com.raldafen.qimeng.share.ShareHolder
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.device.key.KeyBindSortActivity
import com.raldafen.qimeng.ui.member.AlbumBuyPresenter
import com.raldafen.qimeng.ui.member.AlbumGoodsListener
import com.raldafen.qimeng.ui.player.PlayerNewActivity
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity
import app.common.core.account.manager.UserManager
import app.common.core.view.ViewUtils

class AlbumHomeActivity : BaseActivity() {
    companion object {
        private const val KEY_ALBUM_ID = "albumId"
        /**
         * Starts a new screen for the given album id; a blank id makes that screen finish itself
         * at once in onCreate.
         */
        fun goTo(context: Context, albumId: String) {
            context.startActivity(Intent(context, AlbumHomeActivity::class.java).apply {
                putExtra(KEY_ALBUM_ID, albumId)
            })
        }
    }

    private lateinit var albumId: String
    /**
     * Set in initView by comparing the album owner's uid with the current user's uid, and passed
     * to the per-item action dialog.
     */
    private var isSelfAlbum = false

    private lateinit var albumBuyPresenter: AlbumBuyPresenter
    /**
     * Nullable so it can be released: onDestroy and every re-init drop it through
     * removePlayAllWidgetPresenter.
     */
    private var playAllWidgetPresenter: PlayAllWidgetPresenter? = null

    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View
    @BindView(R.id.iv_photo)
    lateinit var ivPhoto: ImageView

    @BindView(R.id.tvAlbumName)
    lateinit var tvAlbumName: TextView

    @BindView(R.id.tv_owner)
    lateinit var tvNickName: TextView

    @BindView(R.id.tv_collect)
    lateinit var tvCollect: TextView

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    @BindView(R.id.rv_audioList)
    lateinit var rv_audioList: RecyclerView

    private lateinit var albumDetailViewModel: AlbumDetailViewModel

    /**
     * Stays null until the first non-null albumInfo emission; until then the share, owner,
     * description and plan actions do nothing, while canPlay treats the album as playable.
     */
    private var albumInfoBean: AlbumsInfoBean? = null

    /**
     * Replaces any earlier presenter before wiring a new one. devicePlay needs login and a
     * playable album, multipleSelection also needs a non-empty audio list, and playAll only checks
     * canPlay before opening the player at index 0.
     */
    private fun initPlayView() {
        removePlayAllWidgetPresenter()
        playAllWidgetPresenter = PlayAllWidgetPresenter(layout_playAll)
        playAllWidgetPresenter?.setListener(object :
            PlayAllWidgetPresenter.PlayAllListener {
            override fun devicePlay() {
                if (checkAccountType()) {
                    if (canPlay()) {
                        albumDetailViewModel.playAll()
                    }
                }
            }

            override fun multipleSelection() {
                if (checkAccountType() && canPlay()) {
                    if (albumDetailViewModel.audioList.isNotEmpty())
                        HomeActionActivity.navToAlbumAudioActionFromAlbum(
                            this@AlbumHomeActivity,
                            albumId
                        )
                }
            }

            override fun playAll() {
                if (canPlay())
                    goToPlayer(0)
            }

        })
    }

    /**
     * Clears the listener before dropping the reference so the old presenter no longer holds the
     * anonymous listener that points back at this activity.
     */
    private fun removePlayAllWidgetPresenter() {
        playAllWidgetPresenter?.setListener(null)
        playAllWidgetPresenter = null
    }

    @OnClick(
        R.id.iv_back,
        R.id.iv_des,
        R.id.iv_owner,
        R.id.iv_share,
        R.id.tv_addToPlan,
        R.id.tv_des,
        R.id.tv_owner,
        R.id.tv_bindKey,
        R.id.tv_collect
    )
    /**
     * Each branch repeats its own guards. For example, tv_addToPlan needs login, a playable album
     * and loaded album info before the view model is asked to add to a plan; the plan screen
     * itself opens later, from the planEvent observer.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.iv_share -> if (checkAccountType()) showShareDialog()
            R.id.iv_owner, R.id.tv_owner -> {
                if (checkAccountType()) {
                    albumInfoBean?.uid?.let { StreamerHomeActivity.navTo(this, it) }
                }
            }
            R.id.iv_des, R.id.tv_des ->
                albumInfoBean?.let {
                    // Opens the description screen with a fixed title and the album's intro text.
                    HomeActionActivity.navToDesc(this, "专辑介绍", it.albumIntro)
                }
            R.id.tv_addToPlan -> if (checkAccountType() && canPlay()) {
                if (albumInfoBean != null)
                    albumDetailViewModel.addToPlan()
            }
            R.id.tv_bindKey -> if (checkAccountType() && canPlay()) {
                albumInfoBean?.let {
                    KeyBindSortActivity.bindAlbum(this, it.albumId)
                }
            }
            R.id.tv_collect -> if (checkAccountType()) {
                albumDetailViewModel.collect()
            }
        }
    }

    /**
     * albumDetailViewModel is lateinit and assigned only here, so this must run before onCreate
     * calls loadAlbum; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    override fun initViewModel(): BaseViewModel? {
        albumDetailViewModel = getViewModel(this, AlbumDetailViewModel::class.java).apply {
            albumInfo.observe(this@AlbumHomeActivity, Observer {
                if (it != null) initView(it)
            })
            playingIndex.observe(this@AlbumHomeActivity, Observer {
                if (it != null) {
                    // Scrolls the list to the top only on the first non-null index; later
                    // emissions just forward the value to the widget's setCount.
                    if (isFirstLoad) {
                        rv_audioList.scrollToPosition(0)
                        isFirstLoad = false
                    }
                    playAllWidgetPresenter?.setCount(it)
                }

            })
            playEvent.observe(this@AlbumHomeActivity, Observer {
                // Only the value 10 opens the device player; every other value, and null, is
                // ignored.
                if (it != null && it == 10) {
                    PlayerNewActivity.goToDevicePlayer(this@AlbumHomeActivity)
                }
            })
            // 大于0时添加到已有计划，否则创建新计划
            planEvent.observe(this@AlbumHomeActivity, Observer {
                // Both branches need albumInfoBean, so a plan event that arrives before album info
                // has loaded opens nothing.
                when {
                    it > 0 -> albumInfoBean?.let { albumInfo ->
                        HomeActionActivity.navToAddToPlan(this@AlbumHomeActivity, albumInfo)
                    }
                    else -> albumInfoBean?.let { albumInfo ->
                        HomeActionActivity.navToCreatePlan(this@AlbumHomeActivity, albumInfo)
                    }
                }
            })
        }
        return albumDetailViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.setStatusBarColor(this, getColorCompat(R.color.albumPurple))
        setContentView(R.layout.activity_album_home)

        localBindView()

        initPlayView()

        ViewUtils.loadImage(ivPhoto, "")
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener)

        // A missing extra becomes an empty string, which is blank, so the screen finishes before
        // the presenter, adapter or view model are touched.
        albumId = intent.getStringExtra(KEY_ALBUM_ID) ?: ""
        if (albumId.isBlank()) {
            finish()
            return
        }
        albumBuyPresenter = AlbumBuyPresenter(this, albumBuyListener)
        albumDetailViewModel.loadAlbum(albumId)
        // The adapter is a property initialised when the activity is constructed, so it already
        // exists here, before the listeners and the footer are attached.
        albumAudioAdapter.setOnItemClickListener(itemClickListener)
        albumAudioAdapter.setOnItemChildClickListener(itemChildClickListener)

        rv_audioList.layoutManager = LinearLayoutManager(this)
        rv_audioList.adapter = albumAudioAdapter
        val footerView = LayoutInflater.from(this).inflate(
            R.layout.layout_recyclerview_footer_80,
            rv_audioList.parent as ViewGroup, false
        )
        albumAudioAdapter.addFooterView(footerView)

        // The adapter is bound before refresh so that the data from refresh lands in the list.
        albumDetailViewModel.bindAdapter(albumAudioAdapter)
        albumDetailViewModel.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        removePlayAllWidgetPresenter()
    }

    /**
     * Replaces this screen instead of reusing it: it finishes, then starts a fresh instance with
     * the new intent's album id, and a missing id makes that instance finish too.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
        goTo(this, intent?.getStringExtra(KEY_ALBUM_ID) ?: "")
    }

    /**
     * Makes onResume skip the first resume, which follows onCreate's own refresh.
     */
    private var loaded: Boolean = false
    override fun onResume() {
        super.onResume()
        // Only later resumes refresh, and only while the loaded album has lockState 1; an unlocked
        // album or one not yet loaded is left as is.
        if (loaded) {
            if (isLocked()) {
                albumDetailViewModel.refresh()
            }
        }
        loaded = true
    }

    /**
     * The share dialog always opens, but the share is reported to the view model only when
     * ShareHolder.weiXinIsInstall returns true.
     */
    private val albumBuyListener = object : AlbumGoodsListener {
        override fun shareToWeChat(albumsInfoBean: AlbumsInfoBean) {
            ShareDialog.factory.share(
                this@AlbumHomeActivity,
                albumsInfoBean.albumId,
                albumsInfoBean.albumName,
                albumsInfoBean.userName,
                albumsInfoBean.albumImg
            )
            if (ShareHolder.weiXinIsInstall(this@AlbumHomeActivity))
                albumDetailViewModel.reportShare(
                    albumsInfoBean.albumId,
                    albumsInfoBean.albumType
                )
        }
    }

    private fun initView(albumInfoBean: AlbumsInfoBean) {
        // Runs on every album emission, so the header, the collect label and the adapter flags
        // follow the latest server state.
        this.isSelfAlbum = albumInfoBean.uid == UserManager.getUserDetail()?.uid
        ViewUtils.loadImage(ivPhoto, albumInfoBean.albumImg)
        tvAlbumName.text = albumInfoBean.albumName
        tvNickName.text = albumInfoBean.userName
        val format: String
        val drawable: Int
        when {
            // collectState 0 picks the collectCountOne format and the white collect icon; any
            // other value picks collectCountTwo and icon_un_collect. The chosen format then
            // receives collectCount.
            albumInfoBean.collectState == 0 -> {
                format = getString(R.string.collectCountOne)
                drawable = R.drawable.icon_collect_white
            }
            else -> {
                format = getString(R.string.collectCountTwo)
                drawable = R.drawable.icon_un_collect
            }
        }
        tvCollect.text = String.format(format, albumInfoBean.collectCount)
        ViewUtils.setTopDrawable(tvCollect, drawable)
        // Cached before albumType and lockState are read below, and read later by the click
        // handlers and canPlay.
        this@AlbumHomeActivity.albumInfoBean = albumInfoBean

        val albumType = this.albumInfoBean?.albumType ?: 0
        val lock = this.albumInfoBean?.lockState ?: 0
        // Rebinds every row only when albumType or lock has changed. A repeat emission with the
        // same values, for example type 2 and lock 0 again, skips notifyDataSetChanged.
        if (albumAudioAdapter.albumType != albumType ||
            albumAudioAdapter.lock != lock
        ) {
            albumAudioAdapter.albumType = albumType
            albumAudioAdapter.lock = lock
            albumAudioAdapter.notifyDataSetChanged()
        }


        albumBuyPresenter.initView(albumInfoBean)
    }

    private var isFirstLoad = true

    /**
     * State 20 shows the fixed title; any other state shows the album name, falling back to the
     * fixed title before album info has loaded.
     */
    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            when (state) {
                20 -> tv_title.text = "专辑详情"
                30 -> tv_title.text = albumInfoBean?.albumName ?: "专辑详情"
                else -> tv_title.text = albumInfoBean?.albumName ?: "专辑详情"
            }
        }
    }

    /**
     * First tries silently with canPlay(false). If that fails, a logged-out user is sent to the
     * account screen, and a logged-in user gets the lock toast from canPlay().
     */
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
        if (canPlay(false)) {
            goToPlayer(position)
        } else if (checkAccountType() && canPlay()) {
            goToPlayer(position)
        }
    }

    private val albumAudioAdapter = AlbumAudioDetailAdapter()

    private val itemChildClickListener =
        BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            // position 对应音频列表中的index
            when (view.id) {
                // Other child views in the row have no action here.
                R.id.iv_more -> if (checkAccountType() && canPlay()) showActionDialog(position)

            }
        }

    private fun showShareDialog() {
        albumInfoBean?.let { showDialog(ShareDialog.factory.newInstance(it)) }
    }


    /**
     * Returns true while no album info is loaded; otherwise it returns the album's canPlay flag
     * and, when needToast is set, shows lockTip if that flag is false.
     */
    private fun canPlay(needToast: Boolean = true): Boolean {
        albumInfoBean?.let {
            if (it.canPlay) {
                return true
            }
            if (needToast) showErrorToast(it.lockTip)
            return false
        }
        return true
    }

    private fun goToPlayer(index: Int) {
        val audioList = albumDetailViewModel.audioList
        if (albumId.isNotBlank()) {
            // Ignores indexes outside the list: with 5 items, index 5 or -1 opens nothing.
            if (index > -1 && index < audioList.size)
                PlayerNewActivity.goFromAlbum(this, albumId, audioList[index], index)
        }
    }

    private fun isLocked(): Boolean {
        return albumInfoBean != null && albumInfoBean?.lockState == 1
    }

    private fun showActionDialog(position: Int) {
        val audioList = albumDetailViewModel.audioList
        if (albumId.isNotBlank()) {
            if (position > -1 && position < audioList.size) {
                val item = audioList[position]
                // Writes this screen's album id into the list item itself before passing it to the
                // dialog.
                item.albumId = albumId
                AudioMoreFunDialog.newInstance(
                    item,
                    isSelfAlbum
                ).also {
                    it.setListener(object : AudioMoreFunDialog.MoreFunListener {
                        override fun refreshCollectState(itemNew: AudioBean?) {

                        }

                        override fun addToPersonalAlbum(bean: AudioBean) {
                            HomeActionActivity.navToAddToPersonalAlbum(
                                this@AlbumHomeActivity,
                                bean.audioId
                            )
                        }

                        override fun devicePlay(audioBean: AudioBean) {
                            // Uses the row position captured when the dialog was opened, not a
                            // position looked up again.
                            albumDetailViewModel.devicePlay(audioBean, position)
                        }

                        override fun onDelete(audioBean: AudioBean) {
                            showDeleteAudioDialog(audioBean)
                        }

                    })
                }
                    .also {
                        it.show(
                            supportFragmentManager,
                            AudioMoreFunDialog::class.java.canonicalName
                        )
                    }
            }
        }
    }

    /**
     * Starting the account screen and returning false lets callers chain it with && so that
     * nothing after it runs for a logged-out user.
     */
    private fun checkAccountType(): Boolean {
        if (UserManager.isNotLogin()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    private fun showDeleteAudioDialog(audioBean: AudioBean) {
        // The message and listener are set before init() and show; deleteAudio runs only when the
        // confirm button is pressed.
        ConfirmDialog().also {
            it.setMessage("确定删除 ${audioBean.audioName} 吗？")
            it.setConfirmText("删除")
            it.setConfirmListener(object : ConfirmClickListener {
                override fun onClick() {
                    albumDetailViewModel.deleteAudio(audioBean)
                }

            })
            it.init()
            showDialog(it)
        }
    }
}
