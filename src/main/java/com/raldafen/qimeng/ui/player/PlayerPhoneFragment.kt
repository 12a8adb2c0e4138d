/*
 * Runs the phone player screen. A PlayerListener is registered with the shared phone presenter so
 * that the play button, cover animation, seek bar and time labels follow playback, while clicks
 * and EventBus events are passed back to that presenter or to PlayerPhoneViewModel.
 * initViewModelList creates the ViewModels and observes lyrics, collect state and a
 * playlist-refresh action. onViewCreated wires the seek bar, adds the listener and registers for
 * events, and onDestroyView undoes the listener and the registration. The musicSeekBarInTouch flag
 * lets the seek bar callbacks and updateProgress share state, so progress pushes do not overwrite
 * a drag in progress.
 */
package com.raldafen.qimeng.ui.player

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import butterknife.OnClick
import com.raldafen.core.data.account.AccountHelper
import com.raldafen.core.event.PlayListReqEvent
import com.raldafen.core.event.PlayerMusicEvent
import com.raldafen.core.ext.hide
import com.raldafen.core.ext.loadImage
import com.raldafen.core.ext.show
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.core.player.base.BasePlayerPhonePresenter
import com.raldafen.core.player.base.PlayerListener
import com.raldafen.core.player.base.PlayerMode
import com.raldafen.core.toast.ToastUtils
import com.raldafen.core.util.TimeUtils
import com.raldafen.core.viewmodel.PlayerPhoneViewModel
import com.raldafen.core.viewmodel.PlayerViewModel
import com.raldafen.core.widget.listener.SimpleSeekBarChangeListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.dialog.player.PlayListPhoneDialog
import com.raldafen.qimeng.dialog.player.PlayerPhoneMoreDialog
import com.raldafen.qimeng.dialog.player.PlayerTimerDialog2
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseOriginFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity
import kotlinx.android.synthetic.main.fragment_player_phone.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerPhoneFragment : BaseOriginFragment() {

    /**
     * Scoped to the hosting activity in initViewModelList; lateinit, so it must not be read before
     * that method runs.
     */
    private lateinit var playerViewModel: PlayerViewModel

    /**
     * Scoped to this fragment; it supplies lyrics, collect state and player actions through
     * LiveData.
     */
    private lateinit var playerPhoneViewModel: PlayerPhoneViewModel

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while set, updateProgress leaves
     * the seek bar and time labels alone.
     */
    private var musicSeekBarInTouch = false

    /**
     * Fetched once when the fragment is constructed; onPlayerListener is added to it in initPlayer
     * and removed in onDestroyView.
     */
    private var phonePlayerPresenter: BasePlayerPhonePresenter = PlayerPresenterHolder.phonePresenter()

    /**
     * Kept in a field so the exact instance added in initPlayer can be removed again in
     * onDestroyView.
     */
    private val onPlayerListener = object : PlayerListener {

        override fun onCompleted() {
            // Only the cover animation stops on completion; the play button is redrawn by onPause
            // or onPlaying.
            pauseAnimation()
        }

        override fun onPause() {
            refreshPlayBtn()
            pauseAnimation()
        }

        override fun onPlayNext(bean: AudioBean?) {
            refreshView()
            // A null bean sends an empty audio id to requestAudioDetail.
            playerPhoneViewModel.requestAudioDetail(bean?.audioId ?: "")
        }

        override fun onPlaying() {
            refreshPlayBtn()
            startAnimation()
        }

        override fun onRepeatModelChanged(mode: PlayerMode, fromOutside: Boolean) {
            setRepeatModel(mode)
            // A toast appears only for changes made from this screen; changes reported with
            // fromOutside = true just update the icon.
            if (!fromOutside) {
                ToastUtils.showToast(mode.hint)
            }
        }

        override fun setDuration(duration: Long) {
            // The Long duration is narrowed with toInt(), so values above Int.MAX_VALUE would
            // wrap.
            requireView().sb_musicProgress.max = duration.toInt()
        }

        override fun updateProgress(
            duration: Int,
            durationFormat: String,
            progress: Int,
            currentProcessFormat: String,
            buffer: Int
        ) {
            // Skipping updates during a drag keeps the thumb where the user holds it instead of
            // jumping back to the playing position.
            if (!musicSeekBarInTouch) {
                requireView().apply {
                    sb_musicProgress.run {
                        max = duration
                        this.progress = progress
                    }
                    tv_musicDuration.text = durationFormat
                    tv_currentProgress.text = currentProcessFormat
                }
            }
        }
    }

    companion object {
        fun newInstance() = PlayerPhoneFragment()
    }

    /**
     * 初始化ViewModel列表
     */
    override fun initViewModelList(): MutableList<BaseViewModel>? {
        playerViewModel = getViewModel(activity as FragmentActivity, PlayerViewModel::class.java)
        playerPhoneViewModel = getViewModel(this, PlayerPhoneViewModel::class.java)
        // Lyrics arriving here replace the placeholder text that refreshView writes before
        // requesting them.
        playerPhoneViewModel.audioLyricsLiveData().observe(this, Observer { audioLyricsBean ->
            requireView().tv_audioLyrics.text = audioLyricsBean.audioLyrics

        })
        playerPhoneViewModel.playerActionLiveData().observe(this, Observer {
            when (it) {
                // Action code 10 reloads the playlist through the shared PlayerViewModel; every
                // other code is ignored.
                10 -> playerViewModel.refreshPlayList()
                else -> {
                }
            }
        })
        playerPhoneViewModel.collectStateLiveData().observe(this, Observer { isCollected ->
            showCollectState()
        })
        return mutableListOf<BaseViewModel>(
            playerViewModel,
            playerPhoneViewModel
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_player_phone, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener and unregistering events here stops presenter and EventBus
        // callbacks from calling requireView() after the view is gone.
        phonePlayerPresenter.removeListener(onPlayerListener)
        unregisterEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        // The control group is shown first; the lyrics page is only reached by tapping the cover.
        hideLyrics()
        requireView().sb_musicProgress.setOnSeekBarChangeListener(object :
            SimpleSeekBarChangeListener() {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is in milliseconds, so 65000 becomes formatTime(65); the label changes
                // only for user drags on a bar whose max is above zero.
                if (fromUser && requireView().sb_musicProgress.max > 0) {
                    requireView().tv_currentProgress.text = TimeUtils.formatTime(progress.toLong() / 1000)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                musicSeekBarInTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                musicSeekBarInTouch = false
                // Seeking happens once, on release, using the final thumb position in the same
                // units as max.
                phonePlayerPresenter.seekTo(seekBar.progress.toLong())
            }
        })
        initPlayer()
        // Registering last means a sticky PlayerMusicEvent, which EventBus delivers at
        // registration, arrives after the seek bar and listener are ready.
        registerEvent()
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        // The views are not filled here; refreshView is only called from onPlayNext, so labels and
        // seek bar wait for presenter callbacks.
        phonePlayerPresenter.addListener(onPlayerListener)
        // The cover animation is matched to whatever state the presenter is in when the screen
        // opens.
        if (phonePlayerPresenter.isPlaying()) {
            startAnimation()
        } else {
            pauseAnimation()
        }
    }

    /**
     * 暂停动画
     */
    private fun pauseAnimation() {
        requireView().iv_audioLogo.pause()
    }

    /**
     * 调整播放状态UI
     */
    private fun refreshPlayBtn() {
        if (phonePlayerPresenter.isPlaying()) {
            requireView().iv_playMusic.setImageResource(R.drawable.icon_player_pause)
        } else {
            requireView().iv_playMusic.setImageResource(R.drawable.icon_player_play)
        }
    }

    //刷新播放器视图
    private fun refreshView() {
        requireView().tv_currentProgress.text = phonePlayerPresenter.currentProgressFormat()
        requireView().tv_musicDuration.text = phonePlayerPresenter.durationFormat()
        // The placeholder clears the previous track's lyrics until requestLyrics delivers new ones
        // through the observer.
        requireView().tv_audioLyrics.text = "这个音频没有歌词"
        setRepeatModel(phonePlayerPresenter.repeatMode())
        //刷新播放状态UI
        refreshPlayBtn()
        // Hidden by default and shown again below only when audioSource == 2.
        requireView().iv_pocketStory.visibility = View.GONE

        phonePlayerPresenter.currentAudio()?.let { currentAudioBean ->
            if (requireView().tv_musicName.text != currentAudioBean.audioName) {
                requireView().tv_musicName.apply {
                    text = currentAudioBean.audioName
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    isSingleLine = true
                    // A marquee scrolls only on a single-line, selected TextView, so these flags
                    // are set together.
                    isSelected = true
                    isFocusable = true
                    isFocusableInTouchMode = true
                }
            }
            requireView().sb_musicProgress.run {
                max = phonePlayerPresenter.duration()
                progress = phonePlayerPresenter.currentPosition()
                // drag == 1 allows seeking and shows the thumb; any other value disables the bar
                // and removes the thumb.
                if (currentAudioBean.drag == 1) {
                    isEnabled = true
                    thumb = getDrawableCompat(R.drawable.seekbar_thumb_shap)
                } else {
                    isEnabled = false
                    thumb = null
                }
            }
            requireView().iv_audioLogo.loadImage(currentAudioBean.audioImg, 0)
            // Both requests are keyed by audioId; their results come back through the LiveData
            // observers set in initViewModelList.
            playerPhoneViewModel.requestLyrics(currentAudioBean.audioId)
            playerPhoneViewModel.checkCollectState(currentAudioBean.audioId)
            if (currentAudioBean.audioSource == 2) {
                requireView().iv_pocketStory.run {
                    visibility = View.VISIBLE
                }
            }
        } ?: run {
            requireView().apply {
                tv_musicName.text = "没有播放音频"
                sb_musicProgress.run {
                    max = 0
                    progress = 0
                    isEnabled = false
                }
            }
        }
        // Runs for both branches; with no current audio it shows the uncollected state.
        showCollectState()
    }

    /**
     * 设置播放模式UI
     */
    private fun setRepeatModel(currentIndex: PlayerMode) {
        // REPEAT_MODE_ONE shows the single icon, SHUFFLE_MODE_NONE shows the random icon, and any
        // other mode shows the loop icon.
        when (currentIndex) {
            PlayerMode.REPEAT_MODE_ONE -> requireView().iv_playMode.setImageResource(R.drawable.icon_player_alone)
            PlayerMode.SHUFFLE_MODE_NONE -> requireView().iv_playMode.setImageResource(R.drawable.icon_player_random)
            else -> requireView().iv_playMode.setImageResource(R.drawable.icon_player_loop)
        }
    }

    /**
     * 开始动画
     */
    private fun startAnimation() {
        requireView().iv_audioLogo.start()
    }


    /**
     * 显示更多功能Dialog
     */
    private fun showMoreFunDialog() {
        // Nothing opens when no audio is current.
        phonePlayerPresenter.currentAudio()?.also {
            PlayerPhoneMoreDialog.newInstance(it).also { dialog ->
                dialog.setActionListener(object : PlayerPhoneMoreDialog.ActionListener {
                    override fun goToAlbum(albumId: String) {
                        // context is null once the fragment is detached, and the navigation is
                        // then skipped.
                        context?.also { AlbumHomeActivity.goTo(it, albumId) }
                    }

                    override fun goToFm(fmId: String) {
                        context?.also { HomeActionActivity.navToFmDetail(it, fmId) }
                    }

                    override fun goToOfficialPlan(planId: String) {
                        context?.also { HomeActionActivity.navToOfficialPlanDetail(it, planId) }
                    }

                    override fun goToShare(audioBean: AudioBean) {
                        showDialog(ShareDialog.newInstance(audioBean))
                    }

                    override fun goToStreamerHomePage(uid: String) {
                        context?.also { StreamerHomeActivity.navTo(it, uid) }
                    }
                })
                showDialog(dialog)
            }
        }
    }

    /**
     * 显示收藏状态
     */
    private fun showCollectState() {
        // Only collectState == 1 counts as collected; any other value or a missing audio shows the
        // white icon and the plain label.
        if (phonePlayerPresenter.currentAudio()?.collectState == 1) {
            requireView().iv_collectSate.setImageResource(R.drawable.icon_player_collect_red)
            requireView().tv_collectSate.text = "已收藏"
        } else {
            requireView().iv_collectSate.setImageResource(R.drawable.icon_player_collect_white)
            requireView().tv_collectSate.text = "收藏"
        }
    }


    /**
     * 切换到歌词
     */
    private fun showLyrics() {
        // The lyrics page and the control group are shown one at a time; hideLyrics reverses this.
        requireView().nvs_audioLyrics.visibility = View.VISIBLE
        requireView().group_control.visibility = View.GONE
        requireView().iv_pocketStory.hide()
    }

    /**
     * 切换到默认控制页面
     */
    private fun hideLyrics() {
        requireView().nvs_audioLyrics.visibility = View.GONE
        requireView().group_control.visibility = View.VISIBLE
        // The pocketStory icon returns only for audio whose audioSource is 2, matching
        // refreshView.
        if (phonePlayerPresenter.currentAudio()?.audioSource == 2) {
            requireView().iv_pocketStory.show()
        } else {
            requireView().iv_pocketStory.hide()
        }
    }

    /**
     * 检查用户是否可以使用该功能
     */
    private fun checkAccountType(): Boolean {
        // If login is needed, this opens AccountActivity and returns false, so the caller skips
        // the requested action.
        var canUse = true
        if (AccountHelper.needLogin()) {
            startActivity(AccountActivity::class.java)
            canUse = false
        }
        return canUse
    }

    @OnClick(
        R.id.iv_back,
        R.id.iv_addToAlbum,
        R.id.iv_more,
        R.id.iv_playerTimer,
        R.id.ll_collectSate,
        R.id.iv_pushToDevice,
        R.id.iv_previousMusic,
        R.id.iv_playMusic,
        R.id.iv_nextMusic,
        R.id.iv_playList,
        R.id.iv_playMode,
        R.id.iv_audioLogo,
        R.id.tv_audioLyrics
    )
    /**
     * Playback controls, the playlist and the lyrics toggle work without login; album, more,
     * timer, collect and push go through checkAccountType first.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_back -> finishView()
            R.id.iv_addToAlbum -> {
                // The audio is checked before login, so no login screen opens when nothing is
                // playing.
                phonePlayerPresenter.currentAudio()?.also { audioBean ->
                    if (checkAccountType()) {
                        context?.also { HomeActionActivity.navToAddToPersonalAlbum(it, audioBean.audioId) }
                    }
                }
            }
            R.id.iv_more -> if (checkAccountType()) {
                showMoreFunDialog()
            }
            R.id.iv_playerTimer -> if (checkAccountType()) {
                showDialog(PlayerTimerDialog2())
            }
            R.id.ll_collectSate -> if (checkAccountType()) {
                playerPhoneViewModel.toggleCollect()
            }
            R.id.iv_pushToDevice -> if (checkAccountType()) {
                playerPhoneViewModel.pushToDevice()
            }
            R.id.iv_previousMusic -> {
                phonePlayerPresenter.playPrevious()
            }
            R.id.iv_playMusic -> {
                // The play button and animation are not changed here; they follow the onPlaying
                // and onPause callbacks.
                phonePlayerPresenter.togglePlay()
            }
            R.id.iv_nextMusic -> {
                phonePlayerPresenter.playNext()
            }
            R.id.iv_playList -> showDialog(PlayListPhoneDialog.newInstance())
            R.id.iv_playMode -> {
                phonePlayerPresenter.togglePlayMode()
            }
            R.id.iv_audioLogo -> showLyrics()
            R.id.tv_audioLyrics -> hideLyrics()
            else -> {
            }
        }
    }

    /**
     * 接收播放指定位置音频事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playMusicEvent(event: PlayListReqEvent) {
        // Type 10 plays the item at playIndex from the current list; other types are ignored.
        when (event.type()) {
            10 -> {
                phonePlayerPresenter.play(event.playIndex())
            }
            else -> {
            }
        }
    }

    /**
     * 接收播放音频事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun playMusicEvent(event: PlayerMusicEvent) {
        // Type 10 plays a single audio and type 20 plays a list with album, index, mode and
        // position; both are skipped when the event has no audioBean.
        when (event.type()) {
            10 -> {
                event.audioBean()?.also {
                    playerPhoneViewModel.playAudio(it)
                }
            }
            20 -> {
                event.audioBean()?.also {
                    playerPhoneViewModel.playAudioList(
                        event.albumId(),
                        event.playIndex(),
                        it,
                        event.playMode(),
                        event.position()
                    )
                }
            }
            else -> {
            }
        }
        // Removed for every type once handled, so the sticky event is not delivered again when the
        // subscriber registers on a later view creation.
        removeStickyEvent(event)
    }

}
