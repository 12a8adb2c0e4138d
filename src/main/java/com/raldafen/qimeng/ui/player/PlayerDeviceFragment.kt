/*
 * Shows and controls playback on a connected device from a single screen. The two view models feed
 * it state through LiveData observers set up in initViewModelList, and each update redraws the
 * title, progress, battery, volume, play button, play mode, lyrics and collect state. Button
 * clicks go to playerDeviceViewModel. Between device updates, a Handler loop started in
 * onViewCreated moves the seek bar forward one step per second while playing, and onDestroyView
 * stops it. EventBus links this screen to the rest of the app: it reacts to type 10 events by
 * playing the given audio, and it posts type 20 events carrying each new state.
 */
package com.raldafen.qimeng.ui.player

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

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import butterknife.OnClick

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.viewmodel.PlayerDeviceViewModel
import com.raldafen.core.viewmodel.PlayerViewModel
import com.raldafen.core.widget.listener.SimpleSeekBarChangeListener
import com.raldafen.core.widget.view.MarqueeTextView
import com.raldafen.core.widget.view.PlayerCircleImageView
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.dialog.player.PlayListDeviceDialog
import com.raldafen.qimeng.dialog.player.PlayerDeviceMoreDialog
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseOriginFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity

import common.player.kit.event.PlayerMessageEvent
import common.player.kit.ext.hide
import common.player.kit.ext.loadImage
import common.player.kit.ext.visible
import common.player.kit.manager.PlayerManager
import common.player.kit.util.DurationFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerDeviceFragment : BaseOriginFragment() {

    /**
     * Scoped to the hosting activity, so refresh requests from other screens of that activity
     * reach this fragment.
     */
    private lateinit var playerViewModel: PlayerViewModel

    /**
     * Scoped to this fragment. The seek listener and the timer read it, so it must be assigned
     * before either one runs.
     */
    private lateinit var playerDeviceViewModel: PlayerDeviceViewModel

    // 进度条拖动监听
    private val seekBarChangeSimpleListener = object : SimpleSeekBarChangeListener() {
        // Seeks only when the user lets go, not on every move, so dragging sends a single request
        // to the device.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (playerDeviceViewModel.currentAudio != null) {
                playerDeviceViewModel.seekTo(seekBar.progress)
            }
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // onViewCreated sets max to 0, so the label stays untouched until the first device
            // state arrives. Programmatic changes also trigger this callback, so the label follows
            // every timer tick as well.
            if (seekBar.max > 0) {
                view!!.findViewById<TextView>(R.id.tv_currentProgress).text = DurationFormat.format(progress.toLong())
            }
        }
    }

    // 进度时钟，每秒刷新一次
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // Advances the bar by one step and then reschedules itself, so the loop runs until
        // removeCallbacksAndMessages clears it. For example, with max 180 and progress 30 while
        // playing, the next tick sets 31.
        override fun handleMessage(msg: Message) {
            val sb = view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress)
            // When paused or before any track is loaded, the tick does not move the bar but keeps
            // the loop alive.
            if (sb.max > 0 && playerDeviceViewModel.isPlaying()) {
                sb.progress = sb.progress + 1
            }
            sendEmptyMessageDelayed(CODE_PROGRESS_TIMER, 1000)
        }
    }

    private fun pauseAnimation() {
        view!!.findViewById<PlayerCircleImageView>(R.id.iv_audioLogo).pause()
    }

    private fun startAnimation() {
        view!!.findViewById<PlayerCircleImageView>(R.id.iv_audioLogo).start()
    }

    /**
     * Redraws the whole screen from one device state. Because it also sets max and progress, each
     * device update corrects any drift from the one-second timer.
     */
    private fun showPlayState(bean: DevicePlayAudioBean) {
        view!!.findViewById<TextView>(R.id.tv_currentProgress).text = DurationFormat.format(bean.position)
        view!!.findViewById<TextView>(R.id.tv_musicDuration).text = DurationFormat.format(bean.duration)
        // The name is compared first so that an unchanged title does not restart the marquee on
        // every update.
        if (view!!.findViewById<MarqueeTextView>(R.id.tv_musicName).text != bean.audioName) {
            view!!.findViewById<MarqueeTextView>(R.id.tv_musicName).text =
                bean.audioName
            // A marquee only scrolls while the view is single-line, selected and focusable, so all
            // of these are set together.
            view!!.findViewById<MarqueeTextView>(R.id.tv_musicName).apply {
                ellipsize = TextUtils.TruncateAt.MARQUEE
                isSingleLine = true
                isSelected = true
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }

        view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).max = bean.duration.toInt()
        view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).progress = bean.position.toInt()
        // Seeking is allowed only when drag is 1. In every other case the bar is disabled and
        // shows no thumb, so the user cannot drag it.
        if (bean.drag == 1) {
            view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).isEnabled = true
            view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).thumb =
                getDrawableCompat(R.drawable.seekbar_thumb_shap)
        } else {
            view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).isEnabled = false
            view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).thumb = null
        }
        view!!.findViewById<PlayerCircleImageView>(R.id.iv_audioLogo).loadImage(bean.audioImg)
        // A negative battery value shows the charging label. Otherwise the number is shown as a
        // percentage, so 80 becomes "80%".
        if (bean.battery < 0) {
            view!!.findViewById<TextView>(R.id.tv_battery).text = "充电中"
        } else {
            view!!.findViewById<TextView>(R.id.tv_battery).text = "${bean.battery}%"
        }

        refreshPlayBtn()
        refreshPlayingIndex(bean)
        view!!.findViewById<ProgressBar>(R.id.seekBar_volume).max = 100
        view!!.findViewById<ProgressBar>(R.id.seekBar_volume).progress = bean.volume
        // Records the current audio ID in the view model.
        playerDeviceViewModel.bindAudioId(bean.audioId)

        // 来源为2时显示口袋故事图标
        if (bean.audioSource == 2) {
            view!!.findViewById<ImageView>(R.id.iv_pocketStory).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_pocketStory).visibility = View.GONE
        }

        showCollectState()
    }

    /**
     * 更新收藏状态
     */
    private fun showCollectState() {
        // Reads the view model's current audio, not the bean just drawn, so the icon reflects
        // whatever the view model last stored.
        val currentAudio = playerDeviceViewModel.currentAudio
        if (currentAudio != null && currentAudio.collectState == 1) {
            view!!.findViewById<ImageView>(R.id.iv_collectSate)
                .setImageResource(R.drawable.icon_player_collect_red)
            view!!.findViewById<TextView>(R.id.tv_collectSate).text = "已收藏"
        } else {
            view!!.findViewById<ImageView>(R.id.iv_collectSate).setImageResource(R.drawable.icon_player_collect_white)
            view!!.findViewById<TextView>(R.id.tv_collectSate).text = "收藏"
        }
    }

    /**
     * 刷新播放的下标
     */
    private fun refreshPlayingIndex(bean: DevicePlayAudioBean) {
        // Type 20 carries the new state to other subscribers. This fragment's own handler reacts
        // only to type 10, so it ignores this event.
        val event = PlayerMessageEvent(20)
        event.bean = bean
        postEvent(event)
    }

    /**
     * 刷新播放按钮
     */
    private fun refreshPlayBtn() {
        // The cover animation is kept in step with the play button: it spins while playing and is
        // paused otherwise.
        if (playerDeviceViewModel.isPlaying()) {
            view!!.findViewById<ImageView>(R.id.iv_playMusic).setImageResource(R.drawable.icon_player_pause)
            startAnimation()
        } else {
            view!!.findViewById<ImageView>(R.id.iv_playMusic).setImageResource(R.drawable.icon_player_play)
            pauseAnimation()
        }
    }

    /**
     * 设置循环播放模式
     */
    private fun showRepeatModel(playMode: Int) {
        // Any value other than 1 or 2, including 0, falls through to the single-track icon.
        when (playMode) {
            1 -> {
                // 列表循环播放
                view!!.findViewById<ImageView>(R.id.iv_playMode).setImageResource(R.drawable.icon_player_loop_device)
            }
            2 -> {
                // 随机播放
                view!!.findViewById<ImageView>(R.id.iv_playMode).setImageResource(R.drawable.icon_player_random_device_real)
            }
            else -> {
                // 单曲循环
                view!!.findViewById<ImageView>(R.id.iv_playMode).setImageResource(R.drawable.icon_player_alone_device)
            }
        }
    }

    // 开启时钟
    private fun startProgressTimer() {
        // Clears any pending tick first, so calling this twice does not run two loops and advance
        // the bar twice per second.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(CODE_PROGRESS_TIMER)
    }

    // 关闭时钟
    private fun stopProgressTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    // 点击事件
    @OnClick(
        R.id.iv_playList,
        R.id.iv_playMode,
        R.id.ll_collectSate,
        R.id.iv_playerTimer,
        R.id.tv_soundAdd,
        R.id.iv_soundReduce,
        R.id.iv_more,
        R.id.iv_back,
        R.id.iv_previousMusic,
        R.id.iv_playMusic,
        R.id.iv_nextMusic,
        R.id.tv_audioLyrics,
        R.id.iv_addToAlbum,
        R.id.iv_audioLogo
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_addToAlbum -> {
                val currentAudio = playerDeviceViewModel.currentAudio
                // Both the current audio and an attached context are needed before navigating.
                // Otherwise the click does nothing.
                if (currentAudio != null && context != null) {
                    HomeActionActivity.navToAddToPersonalAlbum(context!!, currentAudio.audioId)
                }
            }
            R.id.iv_audioLogo -> {
                showLyrics()
            }
            R.id.iv_playList -> {
                // The device playlist opens only while connected and with a current audio. Its
                // channel number and index are passed so the dialog can mark the current entry.
                if (playerDeviceViewModel.isConnected()) {
                    val currentAudio = playerDeviceViewModel.currentAudio
                    if (currentAudio != null) {
                        showDialog(PlayListDeviceDialog.newInstance(currentAudio.channelno, currentAudio.idx))
                    }
                }
            }
            R.id.iv_soundReduce -> {
                if (playerDeviceViewModel.isConnected()) {
                    // The bar is lowered by 5 right away, before the view model is asked to turn
                    // the volume down. ProgressBar clamps values to its range, so a bar at 3 shows
                    // 0.
                    val progress = this.view!!.findViewById<ProgressBar>(R.id.seekBar_volume).progress
                    this.view!!.findViewById<ProgressBar>(R.id.seekBar_volume).progress = progress - 5
                    playerDeviceViewModel.volumeDown()
                }
            }
            R.id.tv_soundAdd -> {
                if (playerDeviceViewModel.isConnected()) {
                    val progress = this.view!!.findViewById<ProgressBar>(R.id.seekBar_volume).progress
                    // A step that would go past the maximum is refused; a step that reaches it
                    // exactly is allowed.
                    if (progress + 5 <= playerDeviceViewModel.getMaxVolume()) {
                        this.view!!.findViewById<ProgressBar>(R.id.seekBar_volume).progress = progress + 5
                        playerDeviceViewModel.volumeUp()
                    }
                }
            }
            R.id.iv_more -> {
                showMoreFunDialog()
            }
            R.id.iv_back -> {
                finishView()
            }
            R.id.iv_playMode -> {
                // The icon is not changed here. It updates when the getPlayMode observer receives
                // the new mode.
                playerDeviceViewModel.togglePlayMode()
            }
            R.id.iv_previousMusic -> {
                playerDeviceViewModel.playPrevious()
            }
            R.id.iv_playMusic -> {
                // The play button redraws through the getAudioUpdate observer, not directly in
                // this branch.
                playerDeviceViewModel.togglePlay()
            }
            R.id.iv_nextMusic -> {
                playerDeviceViewModel.playNext()
            }
            R.id.tv_audioLyrics -> {
                hideLyrics()
            }
            R.id.ll_collectSate -> {
                playerDeviceViewModel.toggleCollect()
            }
            R.id.iv_playerTimer -> {
                playerDeviceViewModel.toggleTimer()
            }
        }
    }

    private fun hideLyrics() {
        view!!.findViewById<NestedScrollView>(R.id.nvs_audioLyrics).visibility = View.GONE
        view!!.findViewById<Group>(R.id.group_control).visibility = View.VISIBLE
        // Uses PlayerManager's current audio to restore the source-2 icon, with the same rule as
        // showPlayState.
        val bean = PlayerManager.getCurrentAudio()
        if (bean != null && bean.audioSource == 2) {
            view!!.findViewById<ImageView>(R.id.iv_pocketStory).visible()
        } else {
            view!!.findViewById<ImageView>(R.id.iv_pocketStory).hide()
        }
    }

    private fun showLyrics() {
        // Lyrics open only while connected. They replace the control group, and the source icon is
        // hidden so it does not overlap them.
        if (playerDeviceViewModel.isConnected()) {
            view!!.findViewById<NestedScrollView>(R.id.nvs_audioLyrics).visibility = View.VISIBLE
            view!!.findViewById<Group>(R.id.group_control).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.iv_pocketStory).hide()
        }
    }

    /**
     * 点击更多
     */
    private fun showMoreFunDialog() {
        val audioBean = playerDeviceViewModel.currentAudio
        if (audioBean != null) {
            // Each navigation callback below launches its screen and then finishes this one,
            // provided a context is attached.
            val dialog = PlayerDeviceMoreDialog.newInstance(audioBean)
            dialog.setActionListener(object : PlayerDeviceMoreDialog.ActionListener {
                override fun goToAlbum(albumId: String) {
                    // 跳转专辑
                    if (context != null) {
                        AlbumHomeActivity.goTo(context!!, albumId)
                        finishView()
                    }
                }

                override fun goToFm(fmId: String) {
                    // 进入电台
                    if (context != null) {
                        HomeActionActivity.navToFmDetail(context!!, fmId)
                        finishView()
                    }
                }

                override fun goToOfficialPlan(planId: String) {
                    // 进入听单
                    if (context != null) {
                        HomeActionActivity.navToOfficialPlanDetail(context!!, planId)
                        finishView()
                    }
                }

                // The share dialog uses the view model's current audio rather than the bean handed
                // to the callback, and it leaves this screen open.
                override fun goToShare(audioBean: DevicePlayAudioBean) {
                    val bean = playerDeviceViewModel.currentAudio
                    if (bean != null) {
                        showDialog(ShareDialog.newInstance(bean))
                    }
                }

                override fun goToStreamerHomePage(uid: String) {
                    // 进入主播主页
                    if (context != null) {
                        StreamerHomeActivity.navTo(context!!, uid)
                        finishView()
                    }
                }
            })
            showDialog(dialog)
        }
    }

    /**
     * Registers the observers that drive all redraws and returns both view models.
     */
    override fun initViewModelList(): MutableList<BaseViewModel>? {
        //监听刷新
        playerViewModel = getViewModel(activity as FragmentActivity, PlayerViewModel::class.java).apply {
            // Each refresh signal from the shared view model asks the device view model to reload
            // its state.
            getRefreshLiveData().observe(this@PlayerDeviceFragment, Observer {
                playerDeviceViewModel.refresh()
            })
        }

        playerDeviceViewModel = getViewModel(this, PlayerDeviceViewModel::class.java).apply {
            // 播放信息更新
            getPlayingAudio().observe(this@PlayerDeviceFragment, Observer {
                showPlayState(it)
            })
            //播放模式
            getPlayMode().observe(this@PlayerDeviceFragment, Observer {
                showRepeatModel(it)
            })

            //获取歌词
            getLyrics().observe(this@PlayerDeviceFragment, Observer {
                view!!.findViewById<TextView>(R.id.tv_audioLyrics).text = it.audioLyrics
            })

            //播放状态更新
            getAudioUpdate().observe(this@PlayerDeviceFragment, Observer {
                refreshPlayBtn()
            })

            getCollectLiveData().observe(this@PlayerDeviceFragment, Observer {
                // Only the value 20 redraws the collect state. Null and any other value are
                // ignored.
                if (it != null && it == 20) {
                    showCollectState()
                }
            })
        }
        return mutableListOf<BaseViewModel>(playerViewModel, playerDeviceViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_device, container, false)
    }

    /**
     * handleMessage dereferences view!!, so ticks must stop once the view is gone, or the next one
     * would throw. The event subscription is removed here too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopProgressTimer()
        unregisterEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three border and init calls that follow prepare the cover image before any state is
        // drawn.
        localBindView(view)
        view!!.findViewById<PlayerCircleImageView>(R.id.iv_audioLogo).setCenterBorderColor(getColorCompat(R.color.devicePlayerBg))
        view!!.findViewById<PlayerCircleImageView>(R.id.iv_audioLogo).init()
        view!!.findViewById<PlayerCircleImageView>(R.id.iv_audioLogo).setOutBorderColor(Color.WHITE)
        //初始化时进度为0
        view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).max = 0
        view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).progress = 0
        view!!.findViewById<AppCompatSeekBar>(R.id.sb_musicProgress).setOnSeekBarChangeListener(seekBarChangeSimpleListener)
        showCollectState()
        // The loop starts here, but it only moves the bar once showPlayState has set a positive
        // max and playback is active.
        this.startProgressTimer()
        // Draws the player's current audio right away, if there is one, so the screen is filled
        // before the first LiveData value arrives.
        val bean = PlayerManager.getCurrentAudio()
        if (bean != null) {
            showPlayState(bean)
        }

        // Events are subscribed to only after the views and the timer are ready.
        registerEvent()
    }

    /**
     * Events are delivered on the main thread because the handler touches the view model, which
     * drives UI updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playMusicEvent(event: PlayerMessageEvent) {
        when (event.type) {
            // Type 10 plays the bean attached to the event. Every other type, including the type
            // 20 this fragment posts, is ignored.
            10 -> {
                playerDeviceViewModel.playAudio(event.bean)
            }
        }
    }

    companion object {
        /**
         * The only message code the timer Handler sends, and its handler does not check the code.
         */
        private const val CODE_PROGRESS_TIMER = 10
        fun newInstance() = PlayerDeviceFragment()
    }
}
