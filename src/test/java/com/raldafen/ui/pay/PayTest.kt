/*
 * Drives the app under Robolectric, logged in as one user of the API that `standIns` starts,
 * through buying a membership, a paid album and a picture book, and through unlocking locked
 * albums by sharing or by binding a speaker. Each test starts at `MainActivity`, taps from screen
 * to screen, then checks what the API recorded on `user`: its orders, its shares, or its answers
 * to that user. `setUp` must add the user before `loggedInBefore`, so that the app logs in as that
 * user when it starts. Setting `standIns.api.paid` decides whether a payment comes back paid.
 */
package com.raldafen.ui.pay

import android.Manifest
import com.raldafen.call
import com.raldafen.loggedInBefore
import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import androidx.lifecycle.ViewModelProvider
import com.raldafen.core.viewmodel.PayViewModel
import com.google.gson.JsonParser
import com.raldafen.awayAndBack
import com.raldafen.idleUntil
import com.raldafen.next
import com.raldafen.resumed
import com.raldafen.qimeng.ui.AliPayActivity
import com.raldafen.qimeng.ui.PaySuccessActivity
import com.raldafen.showsText
import com.raldafen.shown
import com.raldafen.shows
import com.raldafen.startApp
import com.raldafen.tap
import com.raldafen.ui.MainActivity
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.device.bind.origin.BindDeviceActivity
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.ui.me.wallet.WalletRechargeActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
class PayTest {
    /**
     * Started afresh for each test in `setUp` and stopped in `tearDown`, so no orders, users or
     * locks carry over between tests.
     */
    private lateinit var standIns: StandIns
    private lateinit var user: ApiStandIn.User
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        standIns = StandIns.start()
        user = standIns.api.addUser("13800000008", "secret8", "Mia")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // a user who logged in before: the app logs in again by itself at the start
        loggedInBefore("13800000008", "secret8")
    }

    @After
    fun tearDown() = standIns.stop()

    /**
     * Polls until the newest toast has exactly this text, so an older toast with the same text
     * left on screen still satisfies it.
     */
    private fun toast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /** From the home page to the page of one of its albums. */
    private fun openAlbum(name: String): Activity {
        // Matches only a `TextView` with exactly this title that has `rv_albumCommon` among its
        // ancestors, found by walking parents until `null`. The same title shown elsewhere on the
        // home page is therefore never tapped.
        tap(shown { it is TextView && it.text == name && generateSequence(it.parent) { p -> p.parent }.any { p -> (p as? View)?.id == R.id.rv_albumCommon } })
        return next() as AlbumHomeActivity
    }

    /**
     * `all` is true on an empty list, so each caller first makes sure `user.orders` has entries,
     * by a size check or a wait.
     */
    private fun paysUnpaid(goodsType: Int) = user.orders.all { it.get("goodsType").asInt == goodsType && it.get("orderStatus").asInt == 1 }

    @Test
    fun membershipIsBoughtByWeChatAlipayAndBalanceAllUnpaid() {
        startApp(MainActivity::class.java)
        tap(R.id.tvInfo)
        tap("开通会员")
        next()
        tap("季度会员")
        tap("立即开通")
        // Kept so the end of the test can check that this page did not finish after the failed
        // payments.
        val join = next()
        idleUntil { shows("购买会员-季度会员") && shows("40.00元") && shows("账户余额(0.00)") }
        tap("确认支付") // WeChat, the first
        // Waits for the first order before switching the payment method, so the next order cannot
        // be confused with it.
        idleUntil { user.orders.size == 1 }
        tap("支付宝")
        tap("确认支付")
        resumed(next() as AliPayActivity) // Alipay answers unpaid
        tap("账户余额(0.00)")
        tap("确认支付")
        idleUntil { shows("账户余额不足\n请先充值") }
        tap("充值")
        assertTrue(next() is WalletRechargeActivity)
        // One order for each attempt, WeChat, Alipay and balance, and none of them turns into a
        // membership.
        assertEquals(3, user.orders.size)
        assertTrue(paysUnpaid(3) && user.orders.all { it.get("goodsId").asString == "v2" })
        assertFalse(join.isFinishing || AccountCache.isVip())
    }

    @Test
    fun paidAlbumIsOrderedButStaysLocked() {
        startApp(MainActivity::class.java)
        openAlbum("精品绘本故事")
        idleUntil { shows("19.90元") && shows("35人已购买") }
        tap("立即购买")
        next()
        idleUntil { shows("精品绘本故事") && shows("19.90元") && shows("账户余额(0.00)") }
        // Unlike the picture book, an album purchase shows no address row.
        assertFalse(shows("请选择收货地址 >"))
        tap("确认支付") // WeChat, the first
        idleUntil { user.orders.size == 1 }
        tap("账户余额(0.00)")
        tap("确认支付")
        idleUntil { shows("账户余额不足\n请先充值") }
        tap("充值")
        assertTrue(next() is WalletRechargeActivity)
        assertTrue(paysUnpaid(1) && user.orders.all { it.get("goodsId").asString == "g1" })
    }

    @Test
    fun paidByTheTestTheAlbumShowsSuccessAndUnlocks() {
        // From here the API answers payments as paid, so the balance payment below succeeds with a
        // zero balance.
        standIns.api.paid = true
        startApp(MainActivity::class.java)
        val album = openAlbum("精品绘本故事")
        tap("立即购买")
        val pay = next()
        tap("账户余额(0.00)")
        tap("确认支付")
        next() as PaySuccessActivity
        tap("查看专辑")
        // Finishing the payment page and resuming the album page brings the user back to the
        // album, which should then reload without its buy button.
        pay.finish()
        resumed(pay)
        idleUntil { !album.window.decorView.showsText("立即购买") }
        // `single` also checks that exactly one order was made, and its status is 2 once it is
        // paid.
        assertEquals(2, user.orders.single().get("orderStatus").asInt)
        // among the bought albums, and in the wallet's statement
        album.onBackPressed()
        resumed(album)
        tap(R.id.tvAlbum)
        tap("已购专辑")
        idleUntil { shows("精品绘本故事") }
        tap(R.id.tvInfo)
        tap("我的钱包")
        next()
        tap("账户明细 >")
        next()
        idleUntil { shows("精品绘本故事") && shows("-19.9") }
    }

    @Test
    fun pictureBookNeedsAnAddressCreatedOrChosenOnTheWay() {
        startApp(MainActivity::class.java)
        openAlbum("精品绘本故事")
        tap(R.id.tv_goToPayBook)
        next()
        idleUntil { shows("精品绘本故事（实体绘本）") && shows("限时价99.00元") && shows("12人已购买") }
        tap("立即购买")
        // Kept for its `PayViewModel`, whose address list must fill before the address row can be
        // tapped.
        val pay = next() as GoodsPayActivity
        tap("确认支付")
        toast("请选择地址")
        tap("请选择收货地址 >") // no address yet: a new one
        val create = next()
        (shown { it.id == R.id.et_name } as TextView).text = "王小明"
        (shown { it.id == R.id.et_phone } as TextView).text = "13811112222"
        (shown { it.id == R.id.et_detail } as TextView).text = "科技园1号"
        // The area picker is confirmed as it first opens, which gives the province, city and
        // district text that the wait below expects before the detail.
        tap(R.id.et_area)
        tap("确定")
        tap("保存")
        resumed(create)
        // Waits for the new address on the page and also in the view model, because the next tap
        // opens the list of addresses built from it.
        idleUntil { shows("王小明") && shows("广东省深圳市南山区科技园1号") && ViewModelProvider(pay)[PayViewModel::class.java].addressList.isNotEmpty() }
        tap("王小明") // the addresses to choose from
        val choose = next()
        tap("13811112222")
        resumed(choose)
        idleUntil { shows("王小明") && shows("99.00元") }
        tap("确认支付")
        idleUntil { user.orders.size == 1 }
        assertTrue(paysUnpaid(2))
        // The chosen address travels in the order under `addrDto`, so the contact name typed in
        // the form must come back here.
        assertEquals("王小明", user.orders.single().getAsJsonObject("addrDto").get("contactName").asString)
    }

    /** What the stand-in answers the user: the album's lockState and the HTTP status of its fourth audio's file. */
    private fun seenBy(who: ApiStandIn.User, albumId: String): Pair<Int, Int> {
        // Asks the API directly with this user's token, bypassing the app. The first value is
        // `lockState` from the album detail.
        val lock = JsonParser.parseString(standIns.api.call(who, "GET", "album/detail/$albumId")).asJsonObject["lockState"].asInt
        // Builds the audio file's URL from the API base. For example, a base ending in
        // `v2/appapi/` with album `a1` becomes a URL ending in `static/audio/a1-4.wav`.
        val file = Request.Builder().url(standIns.api.baseUrl().replace("v2/appapi/", "static/audio/$albumId-4.wav")).header("Authorization", "Bearer " + who.token)
        // `use` closes the response after reading its HTTP status, which becomes the second value
        // of the pair.
        return lock to OkHttpClient().newCall(file.build()).execute().use { it.code }
    }

    @Test
    fun sharingUnlocksTheAlbumForTheSharerAlone() {
        // Locks album `a1` in the API so the page opens in its locked state.
        standIns.api.lockAlbum("a1", 3)
        startApp(MainActivity::class.java)
        openAlbum("小兔的童话")
        idleUntil { shows("锁定") && shows("分享到朋友圈即可免费收听") }
        tap(R.id.iv_shareToWeChat) // without WeChat on the phone, the share is not recorded
        // Runs everything queued on the main thread, so a share that was going to be recorded
        // would show up before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(user.shares.isEmpty())
        // With WeChat's package installed, the same tap now goes through and is recorded as a
        // share.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        tap(R.id.iv_shareToWeChat)
        idleUntil { user.shares.isNotEmpty() }
        awayAndBack() // from WeChat
        idleUntil { !shows("分享到朋友圈即可免费收听") }
        tap("小兔的生日") // the fourth audio
        assertTrue(next() is PlayerActivity)
        // The sharer gets lock state 0 and the file (status 200).
        assertEquals(0 to 200, seenBy(user, "a1"))
        val other = standIns.api.addUser("13800000009", "secret9", "Ann")
        loggedInBefore("13800000009", "secret9")
        // A second user who never shared still sees lock state 1, and the file is refused with
        // 403.
        assertEquals(1 to 403, seenBy(other, "a1"))
    }

    @Test
    fun bindingASpeakerUnlocksTheAlbum() {
        // Locks album `a7` so the page offers binding a device to unlock it.
        standIns.api.lockAlbum("a7", 33)
        startApp(MainActivity::class.java)
        openAlbum("森林童话")
        idleUntil { shows("锁定") && shows("绑定设备即可免费收听") }
        tap(R.id.tv_bindDeviceToUnlock)
        val bind = next() as BindDeviceActivity
        // the speaker is bound as the binding page binds it (DeviceTest), and the user comes back
        standIns.api.call(user, "POST", "device/bind", """{"mac":"AA:BB:CC:00:00:08","macName":"客厅音箱"}""")
        bind.finish()
        resumed(bind)
        idleUntil { !shows("绑定设备即可免费收听") }
        tap("森林音乐会") // the fourth audio
        assertTrue(next() is PlayerActivity)
    }
}
