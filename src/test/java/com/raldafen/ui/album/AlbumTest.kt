/*
 * Robolectric tests of the album screens: the album page and its paging, locked and trial audios,
 * collecting, the per-audio menu, multi-select, creating personal albums with a gallery or camera
 * cover, the album tab, making albums private and deleting them, and share dialogs. Tests seed
 * standIns.api through call with the logged-in user and build albums with personalAlbum. They then
 * drive the app through shared helpers and assert on the user object, on the server's responses
 * and on standIns.speaker. Every wait goes through until, which allows 30_000 instead of
 * idleUntil's default. Picker, crop and camera results are handed back by hand, in reverse order
 * of launch, each against the intent that started its screen.
 */
package com.raldafen.ui.album

import android.Manifest
import com.raldafen.call
import com.raldafen.loggedInBefore
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewParent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.idleUntil
import com.raldafen.launch
import com.raldafen.next
import com.raldafen.recreated
import com.raldafen.resumed
import com.raldafen.shown
import com.raldafen.shows
import com.raldafen.startApp
import com.raldafen.tap
import com.raldafen.windows
import com.raldafen.ui.MainActivity
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.album.create.CreateAlbumActivity
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.ui.streamer.StreamerHomeActivity
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import standin.StandIns
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumTest {
    private lateinit var standIns: StandIns
    /**
     * Assigned only in logIn. Tests that read collectAlbums, collectAudios or albums must call
     * logIn first, and visitorIsSentToLoginBeforeCollectingOrSharing does not.
     */
    private lateinit var user: ApiStandIn.User
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The device bound in the device tests; standIns.speaker state is looked up by it.
     */
    private val mac = "AA:BB:CC:DD:EE:21"

    @Before
    fun setUp() {
        standIns = StandIns.start()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = standIns.stop()

    /**
     * All waits in this class share this longer limit.
     */
    private fun until(condition: () -> Boolean) = idleUntil(30_000, condition)

    /** A user who logged in before: the app logs in again by itself at the start. */
    private fun logIn() {
        // The returned user is kept so tests can read and change its collections and albums
        // directly.
        user = standIns.api.addUser("13800000021", "secret21", "Mia")
        loggedInBefore("13800000021", "secret21", 30_000)
    }

    /**
     * Returns the response of the album POST, which is then used as the album id. Audio ids go out
     * as one comma-joined string, for example "a1-1,a1-2", and no second call is made when there
     * are none.
     */
    private fun personalAlbum(name: String, vararg audioIds: String): String =
        standIns.api.call(user, "POST", "album", """{"albumName":"$name","albumImg":"x.png","albumIntro":"$name","albumCategoryId":"sc1","albumOpenState":1}""").also {
            if (audioIds.isNotEmpty()) standIns.api.call(user, "POST", "audio/album", """{"albumId":"$it","audioIds":"${audioIds.joinToString(",")}"}""")
        }

    /**
     * Finds the shown view by id and sets its text without key events.
     */
    private fun type(id: Int, text: String) = (shown { it.id == id } as EditText).setText(text)

    private fun nextIntent(): Intent {
        var intent: Intent? = null
        until { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** The screen's result handed back to the one that asked for it. */
    private fun Activity.resultTo(caller: Activity, request: Intent) {
        // The result is set by the time the screen finishes, so waiting for isFinishing comes
        // before reading resultCode and resultIntent.
        until { isFinishing }
        shadowOf(caller).receiveResult(request, shadowOf(this).resultCode, shadowOf(this).resultIntent)
    }

    /** Waits for a toast with the text, plain or in the app's own toast view. */
    private fun toastShows(text: String) = until {
        (ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: ShadowToast.getLatestToast()?.view
            ?.let { v -> listOf(R.id.tv_toast, R.id.tv_hint).firstNotNullOfOrNull { v.findViewById<TextView>(it) }?.text?.toString() })
            ?.contains(text) == true
    }

    /**
     * Only the activity's own window is open; any extra window counts as a dialog.
     */
    private fun noDialog() = windows().size == 1

    /** Taps the text in the dialog that the last tap opens. */
    private fun inDialog(text: String) {
        // Waits for the dialog first, so the text tapped is the dialog's and not the same text on
        // the screen behind it.
        until { !noDialog() }
        tap(text)
    }

    private fun Activity.back() {
        onBackPressed()
        // Waits until the screen underneath is resumed again.
        resumed()
    }

    /** From the start to an album of the home page's album modules (the hot list above them plays at once). */
    private fun openAlbum(name: String): Activity {
        val modules = startApp(MainActivity::class.java).findViewById<View>(R.id.rv_albumCommon)
        // The TextView must have the modules list among its ancestors, found by walking parent
        // links, so the same name elsewhere on the home page is not tapped.
        tap(shown { it is TextView && it.text.toString() == name && generateSequence(it.parent) { p -> p.parent }.contains(modules as ViewParent) })
        return next()
    }

    /** From the start to the album tab's page of personal albums. */
    private fun personalPage(): Activity = startApp(MainActivity::class.java).also {
        // The album tab first, then its personal-albums page.
        tap(R.id.tvAlbum)
        tap("私人专辑")
    }

    @Test
    fun albumPageShowsDetailAudiosIntroAndOwner() {
        logIn()
        openAlbum("小兔的童话")
        until { shows("小兔找妈妈") }
        // The play-all label carries the audio count, here four.
        assertTrue(shows("小兔姐姐") && shows("小兔的生日") && shows("全部播放(4)"))
        tap(R.id.tv_des)
        val intro = next()
        until { shows("小兔的童话：给孩子的有声专辑") }
        intro.back()
        tap(R.id.tv_owner)
        // The owner link opens the streamer's home page.
        assertTrue(next() is StreamerHomeActivity)
        until { shows("每天讲一个童话") }
    }

    @Test
    fun longAlbumLoadsItsNextPageAndPlaysAllOnTheDevice() {
        logIn()
        // Binding through the API before the app starts makes device play available.
        standIns.api.call(user, "POST", "device/bind", """{"mac":"$mac","macName":"小音箱"}""")
        // Builds ids a1-1…a1-4, a2-1…a2-5 and so on. The counts 4+5+3+4+6+3+4+5 give 34 ids, which
        // matches the play-all count awaited below.
        val all = listOf(4, 5, 3, 4, 6, 3, 4, 5).withIndex().flatMap { (a, n) -> (1..n).map { "a${a + 1}-$it" } }
        personalAlbum("全部故事", *all.toTypedArray())
        personalPage()
        tap("全部故事")
        val list = next().findViewById<RecyclerView>(R.id.rv_audioList)
        until { shows("全部播放(34)") }
        list.scrollToPosition(29) // the user scrolls to the end of the first page of 30
        // More items than the first page of 30 means the next page was loaded on scrolling.
        until { list.adapter!!.itemCount > 32 }
        list.scrollToPosition(33)
        until { shows("逃家小兔") }
        tap(R.id.tv_devicePlay)
        until { standIns.speaker.state(mac).audio != null }
        // Device play sends the album from its first audio, a1-1.
        assertEquals("a1-1", standIns.speaker.state(mac).audio.get("audioId").asString)
    }

    @Test
    fun lockedAlbumPlaysItsTrialAudiosOnly() {
        logIn()
        val album = openAlbum("精品绘本故事")
        until { shows("大卫不可以") }
        album.findViewById<RecyclerView>(R.id.rv_audioList).scrollToPosition(4) // the user scrolls down
        assertTrue(shows("付费") && shows("试听"))
        // the three trial audios play on the phone
        tap("大卫不可以")
        val play = nextIntent()
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // The player receives the album id a8 and a start index of 2 for the tapped trial audio.
        assertEquals("a8", play.getStringExtra("keyObjId"))
        assertEquals(2, play.getIntExtra("keyStartPlayIndex", -1))
        // a later one stays locked: the stand-in sells nothing
        tap("母鸡萝丝去散步")
        toastShows("请先购买专辑哦")
        // A locked audio starts no player.
        assertNull(shadowOf(app).nextStartedActivity)
        // Counting toasts before the tap catches a new toast even when its text repeats the last
        // one.
        val toasts = ShadowToast.shownToastCount()
        tap("母鸡萝丝去散步", R.id.iv_more)
        until { ShadowToast.shownToastCount() > toasts }
        // The more button of a locked audio opens no menu, only a toast.
        assertTrue(noDialog())
        tap(R.id.tv_devicePlay)
        toastShows("请先购买专辑哦")
        // play all starts at the first, free audio
        tap(R.id.tv_playAllCount)
        // Play all starts at index 0.
        assertEquals(0, nextIntent().getIntExtra("keyStartPlayIndex", -1))
        // an album unlocked by sharing or by binding a device only tells why
        standIns.api.lockAlbum("a1", 3)
        standIns.api.lockAlbum("a7", 33)
        for ((name, why) in listOf("小兔的童话" to "请先分享专辑哦", "森林童话" to "请先绑定设备哦")) {
            openAlbum(name)
            until { shows("锁定") }
            tap(R.id.tv_playAllCount)
            toastShows(why)
        }
        // No activity is started for any of the locked albums.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun albumIsCollectedAndUncollected() {
        logIn()
        openAlbum("小兔的童话")
        // The button shows the collect count, and a collect raises it by one.
        tap("收藏 260")
        until { shows("已收藏 261") }
        // The app's collect reaches the server, which shows up in the user object's collectAlbums.
        assertTrue(user.collectAlbums.contains("a1"))
        toastShows("已收藏")
        tap("已收藏 261")
        until { shows("收藏 260") }
        assertFalse(user.collectAlbums.contains("a1"))
    }

    @Test
    fun visitorIsSentToLoginBeforeCollectingOrSharing() {
        // No logIn here, so the app runs as a visitor.
        openAlbum("小兔的童话")
        tap("收藏 260")
        assertEquals(AccountActivity::class.java.name, nextIntent().component!!.className)
        tap(R.id.iv_share)
        assertEquals(AccountActivity::class.java.name, nextIntent().component!!.className)
        // A visitor's share tap opens no dialog.
        assertTrue(noDialog())
    }

    @Test
    fun audioMoreMenuCollectsPlaysOnDeviceDeletesAndAddsToAlbum() {
        logIn()
        standIns.api.call(user, "POST", "device/bind", """{"mac":"$mac","macName":"小音箱"}""")
        // mine holds a1-1 and a1-2; other is created empty.
        val mine = personalAlbum("我的故事", "a1-1", "a1-2")
        val other = personalAlbum("我的儿歌")
        personalPage()
        tap("我的故事")
        next()
        // The more button of the row showing 小兔种萝卜, which the checks below treat as a1-2.
        tap("小兔种萝卜", R.id.iv_more)
        recreated() // the phone turns: the menu comes back
        inDialog("收藏")
        toastShows("已收藏")
        assertTrue(user.collectAudios.contains("a1-2"))

        tap("小兔种萝卜", R.id.iv_more)
        inDialog("设备播放")
        until { standIns.speaker.state(mac).audio != null }
        assertEquals("a1-2", standIns.speaker.state(mac).audio.get("audioId").asString)
        // Device play from the menu also opens the player.
        assertEquals(PlayerActivity::class.java.name, nextIntent().component!!.className)

        tap("小兔找妈妈", R.id.iv_more)
        inDialog("删除")
        inDialog("删除") // confirms
        until { !shows("小兔找妈妈") }
        // The server's first page of 30 no longer lists a1-1.
        assertFalse(standIns.api.call(user, "GET", "album/audiolist/$mine/1/30").contains("a1-1"))

        tap("小兔种萝卜", R.id.iv_more)
        inDialog("添加到私人专辑")
        next()
        tap("我的儿歌")
        // Waits on the server's list of the target album rather than on the screen.
        until { standIns.api.call(user, "GET", "album/audiolist/$other/1/30").contains("a1-2") }
        toastShows("添加成功")
    }

    @Test
    fun selectedAudiosAreCollectedAndAddedToAnAlbum() {
        logIn()
        val mine = personalAlbum("我的儿歌")
        openAlbum("小兔的童话")
        until { shows("小兔找妈妈") }
        tap(R.id.iv_audiList)
        val select = next()
        // Collecting with nothing selected is refused.
        tap(R.id.tv_collectAudio)
        toastShows("请选择音频")
        tap("小兔找妈妈")
        tap("小兔过河")
        until { shows("已选2音频") }
        tap(R.id.tv_collectAudio)
        until { select.isFinishing }
        // Set equality: exactly the two tapped audios were collected, and nothing more.
        assertEquals(setOf("a1-1", "a1-3"), user.collectAudios)

        // Waits for the album page to resume after the select screen finishes.
        resumed()
        tap(R.id.iv_audiList)
        next()
        until { shows("小兔找妈妈") }
        tap(R.id.tv_topBarSubmit) // 全选
        until { shows("已选4音频") }
        tap(R.id.tv_addToAlbum)
        tap("我的儿歌")
        // a1-4 appears only if all four audios, not just the two collected earlier, were added.
        until { standIns.api.call(user, "GET", "album/audiolist/$mine/1/30").contains("a1-4") }
    }

    @Test
    fun personalAlbumIsCreatedWithCoverNameCategoryPermissionAndIntro() {
        logIn()
        personalPage()
        tap(R.id.iv_albumExtra)
        val create = next()
        assertTrue(create is CreateAlbumActivity)
        // Each create tap reports the first missing field, in the order cover, name, category,
        // intro.
        tap(R.id.tv_createAlbum)
        toastShows("请选择专辑封面")

        // cover: a photo picked from the gallery, then cropped
        val photo = File(app.cacheDir, "photo.png").apply {
            // A 300×200 PNG whose path is returned as the picker's selection.
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        tap(R.id.rl_cover)
        inDialog("从手机相册选择")
        val chooseIntent = nextIntent()
        val chooser = launch(chooseIntent)
        val pickIntent = nextIntent()
        assertEquals(MatisseActivity::class.java.name, pickIntent.component!!.className)
        // The picker is never run: its RESULT_OK with the file path goes straight to the chooser.
        shadowOf(chooser).receiveResult(pickIntent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(photo.path)))
        val cropIntent = nextIntent()
        val crop = launch(cropIntent)
        tap(R.id.tv_topBarSubmit)
        // The crop result goes to the chooser, and the chooser's result to the create screen.
        crop.resultTo(chooser, cropIntent)
        chooser.resultTo(create, chooseIntent)
        tap(R.id.tv_createAlbum)
        toastShows("请填写专辑名称")

        // The name is edited on its own page, and submitting returns the typed name to the form.
        tap(R.id.tv_name)
        type(R.id.et_albumName, "宝宝的歌")
        tap(R.id.tv_topBarSubmit)
        until { shows("宝宝的歌") }
        tap(R.id.tv_createAlbum)
        toastShows("请选择专辑分类")

        tap(R.id.tv_category)
        // Confirming the category dialog without changing the selection gives 童话故事.
        inDialog("确定")
        until { shows("童话故事") }
        tap(R.id.tv_permission)
        inDialog("公开")
        tap(R.id.tv_createAlbum)
        toastShows("请填写专辑简介")

        tap(R.id.tv_albumDes)
        type(R.id.et_albumDesc, "睡前唱的歌")
        tap(R.id.tv_topBarSubmit)
        until { shows("睡前唱的歌") }
        tap(R.id.tv_createAlbum)
        toastShows("专辑创建成功")
        until { create.isFinishing }
        val created = standIns.api.call(user, "GET", "album/detail/${user.albums.single()}")
        // single() requires exactly one album for the user; albumOpenState 1 follows from choosing
        // 公开. On failure the response body is shown.
        assertTrue(created, created.contains("\"albumName\":\"宝宝的歌\"") && created.contains("\"albumOpenState\":1"))
    }

    @Test
    fun cameraPhotoNeedsThePermissionAndIsCroppedIntoTheCover() {
        logIn()
        personalPage()
        tap(R.id.iv_albumExtra)
        val create = next()
        tap(R.id.rl_cover)
        inDialog("拍摄")
        until { shadowOf(create).lastRequestedPermission != null }
        // The camera path asks for permissions first, and every one is answered as denied.
        val request = shadowOf(create).lastRequestedPermission
        create.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        toastShows("请授予文件读写和拍照权限")
        shadowOf(app).clearNextStartedActivities() // the permission request

        // a camera app is there, and the user lets the app use it; as on a device, Pictures lies in the external storage
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Without a matching resolve info the capture intent would have no activity to go to.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            isDefault = true // its filter takes CATEGORY_DEFAULT, as a camera app's does
            activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera"; applicationInfo = ApplicationInfo().apply { packageName = "camera" } }
        })
        // Puts external storage at the parent of the public Pictures dir, so the app's capture
        // file lies inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
        tap(R.id.rl_cover)
        inDialog("拍摄")
        val capture = nextIntent()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // Writes a 400×300 JPEG into the URI the app passed as EXTRA_OUTPUT, the way a camera app
        // would. The returned intent is empty because the photo is already at that URI.
        app.contentResolver.openOutputStream(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(create).receiveResult(capture, Activity.RESULT_OK, Intent())
        val cropIntent = nextIntent()
        val crop = launch(cropIntent)
        tap(R.id.tv_topBarSubmit)
        crop.resultTo(create, cropIntent)
        tap(R.id.tv_createAlbum)
        // With the cover accepted, the next missing field reported is the name.
        toastShows("请填写专辑名称")
    }

    @Test
    fun albumTabShowsCollectedBoughtAndPersonalAlbums() {
        logIn()
        // Added straight to the user object, without an API call.
        user.collectAlbums.add("a2")
        personalAlbum("我的儿歌")
        personalAlbum("睡前听")
        startApp(MainActivity::class.java)
        tap(R.id.tvAlbum)
        until { shows("睡前晚安故事") }
        tap("已购专辑")
        // The bought tab's empty text is shown because the user has bought nothing.
        until { shows("还没有已购专辑哦") }
        tap("私人专辑")
        until { shows("我的儿歌") && shows("睡前听") }
        type(R.id.et_searchAlbum, "儿歌")
        // The search field filters the personal albums by the typed text.
        until { shows("我的儿歌") && !shows("睡前听") }
        // The filter is cleared before tapping another album.
        type(R.id.et_searchAlbum, "")
        tap("睡前听")
        next()
        until { shows("全部播放") && shows("睡前听") }
    }

    @Test
    fun personalAlbumsAreMadePrivateAndDeleted() {
        logIn()
        val songs = personalAlbum("我的儿歌")
        personalAlbum("睡前听")
        personalPage()
        tap(R.id.tv_manager)
        var manage = next()
        tap(R.id.tv_privateAlbum)
        // Making albums private with none selected is refused.
        toastShows("请选择专辑")
        tap("我的儿歌")
        tap(R.id.tv_privateAlbum)
        toastShows("操作成功")
        until { manage.isFinishing }
        // On the server, the album's open state is no longer 1 after the change.
        assertFalse(standIns.api.call(user, "GET", "album/detail/$songs").contains("\"albumOpenState\":1"))
        resumed()
        // The personal page labels the album as private.
        until { shows("私密") }

        tap(R.id.tv_manager)
        manage = next()
        until { shows("睡前听") }
        tap(R.id.tv_topBarSubmit) // 全选
        tap(R.id.tv_deleteAlbum)
        inDialog("删除") // confirms
        toastShows("已删除专辑")
        // Waits until both the manage screen has finished and the user has no albums left.
        until { manage.isFinishing && user.albums.isEmpty() }
    }

    @Test
    fun shareDialogOpensForAlbumAudioStreamerPlanAndFmAndSharesNothing() {
        logIn()
        val album = openAlbum("小兔的童话")
        tap(R.id.iv_share)
        inDialog("微信")
        until { noDialog() }
        tap("小兔找妈妈", R.id.iv_more)
        until { !noDialog() }
        // Someone else's album offers no delete in the audio menu.
        assertFalse(shows("删除")) // not the owner
        inDialog("分享")
        inDialog("QQ空间")
        until { noDialog() }
        tap(R.id.tv_owner)
        val owner = next()
        until { shows("每天讲一个童话") }
        tap(R.id.iv_share)
        inDialog("朋友圈")
        until { noDialog() }
        owner.back()
        album.back()
        tap("睡前故事计划")
        val plan = next()
        until { shows("56人已加入") }
        tap(R.id.iv_share)
        inDialog("QQ")
        until { noDialog() }
        plan.back()
        tap(R.id.tv_fm)
        next()
        tap("晚安电台")
        until { shows("210人已订阅") }
        tap(R.id.iv_share)
        inDialog("微信")
        until { noDialog() }
        // the share service can't be reached: nothing was shared, and the app says nothing
        assertNull(ShadowToast.getLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
