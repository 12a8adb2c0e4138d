package com.raldafen.ui.home

import android.Manifest
import com.raldafen.call
import com.raldafen.loggedInBefore
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.cache.CommonCache
import com.raldafen.core.mqtt.DeviceStatePresenter
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.dialog.ShareDialog
import com.raldafen.dialog.base.CommonListIconDialog
import com.raldafen.idleUntil
import com.raldafen.launch
import com.raldafen.recreated
import com.raldafen.showsText
import com.raldafen.startApp
import com.raldafen.tap
import com.raldafen.ui.MainActivity
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.fm.FmDescFragment
import com.raldafen.ui.fm.FmDetailFragment
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.ui.search.SearchResultStreamerFragment
import com.raldafen.ui.streamer.StreamerHomeActivity
import com.zhihu.matisse.ui.MatisseActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough that every row of a list is laid out
class DiscoveryTest {
    /**
     * Replaced in every setUp; tests read user records from its api and what the device was told
     * to play from its speaker.
     */
    private lateinit var standIns: StandIns
    /**
     * A getter, so it is evaluated on each use and always refers to the current test's
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        DeviceStatePresenter.release() // the MQTT connection of an earlier test's app, to that test's broker
        standIns = StandIns.start()
    }

    @After
    fun tearDown() = standIns.stop()

    /**
     * The speaker bound by open(speaker = true); tests pass it to standIns.speaker.state to read
     * the device's current audio and playlist.
     */
    private val mac = "AA:BB:CC:DD:EE:31"
    /**
     * Looked up on every access, so it is null until a user is added, and later reads see follows
     * and subscriptions as they stand after the actions.
     */
    private val user get() = standIns.api.userByPhone("13800000021")

    /** Starts the app as a visitor, or as a registered user who logged in before (with a bound speaker). */
    private fun open(registered: Boolean = false, speaker: Boolean = false): FragmentActivity {
        // The user is added only when absent, so a test that seeded the record beforehand (with
        // listening logs) keeps it.
        if (registered) {
            if (user == null) standIns.api.addUser("13800000021", "secret21", "Lily")
            loggedInBefore("13800000021", "secret21")
        }
        // The bind is sent as the registered user, so speaker = true is only meaningful together
        // with registered = true.
        if (speaker) standIns.api.call(user, "POST", "device/bind", """{"mac":"$mac","macName":"小音箱"}""")
        // Storage permissions are granted before the app starts, ahead of any screen that reads or
        // writes pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The cast gives access to supportFragmentManager, which find() walks.
        return startApp(MainActivity::class.java) as FragmentActivity
    }

    /** The innermost list row under the view that shows the text. */
    private fun View.row(text: String): View? {
        // Children are searched first, depth first, and the first hit returns, so the deepest
        // matching row wins over any enclosing one.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).row(text)?.let { return it }
        // A view counts as a row only when its direct parent is a RecyclerView. A title inside a
        // row returns null itself, while its row, being a child of the list, returns itself.
        return if (parent is RecyclerView && showsText(text)) this else null
    }

    private fun clickRow(root: View, text: String) {
        shadowOf(Looper.getMainLooper()).idle() // the list is laid out anew first
        // The row is looked up again after the wait because rebinding can replace the view that
        // matched earlier.
        idleUntil { root.row(text) != null }
        tap(root.row(text)!!)
    }

    /** A tap on the streamer's tile in the home page's streamer modules. */
    private fun tapStreamerTile(home: View, name: String) = clickRow(idleFor { home.findViewById<View>(R.id.rv_streamer) }, name)

    /**
     * Keeps the first non-null value seen while idling and hands it back. This lets callers wait
     * for a view or fragment that appears later, and it relies on idleUntil returning only after
     * the condition held.
     */
    private fun <T : Any> idleFor(get: () -> T?): T {
        var t: T? = null
        idleUntil { get()?.also { t = it } != null }
        return t!!
    }

    /** The fragment of the class, at any depth (a nested page shows its dialogs in its parent's manager). */
    private inline fun <reified T : Fragment> FragmentActivity.find(): T = idleFor {
        // Level one is the activity's fragments and each further level is every child fragment of
        // the level before; ifEmpty(null) ends the sequence. Flattening level by level makes the
        // shallowest match come first, e.g. page A holding dialog D gives [A], [D], then stops.
        generateSequence(supportFragmentManager.fragments) { l -> l.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().firstOrNull { it is T } as T?
    }

    /** The next screen the app starts. */
    private fun started(): Intent {
        // nextStartedActivity removes the intent it returns, so each call takes the next start.
        // The checks that nothing started rely on every earlier start having been taken this way.
        var next: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun homePageShowsBannersHotAlbumsModulesPlansAndStreamers() {
        // Starts as a visitor; the wait covers every module so all rows below exist before any
        // tap.
        val main = open()
        val home = main.window.decorView
        // streamer tiles show the account name
        idleUntil { home.showsText("新书推荐") && home.showsText("精选专辑") && home.showsText("官方计划") && home.findViewById<View>(R.id.rv_streamer).showsText("星星哥哥") }
        // The banner view's first child is its pager, whose adapter count is the number of banners
        // served.
        assertEquals(2, (main.findViewById<ViewGroup>(R.id.bannerView).getChildAt(0) as ViewPager).adapter!!.count)
        // hot albums play at once; module albums, plans and streamers open their pages
        clickRow(main.findViewById(R.id.rv_simpleAlbumList), "快乐儿歌")
        // A hot album goes straight to the player, with the album id passed as keyObjId rather
        // than albumId.
        started().let { assertEquals(PlayerActivity::class.java.name, it.component!!.className); assertEquals("a5", it.getStringExtra("keyObjId")) }
        clickRow(main.findViewById(R.id.rv_albumRecommend), "宇宙的秘密")
        assertEquals("a4", started().getStringExtra("albumId"))
        // Searching the whole decor view works because row() returns the innermost list row
        // showing the text.
        clickRow(home, "森林童话")
        started().let { assertEquals(AlbumHomeActivity::class.java.name, it.component!!.className); assertEquals("a7", it.getStringExtra("albumId")) }
        clickRow(home, "晨间儿歌计划")
        assertEquals(HomeActionActivity.KEY_OFFICIAL_PLAN_DETAIL, started().getIntExtra("keyFragmentType", 0))
        tapStreamerTile(home, "熊猫老师")
        started().let { assertEquals(StreamerHomeActivity::class.java.name, it.component!!.className); assertEquals("s2", it.getStringExtra("keyUid")) }
        // The row found is the module whose header shows the title, and tv_more is looked up
        // inside that row only.
        tap(home.row("官方计划")!!.findViewById(R.id.tv_more))
        assertEquals(HomeActionActivity.KEY_OFFICIAL_PLAN_FILTER, started().getIntExtra("keyFragmentType", 0))
        tap(home.row("热门主播")!!.findViewById(R.id.tv_more))
        assertEquals(HomeActionActivity.STREAMER_LIST, started().getIntExtra("keyFragmentType", 0))
        // "more" on the songs module lists its sub-category's albums
        tap(home.row("儿歌童谣")!!.findViewById(R.id.tv_more))
        // The filter screen is launched from the captured intent so that its own list can be
        // checked.
        val filter = launch(started())
        idleUntil { filter.window.decorView.showsText("数字儿歌") }
        // An album from another sub-category must not be listed.
        assertTrue(!filter.window.decorView.showsText("小兔的童话"))
        clickRow(filter.findViewById(R.id.rv_albumLinear), "数字儿歌")
        assertEquals("a6", started().getStringExtra("albumId"))
    }

    @Test
    fun searchByKeywordBrowsesTabsOpensResultsAndKeepsHistory() {
        val main = open()
        tap(main.findViewById(R.id.iv_search))
        // The search screen is started from the home page's search icon.
        val search = launch(started())
        val page = search.window.decorView
        clickRow(search.findViewById(R.id.rv_keywords), "恐龙") // a hot keyword
        val field = search.findViewById<EditText>(R.id.fm_home_et_search)
        idleUntil { field.text.toString() == "恐龙" && page.showsText("恐龙小百科") }
        field.setText("小兔")
        // Calling onEditorAction with the search action stands for the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // all: 3 albums, 3 of 5 audios with a "see all" row, 1 streamer
        idleUntil { page.showsText("点击查看全部5个搜索结果") && page.showsText("森林童话") && page.showsText("小兔姐姐") }
        // Tapping the see-all row switches the results to the audio list with all five audios.
        clickRow(page, "点击查看全部5个搜索结果")
        idleUntil { page.row("小兔的生日") != null }
        clickRow(page, "小兔的生日")
        // The album id travels as keyObjId, and the picked audio is somewhere inside the keyAudio
        // payload.
        started().let { assertEquals("a1", it.getStringExtra("keyObjId")); assertTrue(it.getStringExtra("keyAudio")!!.contains("a1-4")) }
        val tabs = search.findViewById<SmartTabLayout>(R.id.tabLayout)
        // As the rows tapped show, tab 1 lists albums and tab 3 lists streamers.
        tap(tabs.getTabAt(1))
        clickRow(page, "森林童话")
        assertEquals("a7", started().getStringExtra("albumId"))
        tap(tabs.getTabAt(3))
        // The all tab also shows this streamer, so the row is taken from the streamer fragment's
        // own view.
        clickRow((search as FragmentActivity).find<SearchResultStreamerFragment>().requireView(), "小兔姐姐")
        assertEquals("s1", started().getStringExtra("keyUid"))
        // cancel clears the field and shows the history; a history chip searches again
        tap(search.findViewById(R.id.tv_cancel))
        // The keyword panel with the history is shown again after cancel.
        idleUntil { search.findViewById<View>(R.id.ll_keyword).isShown }
        clickRow(search.findViewById(R.id.rv_history), "恐龙")
        assertEquals("恐龙", field.text.toString())
        idleUntil { search.findViewById<View>(R.id.ll_list).isShown }
        // The keyword was searched twice but is stored once and moved to the front, ahead of the
        // keyword searched in between.
        assertEquals(listOf("恐龙", "小兔"), CommonCache.searchHistory) // the latest first, once each
        // clearing the history asks first
        tap(search.findViewById(R.id.tv_cancel))
        tap(search.findViewById(R.id.iv_delete))
        // The confirmation dialog is a fragment, reached through find().
        val dialog = (search as FragmentActivity).find<MessageDialog>()
        assertTrue(dialog.requireView().showsText("确认删除全部历史记录？"))
        tap(dialog.requireView().findViewById(R.id.tv_dialogPositive))
        // The history header is hidden once nothing is left to show.
        idleUntil { !search.findViewById<View>(R.id.tv_searchHistory).isShown }
        assertTrue(CommonCache.searchHistory.isEmpty())
    }

    @Test
    fun categoryTagOpensItsAlbumsFilteredByAgeAndTheme() {
        val main = open()
        tap(main.findViewById(R.id.tv_type))
        val types = launch(started())
        // Picking a main type loads its tags; the wait below is for one of them.
        clickRow(types.findViewById(R.id.rv_mainTypeList), "知识")
        idleUntil { types.window.decorView.showsText("科普百科") }
        // A tag opens the album filter with that tag carried in the intent.
        clickRow(types.findViewById(R.id.rv_tagList), "6岁以上")
        val filter = launch(started())
        val page = filter.window.decorView
        // the tag picked on the category page is preselected
        idleUntil { page.showsText("宇宙的秘密") && filter.findViewById<TextView>(R.id.tvAge).text == "6岁以上" }
        // An album outside the preselected age range is not listed.
        assertTrue(!page.showsText("恐龙小百科"))
        // Tapping a label opens a popup list, and the option is picked from the most recently
        // shown popup window.
        fun pick(label: Int, tag: String) {
            tap(filter.findViewById(label))
            clickRow(shadowOf(app).latestPopupWindow.contentView, tag)
        }
        pick(R.id.tvAge, "全部")
        idleUntil { page.showsText("恐龙小百科") && page.showsText("宇宙的秘密") }
        // Picking the all option resets the label to its placeholder text.
        assertEquals("年龄区间", filter.findViewById<TextView>(R.id.tvAge).text)
        pick(R.id.tvAge, "3-6岁")
        pick(R.id.tvTheme, "科普")
        // The age range and the theme narrow together; only an album matching both stays.
        idleUntil { !page.showsText("宇宙的秘密") && page.showsText("恐龙小百科") }
        assertEquals("科普", filter.findViewById<TextView>(R.id.tvTheme).text)
        clickRow(page, "恐龙小百科")
        assertEquals("a3", started().getStringExtra("albumId"))
        // the phone turns: the page comes back with the tag picked on the category page
        val turned = recreated().window.decorView
        // That album had been hidden by the later picks, so seeing it again shows the picks are
        // not kept across the recreation.
        idleUntil { turned.showsText("宇宙的秘密") }
    }

    @Test
    fun allStreamersAndStreamerSearchOpenTheStreamersPage() {
        val main = open()
        tap(main.findViewById(R.id.tv_streamer))
        // The streamer list is a HomeActionActivity page started from the home page's streamer
        // entry.
        val list = launch(started()) as HomeActionActivity
        val page = list.window.decorView
        idleUntil { page.showsText("小兔姐姐") && page.showsText("熊猫老师") }
        clickRow(page, "星星哥哥")
        assertEquals("s3", started().getStringExtra("keyUid"))
        tap(list.findViewById(R.id.iv_search))
        // The search field is only there after the search icon was tapped, hence the wait.
        val field = idleFor { list.findViewById<EditText>(R.id.etSearch) }
        field.setText("熊猫")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { page.showsText("熊猫老师") && !page.showsText("小兔姐姐") }
        clickRow(page, "熊猫老师")
        assertEquals("s2", started().getStringExtra("keyUid"))
        // Opening a streamer from the search results also finishes the list page.
        assertTrue(list.isFinishing)
    }

    @Test
    fun streamerPageFollowsSharesAndPlaysOnPhoneAndDevice() {
        val main = open(registered = true, speaker = true)
        // The device label reads online only after the speaker's state has reached the app.
        idleUntil { main.findViewById<TextView>(R.id.tv_device).text == "小音箱在线" }
        tapStreamerTile(main.window.decorView, "小兔姐姐")
        val streamer = launch(started()) as FragmentActivity
        val page = streamer.window.decorView
        // the album tab opens first
        idleUntil { page.showsText("120粉丝") && page.showsText("森林童话") && page.showsText("加入关注") }
        tap(streamer.findViewById(R.id.tv_notice))
        // Following raises the fan count by one and switches the button label.
        idleUntil { page.showsText("121粉丝") && page.showsText("已关注") }
        assertEquals(setOf("s1"), user.follows)
        tap(streamer.findViewById(R.id.tv_notice))
        idleUntil { page.showsText("120粉丝") && page.showsText("加入关注") }
        assertTrue(user.follows.isEmpty())
        // sharing: the share service shares nothing, the dialog closes
        tap(streamer.findViewById(R.id.iv_share))
        val share = streamer.find<ShareDialog>()
        tap(share.requireView().findViewById(R.id.tv_weiXin))
        // The share dialog removes itself even though nothing was shared.
        idleUntil { streamer.supportFragmentManager.fragments.none { it is ShareDialog } }
        clickRow(page, "森林童话")
        assertEquals("a7", started().getStringExtra("albumId"))
        // Tab 2 is the streamer's introduction.
        tap(streamer.findViewById<SmartTabLayout>(R.id.tabLayout).getTabAt(2))
        idleUntil { page.showsText("主播介绍") && page.showsText("每天讲一个童话") }
        // the audio tab: play one on the phone, all on the device, select several
        tap(streamer.findViewById<SmartTabLayout>(R.id.tabLayout).getTabAt(0))
        // The audio tab shows the play-all count, and the tab titles carry the numbers of audios
        // and albums.
        idleUntil { page.showsText("全部播放(13)") && page.showsText("音频 13") && page.showsText("专辑 3") }
        tap(page.findViewById(R.id.tv_playAllCount))
        // Play-all starts the player with the first audio in its payload.
        assertTrue(started().getStringExtra("keyAudio")!!.contains("a1-1"))
        clickRow(page, "小兔过河")
        // The player is launched to check that it shows the tapped audio.
        val player = launch(started())
        idleUntil { player.window.decorView.showsText("小兔过河") }
        // Device play sends the whole list to the speaker, starting with the first audio, and also
        // opens the player.
        tap(page.findViewById(R.id.tv_devicePlay))
        idleUntil { standIns.speaker.state(mac).audio != null }
        assertEquals("a1-1", standIns.speaker.state(mac).audio.get("audioId").asString)
        assertEquals(13, standIns.speaker.state(mac).playlist.size)
        assertEquals(PlayerActivity::class.java.name, started().component!!.className)
        // The list icon opens batch selection; one audio is picked and collected.
        tap(page.findViewById(R.id.iv_audiList))
        val select = launch(started())
        clickRow(select.window.decorView, "小兔种萝卜")
        tap(select.findViewById(R.id.tv_collectAudio))
        idleUntil { user.collectAudios == setOf("a1-2") }
    }

    @Test
    fun ownPageChangesItsCoverAndOffersToCreateAnAlbum() {
        val main = open(registered = true)
        // Opens the Me tab, where the own-page row is listed.
        tap(main.findViewById(R.id.tvInfo))
        clickRow(main.window.decorView, "我的主页")
        val own = launch(started()) as FragmentActivity
        val page = own.window.decorView
        idleUntil { page.showsText("专辑 0") && page.showsText("去创建专辑") && page.showsText("宝宝介绍") }
        // The follow button is hidden on the user's own page.
        assertTrue(!own.findViewById<View>(R.id.tv_notice).isShown)
        // the cover: a photo picked, then cropped, then uploaded
        val photo = File(app.cacheDir, "cover.png").apply {
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        tap(own.findViewById(R.id.tv_alterAvatar))
        // The page starts a choosing screen, which in turn starts the photo picker when launched.
        val chooseIntent = started()
        val choose = launch(chooseIntent)
        // Here started() takes the picker's intent; the result with the photo path is delivered to
        // the choosing screen.
        shadowOf(choose).receiveResult(started(), Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(photo.path)))
        // After getting the photo, the choosing screen starts the crop screen.
        val cropIntent = started()
        val crop = launch(cropIntent)
        tap(crop.findViewById(R.id.tv_topBarSubmit))
        // The crop's result goes back to the choosing screen, and then the choosing screen's
        // result goes to the own page, innermost first as the screens would return.
        shadowOf(choose).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        shadowOf(own).receiveResult(chooseIntent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        // The upload is confirmed by the stored cover URL pointing to the upload path.
        idleUntil { user.info.get("coverImageUrl")?.asString?.contains("/static/upload/") == true }
        // the phone turns: still the user's own page, then the album form, which comes back too
        val ownAgain = recreated()
        idleUntil { ownAgain.window.decorView.showsText("宝宝介绍") }
        tap(ownAgain.findViewById(R.id.tv_navToCreate))
        launch(started())
        // The album form is recreated right after launch and must come back with its title.
        val form = recreated().window.decorView
        idleUntil { form.showsText("创建专辑") }
    }

    @Test
    fun fmStationsSubscribeOpenPlayOnPhoneAndDeviceFollowTheOwnerAndShare() {
        val main = open(registered = true, speaker = true)
        idleUntil { main.findViewById<TextView>(R.id.tv_device).text == "小音箱在线" }
        tap(main.findViewById(R.id.tv_fm))
        // The FM list is a HomeActionActivity page; visitors are sent to login instead.
        val fm = launch(started()) as HomeActionActivity
        val page = fm.window.decorView
        // The row must show the served subscriber count before the button is tapped.
        idleUntil { page.row("晚安电台")?.showsText("210人已订阅") == true && page.showsText("早安儿歌台") }
        // The same button subscribes and unsubscribes, raising and lowering the count by one.
        tap(page.row("晚安电台")!!.findViewById(R.id.fl_follow))
        idleUntil { page.row("晚安电台")!!.showsText("211人已订阅") && page.row("晚安电台")!!.showsText("已订阅") }
        assertEquals(setOf("fm1"), user.subscribedFms)
        tap(page.row("晚安电台")!!.findViewById(R.id.fl_follow))
        idleUntil { page.row("晚安电台")!!.showsText("210人已订阅") }
        assertTrue(user.subscribedFms.isEmpty())
        // the detail opens on its programmes
        clickRow(page, "早安儿歌台")
        // The detail is a fragment on top of the same activity rather than a new screen.
        val detail = idleFor { fm.getTopFragment() as? FmDetailFragment }.requireView()
        idleUntil { detail.showsText("早安儿歌 第2期") && detail.showsText("全部播放(2)") }
        tap(detail.findViewById(R.id.tv_follow))
        // Subscribing on the detail page raises its own count and label.
        idleUntil { detail.showsText("96人已订阅") && detail.showsText("已订阅") }
        assertEquals(setOf("fm2"), user.subscribedFms)
        clickRow(detail, "早安儿歌 第2期")
        started().let { assertEquals("fm2", it.getStringExtra("keyObjId")); assertTrue(it.getStringExtra("keyAudio")!!.contains("fm2-2")) }
        // Device play starts on the station's first programme.
        tap(detail.findViewById(R.id.tv_devicePlay))
        idleUntil { standIns.speaker.state(mac).audio != null }
        assertEquals("fm2-1", standIns.speaker.state(mac).audio.get("audioId").asString)
        assertEquals(PlayerActivity::class.java.name, started().component!!.className)
        // the intro tab: the owner, followed from here
        tap(detail.findViewById<SmartTabLayout>(R.id.tabLayout).getTabAt(0))
        idleUntil { detail.showsText("早上好，一起唱儿歌") && detail.showsText("星星哥哥") }
        // The follow button of the intro tab belongs to FmDescFragment, so it is reached through
        // that fragment's view.
        tap(fm.find<FmDescFragment>().requireView().findViewById(R.id.fl_follow))
        idleUntil { user.follows == setOf("s3") }
        tap(detail.findViewById(R.id.iv_avatar))
        assertEquals("s3", started().getStringExtra("keyUid"))
        tap(detail.findViewById(R.id.iv_share))
        val share = fm.find<ShareDialog>()
        assertTrue(share.requireView().showsText("微信"))
        // The exit button closes the share dialog.
        tap(share.requireView().findViewById(R.id.tv_exit))
        // back on the list, the station shows the subscription made on its page
        tap(detail.findViewById(R.id.iv_back))
        // The list row updates after returning, showing the subscription made on the detail page.
        idleUntil { page.row("早安儿歌台")?.showsText("96人已订阅") == true && page.row("早安儿歌台")!!.showsText("已订阅") }
        // the phone turns on the station's page: its intro and programmes come back
        clickRow(page, "早安儿歌台")
        // The detail must be on top before the recreation, so the restored stack has it there.
        idleUntil { fm.getTopFragment() is FmDetailFragment }
        val turned = (recreated() as HomeActionActivity).find<FmDetailFragment>().requireView()
        idleUntil { turned.showsText("早上好，一起唱儿歌") && turned.showsText("全部播放(2)") }
    }

    @Test
    fun listeningHistoryReplaysPlaysOnDeviceSelectsAndSubscribes() {
        // The user is seeded before open(), whose registered branch leaves an existing record
        // untouched.
        standIns.api.addUser("13800000021", "secret21", "Lily").apply {
            audioLog.addAll(listOf("a2-1", "a3-2")) // latest last
            albumLog.addAll(listOf("a2", "a3"))
            fmLog.add("fm1")
        }
        val main = open(registered = true, speaker = true)
        idleUntil { main.findViewById<TextView>(R.id.tv_device).text == "小音箱在线" }
        tap(main.findViewById(R.id.tv_history))
        val history = launch(started()) as HomeActionActivity
        val page = history.window.decorView
        // Each history tab title carries its count, and play-all counts the logged audios.
        idleUntil { page.showsText("音频2") && page.showsText("专辑2") && page.showsText("电台1") && page.showsText("全部播放(2)") }
        clickRow(page, "三角龙")
        // Replaying a history audio starts the player with that audio in its payload.
        started().let { assertEquals(PlayerActivity::class.java.name, it.component!!.className); assertTrue(it.getStringExtra("keyAudio")!!.contains("a3-2")) }
        tap(page.findViewById(R.id.tv_devicePlay))
        idleUntil { standIns.speaker.state(mac).audio != null }
        assertEquals("a3-2", standIns.speaker.state(mac).audio.get("audioId").asString)
        // The speaker receives a playlist of both logged audios and starts on the one tapped.
        assertEquals(2, standIns.speaker.state(mac).playlist.size)
        assertEquals(PlayerActivity::class.java.name, started().component!!.className)
        tap(page.findViewById(R.id.iv_audiList))
        val select = launch(started())
        clickRow(select.window.decorView, "月亮船")
        tap(select.findViewById(R.id.tv_collectAudio))
        idleUntil { user.collectAudios == setOf("a2-1") }
        clickRow(page, "恐龙小百科")
        assertEquals("a3", started().getStringExtra("albumId"))
        // FM: subscribe from the item's menu, open the station
        tap(page.row("晚安电台")!!.findViewById(R.id.iv_more))
        val menu = history.find<CommonListIconDialog>()
        clickRow(menu.requireView(), "订阅电台")
        idleUntil { user.subscribedFms == setOf("fm1") }
        clickRow(page, "晚安电台")
        // A station from history opens with fmId rather than keyObjId.
        assertEquals("fm1", started().getStringExtra("fmId"))
    }

    /** The text of the latest toast, plain or in the app's own toast view. */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: t.view?.findViewById<TextView>(R.id.tv_hint)?.text?.toString()
    }

    @Test
    fun searchNeedsTwoCharactersShowsEmptyTabsAndCancelCloses() {
        val main = open()
        tap(main.findViewById(R.id.iv_search))
        val search = launch(started())
        val field = search.findViewById<EditText>(R.id.fm_home_et_search)
        // The text has three characters, but with the spaces set aside only one is left, below the
        // two-character minimum.
        field.setText(" 龙 ")
        // For this input the search button stays hidden and the cancel button shows; with two
        // characters it is the other way round.
        assertTrue(!search.findViewById<View>(R.id.tv_search).isShown && search.findViewById<View>(R.id.tv_cancel).isShown)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { toast() == "请至少输入2个搜索词" }
        // A refused search is not written to the history.
        assertTrue(CommonCache.searchHistory.isEmpty())
        field.setText("火箭")
        assertTrue(search.findViewById<View>(R.id.tv_search).isShown && !search.findViewById<View>(R.id.tv_cancel).isShown)
        tap(search.findViewById(R.id.tv_search))
        idleUntil { search.findViewById<View>(R.id.ll_list).isShown }
        tap(search.findViewById<SmartTabLayout>(R.id.tabLayout).getTabAt(1))
        // A search with no matching albums shows the empty-result text on that tab.
        idleUntil { search.window.decorView.showsText("没有找到相关结果") }
        field.setText("")
        tap(search.findViewById(R.id.tv_cancel))
        // Cancel with an empty field closes the search screen.
        assertTrue(search.isFinishing)
    }

    @Test
    fun visitorIsSentToLoginFromGatedActions() {
        val main = open()
        // Each of these entries sends a visitor to the account screen.
        for (gate in listOf(R.id.tv_fm, R.id.tv_history)) {
            tap(main.findViewById(gate))
            assertEquals(AccountActivity::class.java.name, started().component!!.className)
        }
        tapStreamerTile(main.window.decorView, "小兔姐姐")
        val streamer = launch(started())
        idleUntil { streamer.window.decorView.showsText("120粉丝") && streamer.window.decorView.showsText("全部播放(13)") }
        // Follow, share, device play and batch select on the streamer page are all gated for
        // visitors.
        for (gate in listOf(R.id.tv_notice, R.id.iv_share, R.id.tv_devicePlay, R.id.iv_audiList)) {
            tap(streamer.findViewById(gate))
            assertEquals(AccountActivity::class.java.name, started().component!!.className)
        }
        // The tap on follow left the account behind the current token without any follow.
        assertTrue(standIns.api.userByToken(AccountCache.userToken).follows.isEmpty())
    }

    @Test
    fun lockedAudiosDoNotPlayAndAnOfflineSpeakerGetsNoCommand() {
        val main = open(registered = true, speaker = true)
        idleUntil { main.findViewById<TextView>(R.id.tv_device).text == "小音箱在线" }
        // Offline is set again on each idle round until the label changes, because a change sent
        // before the app subscribes would not reach it.
        idleUntil { standIns.speaker.setOnline(mac, false); main.findViewById<TextView>(R.id.tv_device).text == "小音箱离线" } // until the app has subscribed
        tapStreamerTile(main.window.decorView, "熊猫老师")
        val streamer = launch(started()) as FragmentActivity
        // Tab 0 is the audio tab.
        tap(streamer.findViewById<SmartTabLayout>(R.id.tabLayout).getTabAt(0))
        // the paid album's audios past its free ones are locked
        clickRow(streamer.window.decorView, "母鸡萝丝去散步")
        idleUntil { toast() == "请先购买专辑哦" }
        // The locked audio starts no screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        tap(streamer.findViewById(R.id.tv_devicePlay))
        idleUntil { toast() == "设备不在线哦" }
        // An offline speaker gets no audio, and no player is opened.
        assertEquals(null, standIns.speaker.state(mac).audio)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun fmThatCannotLoadClosesItsPage() {
        open()
        val fm = launch(Intent(app, HomeActionActivity::class.java).putExtra("keyFragmentType", HomeActionActivity.KEY_FM_DETAIL).putExtra("fmId", "fm9"))
        // The page finishes itself after the failed load and shows the error toast.
        idleUntil { fm.isFinishing }
        assertEquals("电台不存在", toast())
    }
}
