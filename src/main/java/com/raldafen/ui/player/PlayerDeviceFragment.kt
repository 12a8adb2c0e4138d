/*
 * Shows and controls audio playing on a remote device. The fragment renders a DevicePlayAudioBean
 * from PlayerDeviceViewModel LiveData, or from the PlayerCache copy at startup. Button clicks,
 * seek-bar drags and dialogs send commands back through that view model. Between device updates, a
 * self-rescheduling Handler advances the seek bar locally once a second. An EventBus subscription,
 * registered in onViewCreated and removed in onDestroyView, lets other screens pick a track by
 * index, and each bean shown is re-broadcast as a PLAYING_INDEX event.
 */
package com.raldafen.ui.player

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.event.PlayerDeviceEvent
import com.raldafen.core.extend.load
import com.raldafen.core.extend.setStatusBarColor
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.utils.TimeFormatHolder
import com.raldafen.core.viewmodel.PlayerDeviceViewModel
import com.raldafen.core.widget.linstener.OnSeekBarChangeSimpleListener
import com.raldafen.core.widget.view.PlayerCircleImageView
import com.raldafen.dialog.ShareDialog
import com.raldafen.dialog.player.PlayListDeviceDialog
import com.raldafen.dialog.player.PlayerDeviceMoreDialog
import com.raldafen.dialog.player.PlayerDeviceTimerDialog
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.streamer.StreamerHomeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerDeviceFragment : BaseFragment() {
    companion object {
        fun newInstance(): PlayerDeviceFragment {
            return PlayerDeviceFragment()
        }

        /**
         * The progress Handler posts and clears only this message code; startProgressUpdates and
         * stopProgressUpdates clear every pending message regardless of code.
         */
        private val MSG_UPDATE_PROGRESS = 10;
    }

    /**
     * Wires every view-model stream to a view update, with the fragment itself as lifecycle owner,
     * then returns the view model to the base class. The track bean drives most of the screen
     * through updatePlayInfo; the other streams each update one control.
     */
    override fun initViewModel(): BaseViewModel? {
        playerDeviceViewModel = getViewModel(this, PlayerDeviceViewModel::class.java)
        playerDeviceViewModel.audioBeanLiveData.observe(this, Observer { audioBean ->
            updatePlayInfo(audioBean)
        })

        playerDeviceViewModel.playModeLiveData.observe(this, Observer { playMode ->
            updatePlayModeIcon(playMode)
        })

        playerDeviceViewModel.audioLyricsLiveData.observe(this, Observer { audioLyricsBean ->
            tv_audioLyrics.text = audioLyricsBean.audioLyrics
        })

        // The timer button only calls getDeviceTimer; this dialog opens when a timer value arrives
        // here, preloaded with that value.
        playerDeviceViewModel.pauseTimerLiveData.observe(this, Observer { time ->
            val dialog = PlayerDeviceTimerDialog(time)
            // The chosen time goes straight back to the device through setDeviceTimer; nothing on
            // this screen shows it.
            dialog.onSelectTimeListener = object : PlayerDeviceTimerDialog.OnSelectTimeListener {
                override fun onSelectTime(time: Int) {
                    playerDeviceViewModel.setDeviceTimer(time)
                }
            }
            showDialog(dialog)
        })

        // Only REFRESH_COLLECT_STATE is handled; null and any other action codes are ignored.
        playerDeviceViewModel.actionLiveData.observe(this, Observer {
            if (it != null) {
                when (it) {
                    PlayerDeviceViewModel.REFRESH_COLLECT_STATE -> {
                        updateCollectState()
                    }

                }
            }
        })
        return playerDeviceViewModel
    }

    private lateinit var playerDeviceViewModel: PlayerDeviceViewModel

    @BindView(R.id.iv_playMode)
    lateinit var iv_playMode: ImageView

    @BindView(R.id.tv_musicName)
    lateinit var tv_musicName: TextView

    @BindView(R.id.iv_playMusic)
    lateinit var iv_playMusic: ImageView

    @BindView(R.id.tv_currentProgress)
    lateinit var tv_currentProgress: TextView

    @BindView(R.id.sb_musicProgress)
    lateinit var sb_musicProgress: SeekBar

    @BindView(R.id.tv_musicDuration)
    lateinit var tv_musicDuration: TextView

    @BindView(R.id.iv_audioLogo)
    lateinit var iv_audioLogo: PlayerCircleImageView

    @BindView(R.id.tv_audioLyrics)
    lateinit var tv_audioLyrics: TextView

    @BindView(R.id.seekBar_volume)
    lateinit var seekBar_volume: ProgressBar

    @BindView(R.id.tv_battery)
    lateinit var tv_battery: TextView

    @BindView(R.id.iv_pocketStory)
    lateinit var iv_pocketStory: ImageView

    @BindView(R.id.group_sound)
    lateinit var group_sound: Group

    @BindView(R.id.nvs_audioLyrics)
    lateinit var nvs_audioLyrics: NestedScrollView

    @BindView(R.id.iv_collectSate)
    lateinit var iv_collectSate: ImageView

    @BindView(R.id.tv_collectSate)
    lateinit var tv_collectSate: TextView

    /**
     * Drives a once-a-second tick that moves the seek bar forward locally between device reports.
     * Each tick posts the next one, so the loop runs until stopProgressUpdates clears the queue.
     */
    @SuppressLint("HandlerLeak")
    private val progressHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // max stays 0 until updatePlayInfo sets it from the track duration, so no progress is
            // guessed before a track is known.
            if (sb_musicProgress.max <= 0) {
                //未获取时长,不更新进度
            } else {
                if (playerDeviceViewModel.isPlaying()) {
                    sb_musicProgress.progress = sb_musicProgress.progress + 1
                }
            }
            // Example: with max 180, a playing track at 179 ticks to 180, reaching the end, so the
            // view model is told playback paused.
            if (sb_musicProgress.max > 0 && sb_musicProgress.progress >= sb_musicProgress.max) {
                //更新暂停状态
                playerDeviceViewModel.setPlayerPause()
            }
            // Rescheduled even when paused or without a duration, so progress resumes on the next
            // tick once playback starts.
            sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000)

        }

    }

    /**
     * Mode 1 shows the loop icon and 2 the random icon; any other value, including unknown ones,
     * shows the single-track icon.
     */
    private fun updatePlayModeIcon(playMode: Int) {
        when (playMode) {
            1 -> {
                iv_playMode.setImageResource(R.drawable.icon_player_loop_device)
            }

            2 -> {
                iv_playMode.setImageResource(R.drawable.icon_player_random_device_real)
            }
            else -> {
                iv_playMode.setImageResource(R.drawable.icon_player_alone_device)
            }
        }
    }

    /**
     * Keeps the button icon and the logo rotation in step with the view model's playing flag.
     */
    private fun updatePlayButton() {
        if (playerDeviceViewModel.isPlaying()) {
            iv_playMusic.setImageResource(R.drawable.icon_player_pause)
            startLogoRotation()
        } else {
            iv_playMusic.setImageResource(R.drawable.icon_player_play)
            pauseLogoRotation()
        }
    }

    private fun updateCollectState() {
        // A bean with collectState 1 shows the red icon and "已收藏". Any other state, or no playing
        // bean, shows the white "收藏" form.
        playerDeviceViewModel.getPlayingAudioBean()?.let {
            if (it.collectState == 1) {
                iv_collectSate.setImageResource(R.drawable.icon_player_collect_red)
                tv_collectSate.text = "已收藏"
            } else {
                iv_collectSate.setImageResource(R.drawable.icon_player_collect_white)
                tv_collectSate.text = "收藏"
            }
        } ?: run {
            iv_collectSate.setImageResource(R.drawable.icon_player_collect_white)
            tv_collectSate.text = "收藏"
        }
    }

    private fun showAudioLogo() {
        nvs_audioLyrics.visibility = View.GONE
        iv_audioLogo.visibility = View.VISIBLE
        group_sound.visibility = View.VISIBLE
    }

    /**
     * Lyrics replace the logo and volume group only when checkDeviceState passes; switching back
     * through showAudioLogo has no such check.
     */
    private fun showLyricsView() {
        if (playerDeviceViewModel.checkDeviceState()) {
            nvs_audioLyrics.visibility = View.VISIBLE
            iv_audioLogo.visibility = View.GONE
            group_sound.visibility = View.GONE
        }
    }

    /**
     * Does nothing without a playing bean. Each navigation choice opens its target screen and then
     * closes this one, and it is skipped when the fragment has no context.
     */
    private fun showMoreDialog() {
        playerDeviceViewModel.getPlayingAudioBean()?.let {
            val dialog = PlayerDeviceMoreDialog.newInstance(it)
            dialog.actionListener = object : PlayerDeviceMoreDialog.ActionListener {
                override fun goToStreamerHomePage(uid: String) {
                    context?.let {
                        StreamerHomeActivity.navTo(it, uid)
                        finishView()
                    }
                }

                override fun goToAlbum(albumId: String) {
                    context?.let {
                        AlbumHomeActivity.goTo(it, albumId)
                        finishView()
                    }
                }

                override fun goToFm(fmId: String) {
                    context?.let {
                        HomeActionActivity.navToFmDetail(it, fmId)
                        finishView()
                    }
                }

                override fun goToOfficialPlan(planId: String) {
                    context?.let {
                        HomeActionActivity.navToOfficialPlanDetail(it, planId)
                        finishView()
                    }
                }

                // Shares the bean the view model reports at tap time, not the audioBean argument.
                override fun goToShare(audioBean: DevicePlayAudioBean) {
                    playerDeviceViewModel.getPlayingAudioBean()?.let {
                        showDialog(ShareDialog.newInstance(it))
                    }
                }

            }
            showDialog(dialog)
        }
    }

    @OnClick(R.id.iv_playMode,
            R.id.iv_playMusic,
            R.id.iv_nextMusic,
            R.id.iv_previousMusic,
            R.id.tv_audioLyrics,
            R.id.iv_audioLogo,
            R.id.iv_more,
            R.id.iv_playerTimer,
            R.id.iv_back,
            R.id.tv_playerType,
            R.id.tv_soundAdd,
            R.id.iv_playList,
            R.id.iv_soundReduce,
            R.id.iv_addToAlbum,
            R.id.ll_collectSate)
    /**
     * Butter Knife routes every id in the annotation here. Ids missing from the when branch, if
     * any, are ignored.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_playMode -> {
                //播放模式
                playerDeviceViewModel.changePlayMode()
            }
            R.id.iv_playMusic -> {
                //播放状态
                playerDeviceViewModel.changePlayState()
            }
            R.id.iv_nextMusic -> {
                playerDeviceViewModel.next()
            }
            R.id.iv_previousMusic -> {
                playerDeviceViewModel.pre()
            }
            R.id.tv_audioLyrics -> {
                showAudioLogo()
            }
            R.id.iv_audioLogo -> {
                //显示歌词
                showLyricsView()
            }
            R.id.iv_more -> {
                showMoreDialog()
            }
            // Only requests the timer; the dialog appears later through the pauseTimerLiveData
            // observer.
            R.id.iv_playerTimer -> {
                playerDeviceViewModel.getDeviceTimer()
            }
            R.id.iv_back -> {
                finishView()
            }
            // startWithPop replaces this fragment with the phone player rather than stacking it on
            // top.
            R.id.tv_playerType -> {
                startWithPop(PlayerPhoneFragment.newInstance())
            }
            R.id.tv_soundAdd -> {
                // The seek bar is moved before the device answers, so the shown volume leads the
                // device; the next bean overwrites it with the device's own value.
                if (playerDeviceViewModel.checkDeviceState()) {
                    //音量增加
                    val targetVolume = seekBar_volume.progress + 5
                    // Steps are 5; with progress 95 and maxVolume 100 the target 100 is still
                    // within the limit, so the step is applied and the command is sent.
                    if (targetVolume <= playerDeviceViewModel.getMaxVolume()) {
                        seekBar_volume.progress = targetVolume
                        playerDeviceViewModel.addVolume()
                    }
                }
            }
            // The dialog gets the current channel number and index, so it can open on the playing
            // item.
            R.id.iv_playList -> {
                if (playerDeviceViewModel.checkDeviceState()) {
                    playerDeviceViewModel.getPlayingAudioBean()?.let {
                        showDialog(PlayListDeviceDialog.newInstance(it.channelno, it.idx))
                    }
                }
            }
            // There is no lower-bound check here; ProgressBar clamps a negative progress to 0, and
            // reduceVolume is still sent.
            R.id.iv_soundReduce -> {
                if (playerDeviceViewModel.checkDeviceState()) {
                    //音量减少
                    seekBar_volume.progress = seekBar_volume.progress - 5
                    playerDeviceViewModel.reduceVolume()
                }
            }
            R.id.iv_addToAlbum -> {
                playerDeviceViewModel.getPlayingAudioBean()?.let {
                    context?.let { context ->
                        HomeActionActivity.navToAddToPersonalAlbum(context, it.audioId)
                    }
                }
            }
            R.id.ll_collectSate -> {
                playerDeviceViewModel.changeCollectState()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_player_device, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the tick loop before views are released, since every tick touches
        // sb_musicProgress.
        stopProgressUpdates()
        unregisterEvent()
    }

    /**
     * Asks the device for fresh state each time this fragment becomes visible again.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        playerDeviceViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        val audioDefaultColor = getColorCompat(R.color.devicePlayerBg)
        iv_audioLogo.setCenterBorderColor(audioDefaultColor)
        iv_audioLogo.setOutBorderInnerColorGone()
        iv_audioLogo.setOutBorderColor(Color.WHITE)
        setStatusBarColor(audioDefaultColor)
        // A max of 0 keeps the tick loop and the seek listener idle until real duration data
        // arrives.
        sb_musicProgress.max = 0
        sb_musicProgress.progress = 0
        sb_musicProgress.setOnSeekBarChangeListener(seekBarChangeListener)
        startProgressUpdates()
        // Marks the device player, not the phone player, as the current one in the shared cache.
        PlayerCache.showPhonePlayer = false
        // Shows the last cached device track at once, so the screen is filled before the view
        // model's first update.
        PlayerCache.deviceLastPlayAudio?.let {
            updatePlayInfo(it)
        }
        // Registered last, after the views are bound and filled, so an index event arriving now
        // finds a ready screen.
        registerEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playMusicEvent(event: PlayerDeviceEvent) {
        when (event.action) {
            // Only PLAY_MUSIC_BY_INDEX is acted on. The PLAYING_INDEX events this fragment posts
            // itself fall into the empty else branch.
            PlayerDeviceEvent.PLAY_MUSIC_BY_INDEX -> playerDeviceViewModel.indexplay(event.targetIndex)
            else -> {

            }
        }
    }

    private fun pauseLogoRotation() {
        iv_audioLogo.pause()
    }

    private fun startLogoRotation() {
        iv_audioLogo.start()
    }

    private fun startProgressUpdates() {
        // Removing pending messages first stops a second call from running two loops, which would
        // double the tick rate.
        progressHandler.removeCallbacksAndMessages(null)
        progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS)
    }

    /**
     * Passing null removes all callbacks and messages on this Handler, ending the loop.
     */
    private fun stopProgressUpdates() {
        progressHandler.removeCallbacksAndMessages(null)
    }

    private fun updatePlayInfo(playingAudioBean: DevicePlayAudioBean) {
        tv_currentProgress.text = TimeFormatHolder.formatAudioTime(playingAudioBean.position)
        tv_musicDuration.text = TimeFormatHolder.formatAudioTime(playingAudioBean.duration)
        // Text and marquee setup change only when the name differs, so repeat updates for the same
        // track leave the label alone. A TextView scrolls its marquee only while single-line and
        // selected, hence the flags below.
        if (tv_musicName.text != playingAudioBean.audioName) {
            //歌名不一样
            tv_musicName.text = playingAudioBean.audioName
            tv_musicName.ellipsize = TextUtils.TruncateAt.MARQUEE;//选择滚动
            tv_musicName.isSingleLine = true;
            tv_musicName.isSelected = true;
            tv_musicName.setFocusable(true);
            tv_musicName.setFocusableInTouchMode(true);
        }
        // Sets max before progress because ProgressBar clamps progress to max. The same units are
        // used for the tick loop and for formatAudioTime.
        sb_musicProgress.max = playingAudioBean.duration.toInt()
        sb_musicProgress.progress = playingAudioBean.position.toInt()
        sb_musicProgress.isEnabled = true
        iv_audioLogo.load(playingAudioBean.audioImg)
        // A negative battery value means charging and shows "充电中"; otherwise the value shows as a
        // percentage, for example 80 gives "80%".
        if (playingAudioBean.battery < 0) {
            //在充电
            tv_battery.text = "充电中"
        } else {
            tv_battery.text = "${playingAudioBean.battery}%"
        }

        //更新播放按钮样式
        updatePlayButton()
        //发出播放变化事件
        postAudioChangedEvent(playingAudioBean)

        //更新音量
        seekBar_volume.max = 100
        // Overwrites any local volume step with the device's own value on every update.
        seekBar_volume.progress = playingAudioBean.volume
        //获取歌词
        playerDeviceViewModel.getAudioLyrics(playingAudioBean.audioId)
        //更新口袋故事标记
        if (playingAudioBean.audioSource == 2) {
            //说明是口袋故事类型
            iv_pocketStory.visibility = View.VISIBLE
        } else {
            iv_pocketStory.visibility = View.GONE
        }

        //收藏状态
        updateCollectState()
    }

    /**
     * Broadcasts the shown bean so other subscribers can track which item is playing.
     */
    private fun postAudioChangedEvent(playingAudioBean: DevicePlayAudioBean) {
        val event = PlayerDeviceEvent(PlayerDeviceEvent.PLAYING_INDEX)
        event.playAudioBean = playingAudioBean
        postEvent(event)
    }

    private val seekBarChangeListener = object : OnSeekBarChangeSimpleListener() {
        // Fires for both the handler's ticks and user drags, keeping the time label in step with
        // the bar.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (seekBar.max <= 0) {
                //未获取时长,不更新进度

            } else {
                tv_currentProgress.text =
                        TimeFormatHolder.formatAudioTime(progress.toLong())
            }
        }

        // Seeks only when the user lets go and a track exists. The final bar value is sent through
        // proccessctrl; the label already changed during the drag.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (playerDeviceViewModel.getPlayingAudioBean() != null) {
                playerDeviceViewModel.proccessctrl(seekBar.progress)
            }
        }
    }

}
