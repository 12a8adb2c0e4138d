/*
 * Starts the whole app from its launcher intent against the APIs in standIns and checks what the
 * user sees at startup. The cases covered are storage granted and denied, each main tab with a
 * returning user's data, and an update offer that survives recreation, downloads and asks to
 * install. A new StandIns is started before each test and stopped after it, and the helpers from
 * AppTestSupport drive the screens.
 */
package com.raldafen.ui

import android.Manifest
import com.raldafen.call
import com.raldafen.loggedInBefore
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.widget.dialog.AppUpdateTipDialog
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.idleUntil
import com.raldafen.launch
import com.raldafen.next
import com.raldafen.recreated
import com.raldafen.awayAndBack
import com.raldafen.showsText
import com.raldafen.startApp
import com.raldafen.ui.account.SplashActivity
import com.raldafen.ui.album.home.AlbumHomeTabFragment
import com.raldafen.ui.home.HomeTabFragment
import com.raldafen.ui.me.MeFragment
import com.raldafen.ui.plan.SelfPlanFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import standin.StandIns
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var standIns: StandIns
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        standIns = StandIns.start()
    }

    @After
    fun tearDown() = standIns.stop()

    /**
     * Startup waits on these two permissions, so a test grants them before the app asks.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @Test
    fun grantedStorageLogsInAsVisitorAndOpensTheMainScreen() {
        grantStorage()
        val main = startApp(MainActivity::class.java)
        assertTrue(AccountCache.isVisitor())
        // A visitor login gives the account userType 3 on the standIns.api side.
        assertEquals(3, standIns.api.userByToken(AccountCache.userToken).userType)
        idleUntil { main.window.decorView.showsText("快乐儿歌") }
    }

    @Test
    fun deniedStorageShowsTheDialogAndGoesOnOnceGrantedInTheSettings() {
        // Launched directly rather than through startApp, to keep the splash screen and answer its
        // permission request by hand.
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as SplashActivity
        idleUntil { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        // Every requested permission is denied, in the order it was asked for.
        splash.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        idleUntil { splash.supportFragmentManager.fragments.any { it is MessageDialog } }
        val dialog = splash.supportFragmentManager.fragments.first { it is MessageDialog } as MessageDialog
        assertTrue(dialog.requireView().showsText("应用需要您授予存储权限"))
        // the app stays on the splash screen: neither the main nor the account screen opens
        generateSequence { shadowOf(app).nextStartedActivity }.forEach {
            assertTrue(it.component?.className?.startsWith("com.raldafen") != true)
        }
        // the user opens the app's settings from the dialog, allows storage there and comes back
        dialog.requireView().findViewById<TextView>(R.id.tv_dialogPositive).performClick()
        // The dialog's positive button opens this app's system settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        grantStorage()
        // Returning to the app resumes the splash screen, which is then followed screen by screen
        // until the main one opens.
        var screen = awayAndBack()
        while (screen !is MainActivity) screen = next(15_000)
        assertTrue(AccountCache.isVisitor())
    }

    @Test
    fun eachTabShowsItsPageWithTheUsersData() {
        // a user who logged in before, with a plan and a collected album: the app logs in again by itself
        val user = standIns.api.addUser("13800000002", "secret2", "Mia")
        loggedInBefore("13800000002", "secret2")
        // Added after the login so the album tab lists it along with the plan posted below.
        user.collectAlbums.add("a2")
        val plan = """{"planName":"睡前故事","planImg":"x.png","startTime":"20:00","endTime":"20:30",
            "repeatDays":"1,2,3,4,5,6,7","albumIds":["a1"],"isAutoPlay":1,"playMode":1}"""
        // The plan is created through the API directly, so it exists before the app starts.
        standIns.api.call(user, "POST", "plan", plan)
        grantStorage()
        val main = startApp(MainActivity::class.java) as FragmentActivity
        // Each entry pairs a tab button with the fragment class and text that its page shows, in
        // the pager's order.
        val tabs = listOf(
            Triple(R.id.tvHome, HomeTabFragment::class.java, "快乐儿歌"),
            Triple(R.id.tvPlan, SelfPlanFragment::class.java, "睡前故事"),
            Triple(R.id.tvAlbum, AlbumHomeTabFragment::class.java, "睡前晚安故事"),
            Triple(R.id.tvInfo, MeFragment::class.java, "Mia")
        )
        tabs.forEachIndexed { index, (tab, page, text) ->
            shadowOf(Looper.getMainLooper()).idle() // the tab bar takes one click per frame
            main.findViewById<TextView>(tab).performClick()
            // Tab i moves the pager to page i.
            assertEquals(index, main.findViewById<ViewPager>(R.id.viewPager).currentItem)
            idleUntil { main.supportFragmentManager.fragments.firstOrNull { page.isInstance(it) }?.view?.showsText(text) == true }
        }
    }

    @Test
    fun newerVersionIsOfferedDownloadedAndInstalled() {
        // Publishes a version that the app is expected to offer as newer than itself.
        standIns.api.setAppVersion(222, "v1.5.0", "更快更稳", 0)
        // as on a device, the public Download folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        grantStorage()
        val first = startApp(MainActivity::class.java) as FragmentActivity
        idleUntil { first.supportFragmentManager.fragments.any { it is AppUpdateTipDialog } }
        // the phone turns while the offer shows: it shows again
        val main = recreated() as FragmentActivity
        idleUntil { main.supportFragmentManager.fragments.any { it is AppUpdateTipDialog && it.view != null } }
        val dialog = main.supportFragmentManager.fragments.first { it is AppUpdateTipDialog } as AppUpdateTipDialog
        assertTrue(dialog.requireView().showsText("新版本v1.5.0"))
        // Accepting the offer queues a single download.
        dialog.requireView().findViewById<TextView>(R.id.tv_dialogPositive).performClick()

        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        idleUntil { downloads.requestCount == 1 }
        // Finds the queued request among the first ten ids.
        val request = shadowOf((0L..9L).firstNotNullOf { downloads.getRequest(it) })
        // The APK URL points at the same host as the API, before its "/v2/" path.
        assertTrue(request.uri.toString().startsWith(standIns.api.baseUrl().substringBefore("/v2/")))
        assertTrue(request.uri.toString().endsWith(".apk"))
        // the download manager reports the file complete
        File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        request.totalSize = 16
        request.bytesSoFar = 16
        request.status = DownloadManager.STATUS_SUCCESSFUL
        var install: Intent? = null
        // Completion leads to an ACTION_VIEW intent, and only that kind of intent is accepted
        // here.
        idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { install = it } != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK is shared through the app's FileProvider authority.
        assertEquals("com.raldafen.qimeng.fileprovider", install!!.data!!.authority)
    }
}
