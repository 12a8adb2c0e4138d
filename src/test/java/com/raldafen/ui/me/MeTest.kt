package com.raldafen.ui.me

import android.Manifest
import com.raldafen.loggedInBefore
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.raldafen.R
import com.raldafen.idleUntil
import com.raldafen.next
import com.raldafen.recreated
import com.raldafen.resumed
import com.raldafen.shown
import com.raldafen.showsText
import com.raldafen.shows
import com.raldafen.startApp
import com.raldafen.tap
import com.raldafen.ui.MainActivity
import com.raldafen.ui.me.wallet.ConsumerDetailsActivity
import com.raldafen.ui.me.wallet.RechargePayActivity
import com.raldafen.ui.me.wallet.WalletRechargeActivity
import com.raldafen.qimeng.ui.AliPayActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import standin.StandIns
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MeTest {
    private lateinit var standIns: StandIns
    private lateinit var user: ApiStandIn.User
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        standIns = StandIns.start()
        user = standIns.api.addUser("13800000005", "secret5", "Mia")
        // Granted before any screen starts, ahead of pages that pick photos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = standIns.stop()

    /** A user who logged in before (the app logs in again by itself at the start) opens the Me tab. */
    private fun openMe() {
        loggedInBefore("13800000005", "secret5")
        startApp(MainActivity::class.java)
        // The Me tab is the target of tvInfo; the wallet row appearing marks it as loaded.
        tap(R.id.tvInfo)
        idleUntil { shows("我的钱包") }
    }

    /**
     * Waits until the latest toast has the text, so an older toast with other text does not
     * satisfy it.
     */
    private fun toast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Saving the form is refused with the tip. */
    private fun refused(tip: String) {
        tap("保存")
        toast(tip)
    }

    /** Taps a row of the Me list once the list is laid out again: a row rebound since the last frame takes no tap yet. */
    private fun tapRow(text: String) {
        // The list is found among the shown views by its id.
        val list = shown { it.id == R.id.rv_settingsList } as RecyclerView
        // Rows are matched only after pending adapter updates are done, and the first child
        // showing the text gets the click.
        idleUntil { !list.hasPendingAdapterUpdates() }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.showsText(text) }.performClick()
    }

    private fun type(id: Int, text: String) = (shown { it.id == id } as TextView).setText(text)

    @Test
    fun profileSummaryShowsFollowsFansHoursMembershipAndWallet() {
        // Seeds one follow and, below, two other users following this one, so the counts read 1
        // and 2.
        user.follows.add("s1")
        standIns.api.addUser("13800000006", "x", "Leo").follows.add(user.uid)
        standIns.api.addUser("13800000007", "x", "Ada").follows.add(user.uid)
        // 7300 shows as 2h, in line with seconds cut down to whole hours (7300 / 3600 ≈ 2.03).
        user.info.addProperty("listeningLength", 7300)
        openMe()
        idleUntil { (shown { it.id == R.id.tv_fans } as TextView).text == "2" }
        assertEquals("1", (shown { it.id == R.id.tv_notice } as TextView).text)
        assertEquals("2h", (shown { it.id == R.id.tv_usedTime } as TextView).text)
        assertTrue(shows("Mia") && shows("开通会员"))
        idleUntil { shows("0.00") } // the wallet row
    }

    @Test
    fun babyInfoIsCheckedAndSaved() {
        user.info.addProperty("sex", 5) // neither boy, girl nor expecting; no avatar, birthday or intro yet
        openMe()
        tap("Mia")
        // The page is kept so the photo result can be delivered to it.
        val page = next()
        idleUntil { shows("完善信息") }
        refused("请选择头像哦")
        tap(R.id.iv_photo) // the photo picker hands back a photo
        val photo = File(app.cacheDir, "baby.png").apply { writeBytes(ByteArray(8)) }
        // The picked photo is handed back under keyPhotoResult as a list of paths.
        shadowOf(page).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, Intent().putStringArrayListExtra("keyPhotoResult", arrayListOf(photo.path)))
        type(R.id.et_babyName, "")
        refused("请输入昵称哦")
        type(R.id.et_babyName, "Nina")
        refused("请选择生日哦")
        tap(R.id.et_babyBirthday)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2021, 2, 4); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        refused("请选择性别哦")
        tap("女孩")
        refused("请输入宝宝介绍哦")
        assertEquals("Mia", user.info.get("nickName").asString) // nothing was sent
        // The intro opens an editor whose text is confirmed with the top bar's submit button.
        tap(R.id.et_babyDesc)
        type(R.id.et_albumDesc, "爱唱歌")
        tap(R.id.tv_topBarSubmit)
        tap("保存")
        toast("信息已完善")
        assertEquals("Nina", user.info.get("nickName").asString)
        // Picking the girl option stores sex 2.
        assertEquals(2, user.info.get("sex").asInt)
        assertEquals("2021-03-04", user.info.get("birthday").asString)
        assertEquals("爱唱歌", user.info.get("userIntro").asString)
        assertTrue(user.info.get("headImageUrl").asString.contains("/static/upload/"))
    }

    @Test
    fun followsAreUnfollowedAndFansFollowedBack() {
        user.follows.addAll(listOf("s1", "s2"))
        val leo = standIns.api.addUser("13800000006", "x", "Leo").apply { follows.add(user.uid) }
        openMe()
        tap(R.id.ll_notice)
        val follows = next()
        idleUntil { shows("小兔姐姐") && shows("熊猫老师") }
        // The follow button is tapped inside the row that shows the name.
        tap("小兔姐姐", R.id.fl_follow)
        idleUntil { shows("取消关注 小兔姐姐 吗？") }
        tap(R.id.tv_dialogPositive)
        idleUntil { !shows("小兔姐姐") }
        assertEquals(setOf("s2"), user.follows)

        // Going back and waiting for resume returns to the Me tab before the fans row is tapped.
        follows.onBackPressed()
        resumed()
        tap(R.id.ll_fans)
        next()
        idleUntil { shows("Leo") && shows("加关注") }
        tap("Leo", R.id.fl_follow)
        idleUntil { shows("互相关注") }
        assertTrue(user.follows.contains(leo.uid))
    }

    @Test
    fun subscribedFmIsUnsubscribed() {
        user.subscribedFms.addAll(listOf("fm1", "fm2"))
        openMe()
        tap("我的订阅")
        next()
        idleUntil { shows("晚安电台") && shows("早安儿歌台") }
        tap("晚安电台", R.id.iv_more)
        tap("取消订阅")
        idleUntil { !shows("晚安电台") }
        assertEquals(setOf("fm2"), user.subscribedFms)
    }

    @Test
    fun collectedAudiosAndAlbumsAreUncollected() {
        user.collectAudios.addAll(listOf("a1-1", "a2-1"))
        user.collectAlbums.addAll(listOf("a2", "a3"))
        openMe()
        tap("我的收藏")
        next()
        // Tab titles carry the counts, and removing an item lowers them.
        idleUntil { shows("音频2") && shows("专辑2") && shows("小兔找妈妈") }
        tap("小兔找妈妈", R.id.iv_more)
        tap("取消收藏")
        idleUntil { shows("音频1") && !shows("小兔找妈妈") }
        tap("专辑2")
        tap("恐龙小百科", R.id.iv_more)
        tap("取消收藏")
        idleUntil { shows("专辑1") && !shows("恐龙小百科") }
        assertEquals(setOf("a2-1"), user.collectAudios)
        assertEquals(setOf("a2"), user.collectAlbums)
    }

    @Test
    fun orderMadeOnThePayPageShowsInMyOrders() {
        loggedInBefore("13800000005", "secret5")
        startApp(MainActivity::class.java)
        // The title is matched only inside the common album list, by walking its parents, since
        // the same text may appear elsewhere.
        tap(shown { it is TextView && it.text == "精品绘本故事" && generateSequence(it.parent) { p -> p.parent }.any { p -> (p as? View)?.id == R.id.rv_albumCommon } })
        val album = next()
        tap("立即购买")
        val pay = next()
        tap("确认支付") // WeChat, which never pays
        // The order is created even though the payment never completes.
        idleUntil { user.orders.size == 1 }
        pay.onBackPressed()
        album.onBackPressed()
        resumed()
        tap(R.id.tvInfo)
        tapRow("我的订单")
        next()
        idleUntil { shows("订单号：" + user.orders.single().get("orderNo").asString) && shows("精品绘本故事") && shows("19.9元") }
        tap("实物订单") // the album is not a picture book
        idleUntil { shows("还没有订单哦") }
    }

    @Test
    fun addressesAreAddedEditedMadeDefaultAndDeleted() {
        openMe()
        tap("设置")
        next()
        tap("收货信息")
        tap("+ 新增收货地址")
        refused("请填写收货人")
        type(R.id.et_name, "王小明")
        refused("请填写电话号码")
        type(R.id.et_phone, "13811112222")
        refused("请填写所在地区")
        tap(R.id.et_area)
        // Confirming the area picker without a choice fills the area field with its preset region.
        tap("确定")
        idleUntil { (shown { it.id == R.id.et_area } as EditText).text.isNotEmpty() }
        refused("请填写详细地址")
        assertTrue(user.addresses.isEmpty())
        type(R.id.et_detail, "科技园1号")
        tap("保存")
        idleUntil { shows("广东省深圳市南山区科技园1号") }
        // The shown address joins region and detail, while the stored record keeps the area in its
        // own field.
        assertEquals("南山区", user.addresses.single().get("area").asString)

        tap("王小明", R.id.tv_edit)
        type(R.id.et_detail, "科技园2号")
        tap("保存")
        toast("已修改")
        idleUntil { shows("广东省深圳市南山区科技园2号") }
        tap("+ 新增收货地址")
        type(R.id.et_name, "李四")
        type(R.id.et_phone, "13833334444")
        tap(R.id.et_area)
        tap("确定")
        type(R.id.et_detail, "学府路3号")
        // the row of the default box ticks it and unticks it
        tap(R.id.ll_isDefault)
        assertTrue((shown { it.id == R.id.cb_isDefault } as CheckBox).isChecked)
        tap(R.id.ll_isDefault)
        tap("保存")
        idleUntil { shows("学府路3号") }
        tap("李四", R.id.cb_isDefault)
        idleUntil { (shown { it.id == R.id.rv_list } as ViewGroup).getChildAt(0).showsText("李四") } // the default comes first
        // Making an address default is stored as isDefault 1.
        assertEquals(1, user.addresses.first { it.get("contactName").asString == "李四" }.get("isDefault").asInt)
        tap("王小明", R.id.tv_delete)
        tap(R.id.tv_dialogPositive)
        idleUntil { !shows("王小明") }
        assertEquals(listOf("李四"), user.addresses.map { it.get("contactName").asString })
        // the phone turns on the form: it is made again with the address
        tap("李四", R.id.tv_edit)
        // The edit form is recreated with the address still filled in.
        recreated()
        assertEquals("学府路3号", (shown { it.id == R.id.et_detail } as TextView).text.toString())
    }

    @Test
    fun walletShowsBalanceRechargesUnpaidAndAnEmptyStatement() {
        openMe()
        tap("我的钱包")
        next()
        idleUntil { (shown { it.id == R.id.tv_balance } as TextView).text == "0.00" }
        tap("50元")
        tap("立即充值")
        val pay = next() as RechargePayActivity
        idleUntil { shows("50元") }
        tap("支付宝")
        tap("确认支付")
        // The Alipay screen is resumed and answers, leaving the pay page open.
        resumed(next() as AliPayActivity) // Alipay answers unpaid
        tap("微信钱包")
        tap("确认支付")
        idleUntil { user.orders.size == 2 }
        // Each payment attempt made one order for the same goods, both left with status 1
        // (unpaid).
        assertTrue(user.orders.all { it.get("goodsId").asString == "r2" && it.get("orderStatus").asInt == 1 })
        assertFalse(pay.isFinishing)
        pay.onBackPressed()
        resumed()
        tap("账户明细 >")
        next() as ConsumerDetailsActivity
        idleUntil { shows("还没有账户明细哦") }
        // No recharge reached the balance, so the stored amount is still 0.
        assertEquals(0, standIns.api.userByPhone("13800000005").info.get("amount").asInt)
    }
}
