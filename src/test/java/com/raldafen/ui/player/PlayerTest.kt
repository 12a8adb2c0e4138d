package com.raldafen.ui.player

import android.Manifest
import com.raldafen.call
import com.raldafen.loggedInBefore
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.db.PlayerListDb
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.core.player.base.PlayerMode
import com.raldafen.dialog.ShareDialog
import com.raldafen.dialog.player.PlayListPhoneDialog
import com.raldafen.dialog.player.PlayerPhoneMoreDialog
import com.raldafen.dialog.player.PlayerPhoneTimerDialog
import com.raldafen.idleUntil
import com.raldafen.showsText
import com.raldafen.service.MusicService
import com.raldafen.startApp
import com.raldafen.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import standin.StandIns
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var standIns: StandIns
    private lateinit var user: ApiStandIn.User
    private lateinit var main: Activity
    private val app get() = RuntimeEnvironment.getApplication()
    private val player get() = PlayerPresenterHolder.INSTANCE

    @Before
    fun setUp() {
        standIns = StandIns.start()
        // animation frames follow the test's clock (by default each idle plays the cover's turning out, 40 s at once)
        ShadowChoreographer.setPaused(true)
        // ButterKnife takes one click per frame from a static flag; a test that ended right after a click left it off
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        // Robolectric's MediaPlayer decodes nothing: every source plays as one minute of sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // a user who logged in before: the app logs in again by itself
        user = standIns.api.addUser("13800000003", "secret3", "Leo")
        loggedInBefore("13800000003", "secret3")
    }

    @After
    fun tearDown() = standIns.stop()

    /** Starts the activity of the next intent the app sent, as Android does; [created] runs after its onCreate. */
    private fun nextScreen(created: () -> Unit = {}): ActivityController<*> {
        var next: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(android.app.Activity::class.java), next)
            .create().also { created() }.start().postCreate(null).resume().visible()
    }

    private fun ActivityController<*>.playerView(): View =
        (get() as PlayerActivity).supportFragmentManager.fragments.first { it is PlayerPhoneFragment }.requireView()

    /** Taps the view [id], or this view (a list row): ButterKnife takes one click per frame, and a list drops taps until it laid out its changes. */
    private fun View.click(id: Int = View.NO_ID) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        (if (id == View.NO_ID) this else findViewById<View>(id)).performClick()
    }

    private inline fun <reified T : DialogFragment> FragmentActivity.shown(): View {
        idleUntil { supportFragmentManager.fragments.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.first { it is T }.requireView()
    }

    /** From the home page, a tap on the first hot album (快乐儿歌) opens the phone player. */
    private fun playHotAlbum(created: () -> Unit = {}): ActivityController<*> {
        main = startApp(MainActivity::class.java)
        idleUntil { (main.findViewById<RecyclerView>(R.id.rv_simpleAlbumList)?.childCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<RecyclerView>(R.id.rv_simpleAlbumList).getChildAt(0).performClick()
        return nextScreen(created)
    }

    @Test
    fun playsAnAlbumFromTheHomePageAndKeepsThePlaylist() {
        val screen = playHotAlbum()
        idleUntil { screen.playerView().showsText("小星星") && player.isPlaying() }
        assertEquals((1..6).map { "a5-$it" }, PlayerListDb.loadAll().map { it.audioId })
        idleUntil { "a5-1" in user.audioLog }
        assertTrue("a5" in user.albumLog)
    }

    @Test
    fun eachSourcePlaysItsOwnList() {
        standIns.api.call(user, "POST", "plan", """{"planName":"午睡","planImg":"x.png","startTime":"13:00","endTime":"13:30","repeatDays":"1,2,3",
            "albumIds":["a1"],"isAutoPlay":1,"playMode":1}""")
        val planId = user.plans[0].get("planId").asString
        val main = startApp(MainActivity::class.java)
        val sources = listOf<Triple<() -> Unit, String, Int>>(
            Triple({ PlayerActivity.goFromPlan(main, planId, AudioBean(), 0) }, "小兔找妈妈", 4),
            Triple({ PlayerActivity.goFromFm(main, "fm1", AudioBean(), 1) }, "晚安电台 第2期", 3),
            Triple({ PlayerActivity.goFromStreamer(main, "s2", AudioBean(), 0) }, "霸王龙", 12),
            Triple({ PlayerActivity.goFromOfficialPlan(main, "op2", AudioBean(), 0) }, "小星星", 9),
            // the history starts with the audio played last; an official plan's audio is not logged
            Triple({ PlayerActivity.goFromHistory(main, AudioBean(), 0) }, "霸王龙", 3),
            Triple({ PlayerActivity.goFromSingleAudio(main, player.realAudioList[2]) }, "小兔找妈妈", 1),
        )
        for ((start, name, size) in sources) {
            start()
            val screen = nextScreen()
            idleUntil { screen.playerView().showsText(name) && player.isPlaying() && PlayerListDb.loadAll().size == size }
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun controlsThePhonePlayer() {
        val screen = playHotAlbum()
        val view = screen.playerView()
        idleUntil { view.showsText("小星星") && player.isPlaying() }
        view.click(R.id.iv_playMusic)
        assertFalse(player.isPlaying())
        assertEquals(R.drawable.icon_player_play, shadowOf(view.findViewById<ImageView>(R.id.iv_playMusic).drawable).createdFromResId)
        view.click(R.id.iv_playMusic)
        assertTrue(player.isPlaying())
        view.click(R.id.iv_nextMusic)
        idleUntil { view.showsText("两只老虎") }
        view.click(R.id.iv_previousMusic)
        idleUntil { view.showsText("小星星") && view.showsText("01:00") }
        // the user drags the bar to 0:30
        val bar = view.findViewById<SeekBar>(R.id.sb_musicProgress)
        shadowOf(bar).onSeekBarChangeListener.apply {
            onStartTrackingTouch(bar)
            bar.progress = 30_000
            onProgressChanged(bar, 30_000, true)
            onStopTrackingTouch(bar)
        }
        idleUntil { player.playingPosition >= 30_000 && view.showsText("00:3") }
        // the mode goes round: shuffle, one, all
        for (mode in listOf(PlayerMode.SHUFFLE_MODE_NONE, PlayerMode.REPEAT_MODE_ONE, PlayerMode.REPEAT_MODE_ALL)) {
            view.click(R.id.iv_playMode)
            assertEquals(mode, PlayerCache.phoneLastPlayMode)
            assertEquals(mode.hint, ShadowToast.getTextOfLatestToast())
        }
        // the playlist, read back from Room
        view.click(R.id.iv_playList)
        val list = (screen.get() as PlayerActivity).shown<PlayListPhoneDialog>()
        idleUntil { list.showsText("播放列表(6)") && list.showsText("找朋友") }
        list.findViewById<RecyclerView>(R.id.rv_audioList).getChildAt(3).click()
        idleUntil { view.showsText("找朋友") && player.isPlaying() }
        // the sleep timer: stop in 15 minutes
        view.click(R.id.iv_playerTimer)
        val timer = (screen.get() as PlayerActivity).shown<PlayerPhoneTimerDialog>()
        idleUntil { timer.findViewById<RecyclerView>(R.id.rv_list).childCount == 5 }
        timer.findViewById<RecyclerView>(R.id.rv_list).getChildAt(1).also { assertTrue(it.showsText("15分钟后停止")) }.click()
        assertEquals(15, player.pauseTimer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertFalse(player.isPlaying())
        assertEquals(R.drawable.icon_player_play, shadowOf(view.findViewById<ImageView>(R.id.iv_playMusic).drawable).createdFromResId)
        // a new list without the paused audio: the open playlist shows it
        player.replacePlayList(PlayerListDb.loadAll().take(2))
        idleUntil { list.showsText("播放列表(2)") && !list.showsText("找朋友") }
    }

    @Test
    fun playsOnByTheModeWhenAnAudioEnds() {
        val screen = playHotAlbum()
        val view = screen.playerView()
        idleUntil { view.showsText("小星星") && player.isPlaying() }
        /** Lets the playing audio (one minute) run out; gives the name of the audio the player then shows playing. */
        fun ends(): String {
            // second by second: the looper runs only after each step of the clock
            idleUntil { player.playingPosition > 0 }
            repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            idleUntil { player.isPlaying() && player.playingPosition < 30_000 }
            return player.lastPlayAudioBean!!.audioName.also { assertTrue(view.showsText(it)) }
        }
        // in order: the next one
        assertEquals("两只老虎", ends())
        // single loop: the same one again
        repeat(2) { view.click(R.id.iv_playMode) }
        assertEquals("两只老虎", ends())
        // random: a round plays each audio once and comes back to the one it started from
        repeat(2) { view.click(R.id.iv_playMode) }
        val round = List(6) { ends() }
        assertEquals(6, round.toSet().size)
        assertEquals("两只老虎", round.last())
    }

    @Test
    fun showsTheLyricsAndKeepsTheIntro() {
        val screen = playHotAlbum()
        val view = screen.playerView()
        idleUntil { view.showsText("小星星") && player.isPlaying() }
        view.click(R.id.iv_audioLogo)
        idleUntil { view.showsText("满天都是小星星") }
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv_audioLogo).visibility)
        // the lyrics follow the audio
        view.click(R.id.iv_nextMusic)
        idleUntil { view.showsText("两只老虎，两只老虎") }
        view.click(R.id.tv_audioLyrics)
        assertTrue(view.findViewById<View>(R.id.iv_audioLogo).isShown)
        assertFalse(view.showsText("两只老虎，两只老虎"))
        // the intro is fetched and kept with the player; no view of the phone player shows it
        idleUntil { player.lastPlayAudioBeanAudioIntroBean?.audioIntro == "两只老虎的故事" }
    }

    @Test
    fun collectsAddsToAnAlbumAndGoesOnFromTheMoreMenu() {
        val albumId = standIns.api.call(user, "POST", "album", """{"albumName":"我的儿歌","albumImg":"x.png","albumOpenState":1}""")
        val screen = playHotAlbum()
        val view = screen.playerView()
        idleUntil { view.showsText("小星星") && player.isPlaying() }
        view.click(R.id.ll_collectSate)
        idleUntil { view.showsText("已收藏") }
        assertEquals(setOf("a5-1"), user.collectAudios)
        assertEquals(1, PlayerListDb.loadAll()[0].collectState)
        view.click(R.id.ll_collectSate)
        idleUntil { !view.showsText("已收藏") }
        assertTrue(user.collectAudios.isEmpty())

        view.click(R.id.iv_addToAlbum)
        val add = nextScreen().get()
        val albums = add.findViewById<RecyclerView>(R.id.rv_albumList)
        idleUntil { add.window.decorView.showsText("我的儿歌") }
        albums.getChildAt(0).click()
        idleUntil { standIns.api.call(user, "GET", "album/audiolist/$albumId/1/10").contains("\"a5-1\"") }

        val activity = screen.get() as PlayerActivity
        view.click(R.id.iv_more)
        var more = activity.shown<PlayerPhoneMoreDialog>()
        assertTrue(more.showsText("主播：星星哥哥") && more.showsText("专辑：快乐儿歌"))
        more.click(R.id.tv_share)
        activity.shown<ShareDialog>()
        view.click(R.id.iv_more)
        more = activity.shown<PlayerPhoneMoreDialog>()
        more.click(R.id.tv_album)
        assertEquals("a5", shadowOf(app).nextStartedActivity.getStringExtra("albumId"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playsInTheBackgroundWithNotificationControls() {
        // the player screen starts the music service: Android creates it
        lateinit var service: ServiceController<MusicService>
        val screen = playHotAlbum { service = Robolectric.buildService(MusicService::class.java, shadowOf(app).nextStartedService).create() }
        idleUntil { screen.playerView().showsText("小星星") && player.isPlaying() }
        screen.pause().stop().destroy()
        // back on the main screen, the mini player turns the cover without the pause mark
        val mini = main.findViewById<View>(R.id.iv_pause)
        idleUntil { !mini.isShown }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // what the notification shade shows of it
        fun shade() = notifications.getNotification(200)?.bigContentView?.apply(app, FrameLayout(app))
        idleUntil { shade()?.texts().orEmpty().containsAll(listOf("小星星", "星星哥哥-快乐儿歌", "暂停")) }
        shade()!!.click(R.id.iv_playMusicBig)
        idleUntil { !player.isPlaying() && "播放" in shade()!!.texts() && mini.isShown }
        // media controllers (a headset, the lock screen) read it from the service's session
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MediaControllerCompat(app, service.get().sessionToken!!).playbackState.state)
        shade()!!.click(R.id.iv_nextMusicBig)
        idleUntil { player.isPlaying() && "两只老虎" in shade()!!.texts() }
        shade()!!.click(R.id.iv_preMusicBig)
        idleUntil { "小星星" in shade()!!.texts() }
        shade()!!.click(R.id.iv_closeBig)
        idleUntil { notifications.allNotifications.isEmpty() }
        service.destroy()
        // a tap on the mini player opens the player again
        main.findViewById<View>(R.id.cl_rootLayout).performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The texts a notification's views show (they are in no window here). */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString()) else (0 until ((this as? ViewGroup)?.childCount ?: 0)).flatMap { (this as ViewGroup).getChildAt(it).texts() }
}
