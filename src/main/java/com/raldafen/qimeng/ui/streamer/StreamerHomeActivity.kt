/*
 * Shows a streamer's home page for the uid passed in the launch intent. StreamerHomeViewModel
 * loads the streamer, and a data-bound header shows the cover or avatar image above three pager
 * tabs for audio, albums and description. Two inputs drive later refreshes: the view model's
 * action events, and EventBus StreamerEvent messages, which update tab counts or open an album.
 * Whether the uid matches the logged-in user decides whether the avatar-change button or the
 * notice button is shown. The share, avatar and notice actions first send logged-out users to the
 * account screen.
 */
package com.raldafen.qimeng.ui.streamer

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
import com.raldafen.core.data.user.UserManager
import com.raldafen.core.event.StreamerDataEvent
import com.raldafen.core.event.StreamerEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.utils.ViewUtils
import com.raldafen.core.viewmodel.StreamerHomeViewModel
import com.raldafen.core.viewmodel.StreamerPresenter
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.databinding.ActivityStreamerHomeBinding
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.listener.AppBarStateChangeListener
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.crop.ChooseCropPhotoActivity
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout

import java.text.MessageFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StreamerHomeActivity : BaseActivity() {
    companion object {

        private const val KEY_UID = "keyUid"
        private const val REQ_CODE_PHOTO = 100

        /**
         * onCreate finishes at once when this extra is missing or blank.
         */
        fun navTo(context: Context, uId: String) {
            val intent = Intent(context, StreamerHomeActivity::class.java).apply {
                putExtra(KEY_UID, uId)
            }
            context.startActivity(intent)
        }
    }

    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.iv_avatar)
    lateinit var iv_avatar: ImageView

    @BindView(R.id.mainToolbar)
    lateinit var mainToolbar: View

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    private lateinit var binding: ActivityStreamerHomeBinding

    private lateinit var streamerViewModel: StreamerHomeViewModel
    private lateinit var streamerPresenter: StreamerPresenter

    private lateinit var uid: String

    private var isSelfHomePage = false

    /**
     * Returns false after opening AccountActivity when nobody is logged in, so every caller skips
     * its action.
     */
    private fun checkAccountType(): Boolean {
        return if (UserManager.isNotLogin()) {
            startActivity(AccountActivity::class.java)
            false
        } else {
            true
        }
    }

    /**
     * Only action 10 does anything; other codes are ignored.
     */
    private fun handleAction(action: Int) {
        when (action) {
            10 -> {
                refreshView()
            }
        }
    }

    /**
     * Gives all three tabs a title with a count of 0 until real counts arrive through
     * refreshTitle(StreamerEvent).
     */
    private fun refreshDefaultTitle() {
        refreshTitle(0, 0)
        refreshTitle(1, 0)
        refreshTitle(2, 0)
    }

    /**
     * Re-assigning the presenter makes the binding redraw with the latest data. The cover image is
     * preferred, the head image is the fallback when the cover is null or blank, and an empty
     * string is loaded if both are null.
     */
    private fun refreshView() {
        binding.presenter = streamerViewModel.presenter
        sendDesc()
        streamerViewModel.presenter.streamerInfo?.let {
            var url = it.coverImg
            if (url.isNullOrBlank()) {
                url = it.headImg
            }
            ViewUtils.loadImage(iv_avatar, url ?: "")
        }
    }

    private fun sendDesc() {
        // Posted sticky so that fragments subscribing after this call still receive the live data.
        val event = StreamerDataEvent(10).apply {
            infoLiveData = streamerPresenter.infoLiveData
            tabInfoLiveData = streamerPresenter.infoLiveData
        }
        postStickyEvent(event)
    }

    private fun showShareDialog() {
        // Does nothing until streamerInfo has been loaded.
        streamerPresenter.streamerInfo?.let {
            showDialog(ShareDialog.factory.create(it))
        }
    }

    override fun initViewModel(): BaseViewModel? {
        streamerViewModel = getViewModel(this, StreamerHomeViewModel::class.java)
        // Observed with the activity as lifecycle owner; null emissions are dropped.
        streamerViewModel.actionEvent.observe(this, Observer {
            it?.let { it1 -> handleAction(it1) }
        })
        return streamerViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_PHOTO && resultCode == Activity.RESULT_OK && null != data) {
            streamerViewModel.updateAvatar(ChooseCropPhotoActivity.getPhotoResult(data)[0] as String)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which the blank check below rejects.
        uid = intent.getStringExtra(KEY_UID) ?: ""
        if (uid.isBlank()) {
            finish()
            return
        }
        // When nobody is logged in, the comparison is against an empty string, which a non-blank
        // uid never equals, so the page is treated as someone else's.
        isSelfHomePage = uid == UserManager.getUserDetail()?.uid ?: ""
        // streamerViewModel must already be assigned by initViewModel here; otherwise reading the
        // lateinit field throws.
        streamerPresenter = streamerViewModel.presenter
        streamerViewModel.loadStreamer(uid)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_streamer_home)
        // appBarLayout, mainToolbar and tabLayout are used below, so this must run after
        // setContentView.
        localBindView()
        ViewUtils.setStatusBarPadding(this, mainToolbar)
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener)
        if (isSelfHomePage) {
            binding.tvNotice.visibility = View.GONE
            binding.tvAlterAvatar.visibility = View.VISIBLE
        } else {
            binding.tvNotice.visibility = View.VISIBLE
            binding.tvAlterAvatar.visibility = View.GONE
        }
        val pager = binding.viewPager
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(StreamerAudioListFragment.newInstance(uid))
        fragmentList.add(StreamerAlbumListFragment.newInstance(uid))
        fragmentList.add(StreamerDescFragment.newInstance(isSelfHomePage))
        pager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, fragmentList)
        tabLayout.setViewPager(pager)
        // The page opens on the album tab.
        pager.currentItem = 1

        // Needs the tab layout attached to the pager first, so that tab indices 0 to 2 exist.
        refreshDefaultTitle()

        refreshView()

        streamerViewModel.refresh()
        // Paired with unregisterEvent in onDestroy.
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    @OnClick(R.id.tv_alterAvatar, R.id.iv_share, R.id.iv_back, R.id.tv_notice)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_share -> {
                if (checkAccountType()) {
                    showShareDialog()
                }
            }
            R.id.tv_alterAvatar -> {
                if (checkAccountType()) {
                    ChooseCropPhotoActivity.navTo(this, REQ_CODE_PHOTO, 1, true, false)
                }
            }
            R.id.tv_notice -> {
                if (checkAccountType()) {
                    streamerViewModel.sendNotice()
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Event type 10 sets the audio count on tab 0, type 20 sets the
     * album count on tab 1, and type 30 opens the album only when albumId is non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTitle(event: StreamerEvent) {
        when (event.type) {
            10 -> {
                refreshTitle(0, event.number)
            }
            20 -> {
                refreshTitle(1, event.number)
            }
            30 -> {
                event.albumId?.let {
                    AlbumHomeActivity.goTo(this, it)
                }
            }
        }
    }

    /**
     * The count fills any {0} in the format, so a number of 12 puts "12" there. A format without
     * placeholders is shown as it stands, and an index outside 0 to 2 gives an empty title.
     */
    private fun refreshTitle(tabIndex: Int, number: Int) {
        val format = when (tabIndex) {
            0 -> getString(R.string.audioCountFormat)
            1 -> getString(R.string.albumCountFormat)
            2 -> getString(R.string.des)
            else -> ""
        }
        tabLayout.setTabTitle(tabIndex, MessageFormat.format(format, number.toString()))
    }

    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            // State 20 clears the toolbar title, state 30 leaves it unchanged, and every other
            // state shows the presenter's title.
            when (state) {
                20 -> {
                    tv_title.text = ""
                }
                30 -> {
                }
                else -> {
                    tv_title.text = streamerPresenter.title
                }
            }
        }
    }
}
