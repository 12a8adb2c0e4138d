/*
 * Shows a streamer's home page for the uid passed to navTo, with a header avatar, a collapsing
 * title and three tabs for audio, albums and description. onCreate reads the uid and compares it
 * with the cached account to choose between the follow button and the change-avatar button. It
 * then wires the pager and asks StreamerHomeViewModel for details. The view model answers through
 * actionEvent, where REFRESH_VIEW redraws the header from its presenter and posts a description
 * event. Tab counts and album navigation arrive as StreamerEvent bus events, and a new avatar
 * comes back through onActivityResult after ChooseCropPhotoActivity.
 */
package com.raldafen.ui.streamer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.appbar.AppBarLayout
import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.event.StreamerDescEvent
import com.raldafen.core.event.StreamerEvent
import com.raldafen.core.extend.loadStreamerHeader
import com.raldafen.core.extend.setTransparentForWindow
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.StreamerHomeViewModel
import com.raldafen.core.viewmodel.StreamerPresenter
import com.raldafen.databinding.ActivityStreamerHomeBinding
import com.raldafen.dialog.ShareDialog
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.crop.ChooseCropPhotoActivity
import com.raldafen.widget.AppBarStateChangeListener
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout
import java.text.MessageFormat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主播主页
 */
class StreamerHomeActivity : BaseActivity() {

    /**
     * AppBar 监听
     */
    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        // Fully expanded clears the title, collapsed leaves whatever text is already there, and
        // any in-between state shows the nickname. So the title is set on the way up, before the
        // bar is fully collapsed.
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            when (state) {
                AppBarStateChangeListener.EXPANDED -> {
                    tv_title.text = ""
                }
                AppBarStateChangeListener.COLLAPSED -> {

                }
                else -> {
                    tv_title.text = streamerPresenter.getNickName()
                }
            }
        }
    }
    /**
     * The lateinit fields below are set in onCreate. If the uid is blank, onCreate returns before
     * any of them except uid is assigned.
     */
    private lateinit var binding: ActivityStreamerHomeBinding
    private lateinit var streamerViewModel: StreamerHomeViewModel
    private lateinit var streamerPresenter: StreamerPresenter
    private lateinit var uid: String
    private var isSelf = false

    override fun initViewModel(): BaseViewModel? {
        streamerViewModel = getViewModel(this, StreamerHomeViewModel::class.java).also {
            // A null action is ignored, and any other value is passed to handleActionEvent.
            it.actionEvent.observe(this, Observer { action -> action?.run { handleActionEvent(this) } })
        }
        return streamerViewModel
    }

    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.iv_avatar)
    lateinit var iv_avatar: ImageView
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout
    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView
    @BindView(R.id.mainToolbar)
    lateinit var mainToolbar: View


    /**
     * Only a successful result for REQUEST_ALTER_AVATAR with non-null data is used, and only the
     * first photo in the result is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ALTER_AVATAR && resultCode == Activity.RESULT_OK && data != null) {
            streamerViewModel.alterHomePageAvatar(ChooseCropPhotoActivity.getPhotoResult(data)[0])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "", so a null uid and a blank uid both end the screen right
        // away.
        uid = intent.getStringExtra(KEY_UID) ?: ""
        if (uid.isBlank()) {
            finish()
            return
        }
        // With no cached user detail, the uid is compared with "". Because it is non-blank at this
        // point, isSelf stays false.
        isSelf = uid == (AccountCache.userDetail?.uid ?: "")
        // This needs streamerViewModel to be initialised already, otherwise the lateinit access
        // throws.
        streamerPresenter = streamerViewModel.streamerPresenter
        streamerViewModel.streamerUid = uid
        binding = DataBindingUtil.setContentView(this, R.layout.activity_streamer_home)
        localBindView()

        setTransparentForWindow(mainToolbar)
        // The listener uses tv_title, so it is added only after localBindView, the first point
        // where the bound views are used.
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener)
        if (isSelf) {
            // On your own page the follow notice is hidden and the change-avatar button is shown
            // instead.
            binding.tvNotice.visibility = View.GONE
            binding.tvAlterAvatar.visibility = View.VISIBLE
        } else {
            binding.tvNotice.visibility = View.VISIBLE
            binding.tvAlterAvatar.visibility = View.GONE
        }
        val viewPager = binding.viewPager
        // The fragment order sets the tab indices: 0 is audio, 1 is albums and 2 is description.
        // updateTabTitle and refreshTitle depend on this order.
        val fragmentArray = ArrayList<Fragment>().apply {
            add(StreamerAudioListFragment.newInstance(uid))
            add(StreamerAlbumListFragment.newInstance(uid))
            add(StreamerDescFragment.newInstance(isSelf))
        }
        viewPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, fragmentArray)
        tabLayout.setViewPager(viewPager)
        // The page opens on the album tab.
        viewPager.currentItem = 1
        initTabTitles()

        // The first call shows whatever the presenter already holds. When the fetch finishes,
        // REFRESH_VIEW runs it again.
        refreshHeader()
        streamerViewModel.getStreamerDetail()

        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    @OnClick(R.id.iv_back, R.id.tv_notice, R.id.iv_share, R.id.tv_alterAvatar)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_notice -> {
                if (checkLoggedIn()) {
                    streamerViewModel.changeFollowState()
                }
            }
            R.id.iv_share -> {
                if (checkLoggedIn()) {
                    showShareDialog()
                }
            }
            R.id.tv_alterAvatar -> {
                if (checkLoggedIn()) {
                    alterAvatar()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs on the main thread, so tab titles and navigation are safe to touch from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTitle(event: StreamerEvent) {
        when (event.action) {
            StreamerEvent.REFRESH_AUDIO_SIZE -> {
                // An audio count of 12 makes tab 0 read the audio format with 12 filled in.
                updateTabTitle(0, event.number)
            }
            StreamerEvent.REFRESH_ALBUM_SIZE -> {
                updateTabTitle(1, event.number)
            }
            StreamerEvent.POP -> {
                // POP opens the album page only when the event carries an album id.
                event.albumId?.run {
                    AlbumHomeActivity.goTo(this@StreamerHomeActivity, this)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 处理事件
     */
    private fun handleActionEvent(action: Int) {
        when (action) {
            StreamerHomeViewModel.REFRESH_VIEW -> {
                refreshHeader()
            }
            else -> {
            }
        }
    }

    private fun initTabTitles() {
        // Every tab starts at 0. The description tab is never updated again, so it stays at 0.
        updateTabTitle(0, 0)
        updateTabTitle(1, 0)
        updateTabTitle(2, 0)
    }

    private fun updateTabTitle(index: Int, number: Int) {
        // An index outside 0 to 2 gives an empty pattern, which produces an empty title.
        val tab = when (index) {
            0 -> {
                getString(R.string.audioCountFormat)
            }
            1 -> {
                getString(R.string.albumCountFormat)
            }
            2 -> {
                getString(R.string.des)
            }
            else -> {
                ""
            }
        }
        // The number is passed as a string so that MessageFormat inserts it without locale
        // grouping. For example, 1200 becomes "1200" and not "1,200".
        val title = MessageFormat.format(tab, number.toString())
        tabLayout.setTabTitle(index, title)
    }

    private fun refreshHeader() {
        // The binding reads the view model's current presenter each time, not the copy cached in
        // streamerPresenter.
        binding.streamerPresenter = streamerViewModel.streamerPresenter
        postDescEvent()
        streamerViewModel.streamerPresenter.streamerInfoBean?.run {
            // A null or blank headImg falls back to coverImg, and if both are missing, "" is
            // passed to the loader.
            val imageUrl = if (headImg.isNullOrBlank()) {
                coverImg
            } else {
                headImg
            }
            iv_avatar.loadStreamerHeader(imageUrl ?: "")
        }
    }

    private fun postDescEvent() {
        // albumDesc and userDesc are both filled from getStreamerIntro.
        StreamerDescEvent(StreamerDescEvent.SHOW_DESC).apply {
            albumDesc = streamerPresenter.getStreamerIntro()
            userDesc = streamerPresenter.getStreamerIntro()
        }.run {
            postStickyEvent(this)
        }
    }

    private fun checkLoggedIn(): Boolean {
        // Visitors are sent to AccountActivity and get false, so the calling action is skipped.
        return if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            false
        } else {
            true
        }
    }

    private fun alterAvatar() {
        // The request code ties the crop result back to onActivityResult.
        ChooseCropPhotoActivity.navTo(this, REQUEST_ALTER_AVATAR, 1, true, false)
    }

    private fun showShareDialog() {
        // Nothing is shown until the streamer info has loaded.
        streamerPresenter.streamerInfoBean?.run {
            ShareDialog.newInstance(this).run {
                showDialog(this)
            }
        }
    }

    companion object {
        /**
         * This is shared by alterAvatar and onActivityResult, so changing it in one place means
         * changing it in both.
         */
        private const val REQUEST_ALTER_AVATAR = 100

        private const val KEY_UID = "keyUid"

        /**
         * The uid is sent under KEY_UID. A blank value makes the new screen finish at once.
         */
        fun navTo(context: Context, uId: String) {
            val intent = Intent(context, StreamerHomeActivity::class.java)
            intent.putExtra(KEY_UID, uId)
            context.startActivity(intent)
        }
    }
}
