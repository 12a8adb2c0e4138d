/*
 * Shows the phone-side player screen and keeps it in step with the shared player presenter. A
 * listener is added to the presenter when the view is created and removed when it is destroyed.
 * Its callbacks drive the play button, the rotating cover, the seek bar and the time labels.
 * Clicks go from one handler to the presenter for playback, to the view model for collect, lyrics,
 * intro and device push, or to dialogs and activities, and several of them first pass a
 * visitor-login check. EventBus requests to play by index, a single audio or a list are handled
 * once each view is ready.
 */
package com.raldafen.ui.player

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.event.PlayListReqEvent
import com.raldafen.core.event.PlayerMusicEvent
import com.raldafen.core.extend.load
import com.raldafen.core.extend.setStatusBarColor
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.core.player.base.BasePlayerPhonePresenter
import com.raldafen.core.player.base.PlayerMode
import com.raldafen.core.player.base.PlayerPhoneListener
import com.raldafen.core.utils.TimeFormatHolder
import com.raldafen.core.viewmodel.PlayerPhoneViewModel
import com.raldafen.core.widget.linstener.OnSeekBarChangeSimpleListener
import com.raldafen.core.widget.view.PlayerCircleImageView
import com.raldafen.dialog.ShareDialog
import com.raldafen.dialog.player.PlayListPhoneDialog
import com.raldafen.dialog.player.PlayerPhoneMoreDialog
import com.raldafen.dialog.player.PlayerPhoneTimerDialog
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.streamer.StreamerHomeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerPhoneFragment : BaseFragment() {

    /**
     * Set while the user drags the seek bar, from touch start to touch stop. While it is set,
     * updateProgress drops presenter ticks so the dragged thumb and time label are not pulled
     * back.
     */
    private var isSeeking = false
    /**
     * Assigned in initViewModel; onPlayNext, the click handler, the event handlers and
     * updatePlayerInfo all use it, so reaching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerPhoneViewModel: PlayerPhoneViewModel

    /**
     * These views are bound by localBindView in onViewCreated, so every listener callback and
     * helper that touches them must run after that and before onDestroyView.
     */
    @BindView(R.id.iv_audioLogo)
    lateinit var iv_audioLogo: PlayerCircleImageView

    @BindView(R.id.iv_collectSate)
    lateinit var iv_collectSate: ImageView

    @BindView(R.id.iv_playMode)
    lateinit var iv_playMode: ImageView

    @BindView(R.id.iv_playMusic)
    lateinit var iv_playMusic: ImageView

    @BindView(R.id.iv_pocketStory)
    lateinit var iv_pocketStory: ImageView

    @BindView(R.id.nvs_audioLyrics)
    lateinit var nvs_audioLyrics: NestedScrollView

    @BindView(R.id.sb_musicProgress)
    lateinit var sb_musicProgress: SeekBar

    @BindView(R.id.tv_audioLyrics)
    lateinit var tv_audioLyrics: TextView

    @BindView(R.id.tv_collectSate)
    lateinit var tv_collectSate: TextView

    @BindView(R.id.tv_currentProgress)
    lateinit var tv_currentProgress: TextView

    @BindView(R.id.tv_musicDuration)
    lateinit var tv_musicDuration: TextView

    @BindView(R.id.tv_musicName)
    lateinit var tv_musicName: TextView

    /**
     * Taken from PlayerPresenterHolder.INSTANCE when the fragment is built, so this screen reads
     * and controls the same presenter instance that holder exposes.
     */
    private var phonePlayerPresenter: BasePlayerPhonePresenter = PlayerPresenterHolder.INSTANCE

    companion object {
        fun newInstance() = PlayerPhoneFragment()
    }

    /**
     * Added in initPlayer and removed in onDestroyView, so its callbacks only touch bound views in
     * between.
     */
    private val onPlayerListener: PlayerPhoneListener = object : PlayerPhoneListener {
        override fun onCompleted() {
            //播放完成 停止旋转
            pauseLogoRotation()
        }

        override fun onPause() {
            //暂停、更新播放按钮
            updatePlayButton()
            //停止旋转
            pauseLogoRotation()
        }

        override fun onPlayNext(audioBean: AudioBean?) {
            //更新控制器信息
            updatePlayerInfo()
            // updatePlayerInfo reads the presenter's lastPlayAudioBean, not the audioBean passed
            // in; the view model then gets the new id, or an empty string when audioBean is null.
            playerPhoneViewModel.audioId = audioBean?.audioId ?: ""
        }

        override fun onPlaying() {
            //更新
            updatePlayButton()
            //恢复旋转
            startLogoRotation()
        }

        // On the first report only the icon is set; later mode changes also show the mode's hint
        // as a toast.
        override fun onRepeatModelChanged(mode: PlayerMode, isFirst: Boolean) {
            setPlayModeIcon(mode)
            if (!isFirst) {
                showToast(mode.hint)
            }
        }

        override fun setDuration(duration: Long) {
            // The Long duration is narrowed to Int because SeekBar.max is an Int; updateProgress
            // also resets max on every tick.
            sb_musicProgress.max = duration.toInt()
        }

        override fun updateProgress(
            duration: Int,
            durationFormat: String,
            currentProcess: Int,
            currentProcessFormat: String,
            cacheProgress: Int
        ) {
            if (isSeeking) {
                return
            }
            sb_musicProgress.max = duration
            sb_musicProgress.progress = currentProcess
            tv_musicDuration.text = durationFormat
            tv_currentProgress.text = currentProcessFormat
        }
    }

    /**
     * REPEAT_MODE_ONE and SHUFFLE_MODE_NONE each get their own icon, and every other mode falls
     * back to the loop icon.
     */
    private fun setPlayModeIcon(mode: PlayerMode) {
        when (mode) {
            PlayerMode.REPEAT_MODE_ONE -> {
                iv_playMode.setImageResource(R.drawable.icon_player_alone)
            }
            PlayerMode.SHUFFLE_MODE_NONE -> {
                iv_playMode.setImageResource(R.drawable.icon_player_random)
            }
            else -> {
                iv_playMode.setImageResource(R.drawable.icon_player_loop)
            }
        }
    }

    /**
     * showLogo and showLyrics toggle the same two views in opposite ways: clicking the cover shows
     * lyrics, and clicking the lyrics text shows the cover again.
     */
    private fun showLogo() {
        nvs_audioLyrics.visibility = View.GONE
        iv_audioLogo.visibility = View.VISIBLE
    }

    /**
     * Adding the listener alone would leave the cover still until the next callback, so the
     * rotation is matched to isPlaying right away.
     */
    private fun initPlayer() {
        phonePlayerPresenter.addPlayerListener(onPlayerListener)
        if (phonePlayerPresenter.isPlaying()) {
            startLogoRotation()
        } else {
            pauseLogoRotation()
        }
    }

    /**
     * Needs a non-visitor account and a true result from ToastHolder.checkDeviceWithToast before
     * it opens PlayerDeviceFragment.
     */
    private fun showDevicePicker() {
        if (checkVisitorLogin()) {
            if (ToastHolder.checkDeviceWithToast()) {
                startWithPop(PlayerDeviceFragment.newInstance())
            }
        }
    }

    private fun pauseLogoRotation() {
        iv_audioLogo.pause()
    }

    private fun updatePlayButton() {
        if (phonePlayerPresenter.isPlaying()) {
            iv_playMusic.setImageResource(R.drawable.icon_player_pause)
        } else {
            iv_playMusic.setImageResource(R.drawable.icon_player_play)
        }
    }

    /**
     * Clears the lyrics text and hides the pocket-story icon first, so nothing from the previous
     * audio stays on screen while the new intro and lyrics requests are pending.
     */
    private fun updatePlayerInfo() {
        tv_currentProgress.text = phonePlayerPresenter.getFormatProgress()
        tv_musicDuration.text = phonePlayerPresenter.getFormatDuration()
        tv_audioLyrics.text = ""
        setPlayModeIcon(phonePlayerPresenter.getPlayerMode())
        updatePlayButton()
        iv_pocketStory.visibility = View.GONE
        val lastPlayAudioBean = phonePlayerPresenter.lastPlayAudioBean
        if (lastPlayAudioBean != null) {
            // The name text and marquee settings are only applied when the shown name differs from
            // the audio's name.
            if (tv_musicName.text != lastPlayAudioBean.audioName) {
                tv_musicName.setText(lastPlayAudioBean.audioName)
                tv_musicName.ellipsize = TextUtils.TruncateAt.MARQUEE
                tv_musicName.setSingleLine(true)
                tv_musicName.isSelected = true
                tv_musicName.isFocusable = true
                tv_musicName.isFocusableInTouchMode = true
            }

            // Max and progress come straight from the presenter, so the bar uses the same units as
            // the values passed to seekTo.
            sb_musicProgress.max = phonePlayerPresenter.duration
            sb_musicProgress.progress = phonePlayerPresenter.playingPosition
            sb_musicProgress.isEnabled = true
            iv_audioLogo.load(lastPlayAudioBean.audioImg, 0)

            //播放信息
            playerPhoneViewModel.getAudioIntro(lastPlayAudioBean.audioId)
            //播放歌词
            playerPhoneViewModel.getAudioLyrics(lastPlayAudioBean.audioId)
            //口袋故事
            if (lastPlayAudioBean.audioSource == 2) {
                // The icon is shown only when audioSource is exactly 2; it stays hidden for any
                // other value.
                iv_pocketStory.visibility = View.VISIBLE
            }
        } else {
            tv_musicName.text = "没有播放音频"
            //播放进度置0
            sb_musicProgress.max = 0
            sb_musicProgress.progress = 0
            sb_musicProgress.isEnabled = false
        }
        // Runs in both branches, so the collect icon falls back to the white state when there is
        // no audio.
        updateCollectState()
    }

    private fun updateCollectState() {
        val lastPlayAudioBean = phonePlayerPresenter.lastPlayAudioBean
        // Only a collectState of 1 gives the red icon and its label; any other value, or no audio
        // at all, gives the white icon.
        if (lastPlayAudioBean != null && lastPlayAudioBean.collectState == 1) {
            iv_collectSate.setImageResource(R.drawable.icon_player_collect_red)
            tv_collectSate.text = "已收藏"
        } else {
            iv_collectSate.setImageResource(R.drawable.icon_player_collect_white)
            tv_collectSate.text = "收藏"
        }
    }

    private fun showLyrics() {
        nvs_audioLyrics.visibility = View.VISIBLE
        iv_audioLogo.visibility = View.GONE
    }

    /**
     * Does nothing when no audio has been played. Each navigation callback only runs while context
     * is not null and closes this screen after starting the target, while share opens a second
     * dialog and leaves the screen open.
     */
    private fun showMoreDialog(){
        val lastPlayAudioBean = phonePlayerPresenter.lastPlayAudioBean
        if (lastPlayAudioBean != null) {
            val playerMoreDialog = PlayerPhoneMoreDialog.newInstance(lastPlayAudioBean)
            playerMoreDialog.actionListener = object : PlayerPhoneMoreDialog.ActionListener {

                override fun goToAlbum(albumId: String){
                    context?.also {
                        AlbumHomeActivity.goTo(it,albumId)
                        finishView()
                    }
                }

                override fun goToFm(fmId: String) {
                    context?.also {
                        HomeActionActivity.navToFmDetail(it,fmId)
                        finishView()
                    }
                }

                override fun goToOfficialPlan(planId: String) {
                    context?.also {
                        HomeActionActivity.navToOfficialPlanDetail(it,planId)
                        finishView()
                    }
                }

                override fun goToShare(audioBean: AudioBean) {
                    val shareDialog = ShareDialog.newInstance(audioBean)
                    showDialog(shareDialog)
                }

                override fun goToStreamerHomePage(uid: String) {
                    context?.also {
                        StreamerHomeActivity.navTo(it,uid)
                        finishView()
                    }
                }
            }
            showDialog(playerMoreDialog)
        }
    }

    private fun startLogoRotation() {
        iv_audioLogo.start()
    }

    /**
     * Observers are tied to this fragment's lifecycle. Lyrics are only shown when the reply's
     * audioId matches the current audio. The collect observer ignores the posted value and redraws
     * from lastPlayAudioBean.collectState.
     */
    override fun initViewModel(): BaseViewModel? {
        playerPhoneViewModel = getViewModel(this, PlayerPhoneViewModel::class.java)
        // A late reply for an earlier audio is not shown over the lyrics of the one that plays.
        playerPhoneViewModel.audioLyricsLiveData.observe(this, {
            if (it.audioId == phonePlayerPresenter.lastPlayAudioBean?.audioId) tv_audioLyrics.text = it.audioLyrics
        })
        // The only action code handled here is CODE_NAV_TO_DEVICE_PLAYER, which leads to the same
        // gated picker as the player-type label.
        playerPhoneViewModel.actionLiveData.observe(this, { if (it == PlayerPhoneViewModel.CODE_NAV_TO_DEVICE_PLAYER) showDevicePicker() })
        playerPhoneViewModel.collectStateLiveData.observe(this, { updateCollectState() })
        return playerPhoneViewModel
    }


    @OnClick(
        R.id.iv_addToAlbum, R.id.iv_audioLogo, R.id.iv_back, R.id.iv_more,
        R.id.iv_nextMusic, R.id.iv_playList, R.id.iv_playMusic, R.id.iv_playMode,
        R.id.iv_playerTimer, R.id.iv_previousMusic, R.id.iv_pushToDevice, R.id.ll_collectSate,
        R.id.tv_audioLyrics, R.id.tv_playerType
    )
    /**
     * Playback buttons only call the presenter, and the button, cover and progress then update
     * through onPlayerListener. Add-to-album, more, timer, push-to-device, collect and the device
     * picker are gated by checkVisitorLogin.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_addToAlbum -> {
                val lastPlayAudioBean = phonePlayerPresenter.lastPlayAudioBean
                // The null check comes first and && short-circuits, so a visitor with no audio is
                // not sent to the login screen.
                if (lastPlayAudioBean != null && checkVisitorLogin()) {
                    context?.also {
                        HomeActionActivity.navToAddToPersonalAlbum(it, lastPlayAudioBean.audioId)
                    }
                }
            }
            R.id.iv_audioLogo -> {
                showLyrics()
            }
            R.id.iv_back -> {
                finishView()
            }
            R.id.iv_more -> {
                if (checkVisitorLogin()) {
                    showMoreDialog()
                }
            }
            R.id.iv_nextMusic -> {
                phonePlayerPresenter.skipToNext()
            }
            R.id.iv_playList -> {
               showDialog(PlayListPhoneDialog.newInstance())
            }
            R.id.iv_playMode -> {
                phonePlayerPresenter.switchToNextRepeatMode()
            }
            R.id.iv_playMusic -> {
                phonePlayerPresenter.playOrPause()
            }
            R.id.iv_playerTimer -> {
                if (checkVisitorLogin()) {
                    showDialog(PlayerPhoneTimerDialog())
                }
            }
            R.id.iv_previousMusic -> {
                phonePlayerPresenter.skipToPrevious()
            }
            R.id.iv_pushToDevice -> {
                if (checkVisitorLogin()) {
                    playerPhoneViewModel.godevplayaudio()
                }
            }
            R.id.ll_collectSate -> {
                if (checkVisitorLogin()) {
                    playerPhoneViewModel.changeCollectState()
                }
            }
            R.id.tv_audioLyrics -> {
                showLogo()
            }
            R.id.tv_playerType -> {
                showDevicePicker()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_player_phone, container, false)
    }

    /**
     * Removing the listener and unregistering events here stops presenter and EventBus callbacks
     * from reaching views that are no longer bound.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        phonePlayerPresenter.removePlayerListener(onPlayerListener)
        unregisterEvent()
    }

    /**
     * Views are bound first, then the cover is shown and the seek bar wired. initPlayer comes
     * next, and registerEvent is last, so a pending sticky PlayListReqEvent, which EventBus
     * delivers on registration, finds the view model and views ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(getColorCompat(R.color.playerBlue))
        localBindView(view)
        showLogo()
        sb_musicProgress.setOnSeekBarChangeListener(object : OnSeekBarChangeSimpleListener() {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags on a bar with a positive max update the label; the seek itself
                // waits for release.
                if (!fromUser || sb_musicProgress.max <= 0) {
                    return
                }
                // Progress is divided by 1000 before formatting, so a progress of 95000 is passed
                // as 95.
                tv_currentProgress.text = TimeFormatHolder.formatAudioTime(progress / 1000.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isSeeking = false
                // isSeeking is cleared before seekTo, so the presenter's following ticks move the
                // bar again.
                phonePlayerPresenter.seekTo(seekBar.progress.toLong())
            }
        })

        PlayerCache.showPhonePlayer = true
        initPlayer()
        registerEvent()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playMusicEvent(event: PlayerMusicEvent) {
        // Only PLAY_MUSIC_BY_INDEX is acted on; other actions on this event are ignored.
        if (event.action == PlayerMusicEvent.PLAY_MUSIC_BY_INDEX) {
            phonePlayerPresenter.playMusicByIndex(event.targetIndex)
        }
    }

    /**
     * Both actions need a non-null audioBean, or nothing is started. The event is removed as
     * sticky either way, so a later registration does not replay the same request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun playMusicEvent(event: PlayListReqEvent) {
        when (event.action) {
            PlayListReqEvent.PLAY_SINGLE -> {
                event.audioBean?.also {
                    playerPhoneViewModel.playSingleAudio(it)
                }
            }
            PlayListReqEvent.PLAY_LIST -> {
                event.audioBean?.also {
                    playerPhoneViewModel.getPlayList(event.type,event.objId,it,event.startPlayIndex)
                }
            }
        }

        removeStickyEvent(event)
    }

    /**
     * For a visitor it opens AccountActivity and returns false, so the caller skips its action;
     * otherwise it returns true.
     */
    private fun checkVisitorLogin(): Boolean {
        if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

}
