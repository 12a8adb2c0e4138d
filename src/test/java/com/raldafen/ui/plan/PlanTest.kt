/*
 * Drives the plan screens of the app under Robolectric: today's plans, plan details, the create
 * and alter forms, the week view, adding an album to a plan, and official plans. Plans are seeded
 * through `standIns.api` with `addPlan`. Results are checked in `user.plans`, in the intents the
 * app starts, and in the speaker state. Robolectric only records the activities the app starts, so
 * `nextStarted` takes each recorded intent and `follow` launches it to reach the next screen. The
 * helpers poll with `idleUntil` and work on views directly: fragments and dialogs are found by
 * type, wheels are dragged with touch events, and plan blocks are tapped at the positions a drawn
 * `PlanView` computed.
 */
package com.raldafen.ui.plan

import android.Manifest
import com.raldafen.call
import com.raldafen.loggedInBefore
import android.widget.PopupWindow
import com.raldafen.dialog.ShareDialog
import com.raldafen.ui.plan.official.OfficialPlanAddFragment
import com.raldafen.ui.plan.official.OfficialPlanAlterFragment
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.ViewModelProvider
import com.raldafen.core.model.PlanListBean
import com.raldafen.core.viewmodel.PlanDetailViewModel
import com.raldafen.core.widget.plan.PlanView
import android.app.Activity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.contrarywind.view.WheelView
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.dialog.base.CommonListDialog
import com.raldafen.dialog.time.TimeDialog
import com.raldafen.launch
import com.raldafen.recreated
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import java.io.File
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.idleUntil
import com.raldafen.showsText
import com.raldafen.startApp
import com.raldafen.ui.MainActivity
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
class PlanTest {
    private lateinit var standIns: StandIns
    private lateinit var user: ApiStandIn.User
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The device address that tests bind through the API and later read back from
     * `standIns.speaker`.
     */
    private val mac = "AA:BB:CC:DD:EE:01"

    @Before
    fun setUp() {
        standIns = StandIns.start()
        user = standIns.api.addUser("13800000003", "secret3", "Mia")
        loggedInBefore("13800000003", "secret3")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = standIns.stop()

    /**
     * `albums` is pasted into the JSON array as raw text, so callers pass already quoted ids such
     * as `"a1"`. Auto play and play mode are always 1. Each call adds one plan to `user.plans`, in
     * call order.
     */
    private fun addPlan(name: String, start: String, end: String, days: String = "1,2,3,4,5,6,7", albums: String = "\"a1\"") =
        standIns.api.call(user, "POST", "plan", """{"planName":"$name","planImg":"x.png","startTime":"$start","endTime":"$end","repeatDays":"$days",
            "albumIds":[$albums],"isAutoPlay":1,"playMode":1}""")

    private fun click(view: View) {
        // Runs pending main thread work first, so layout and posted updates are applied before the
        // click lands.
        shadowOf(Looper.getMainLooper()).idle()
        view.performClick()
    }

    /**
     * Returns the `id` view from the first visible row that shows `text`, or from the first row
     * that has the view when `text` is null.
     */
    private fun <T : View> RecyclerView.find(id: Int, text: String? = null): T {
        var found: T? = null
        idleUntil {
            found = (0 until childCount).map { getChildAt(it) }
                .firstOrNull { (text == null || it.showsText(text)) && it.findViewById<View>(id) != null }?.findViewById(id)
            // Each failed poll scrolls 100 pixels further down, so rows that are not yet bound
            // come into view.
            if (found == null) scrollBy(0, 100) // the user scrolls down to it
            found != null
        }
        return found!!
    }

    /**
     * Robolectric's `nextStartedActivity` removes the intent it returns, so each call takes a
     * different started intent in order.
     */
    private fun nextStarted(): Intent {
        var next: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun planTab(): View {
        // Starts a fresh `MainActivity` on each call, so a later call shows a plan list reloaded
        // from the API.
        val main = startApp(MainActivity::class.java) as FragmentActivity
        click(main.findViewById<TextView>(R.id.tvPlan))
        var page: View? = null
        // Waits until `SelfPlanFragment` exists and has a view, which happens only after the tab
        // switch has been processed.
        idleUntil { main.supportFragmentManager.fragments.firstOrNull { it is SelfPlanFragment }?.view?.also { page = it } != null }
        return page!!
    }

    /** Launches the screen that the app started last. */
    private fun follow() = launch(nextStarted()) as FragmentActivity

    private fun RecyclerView.row(text: String): View {
        var found: View? = null
        // Matches any visible row whose text contains `text`, so the row must already be bound.
        // Unlike `find`, it does not scroll.
        idleUntil { found = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.showsText(text) }; found != null }
        return found!!
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        var found: T? = null
        // Takes the newest resumed fragment of type `T`, so a dialog or page pushed over an older
        // one of the same type wins. It waits until that fragment's view exists.
        idleUntil { found = supportFragmentManager.fragments.lastOrNull { it is T && it.isResumed } as T?; found?.view != null }
        return found!!
    }

    /** Drags the wheel until it shows the item [index]: up to later items, down to earlier ones. */
    private fun WheelView.turnTo(index: Int) {
        // Drags from the middle of a 0..10000 range, one pixel per move event. For example, target
        // 15 from item 0 moves `y` to 4999, 4998 and so on until item 15 is current. If `y` leaves
        // the range first, the drag ends and the assertion fails.
        var y = 5000f
        val step = if (index > currentItem) -1 else 1
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        while (currentItem != index && y in 0f..10000f) { y += step; dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10f, y, 0)) }
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, y, 0))
        assertEquals(index, currentItem)
    }

    private fun pickTime(screen: FragmentActivity, row: Int, hour: Int?, minute: Int?) {
        // Opens the time dialog from the form row. A null `hour` or `minute` leaves that wheel
        // where the dialog set it.
        click(screen.findViewById(row))
        val dialog = screen.shown<TimeDialog>()
        hour?.let { dialog.wheelViewHour.turnTo(it) }
        minute?.let { dialog.wheelViewMinute.turnTo(it) }
        click(dialog.requireView().findViewById(R.id.tv_sure))
        // Waits until the dialog is removed, so the form shows the picked time before the next
        // step.
        idleUntil { !dialog.isAdded }
    }

    /** Opens the form's repeat days, ticks or unticks the days at those places and goes back to the form. */
    private fun pickDays(screen: FragmentActivity, form: View, vararg places: Int) {
        click(form.findViewById(R.id.ll_repeatDays))
        val days = screen.shown<PlanRepeatDaysFragment>().requireView()
        // `places` are 0-based child indexes in `ll_days`, and each click toggles that day. For
        // example, 5 and 6 on a plan of all seven days leave `1,2,3,4,5`.
        places.forEach { click(days.findViewById<ViewGroup>(R.id.ll_days).getChildAt(it)) }
        click(days.findViewById(R.id.tv_sure))
        // The wait ends once the form is shown again and lists a day.
        idleUntil { form.isShown && form.showsText("周一") }
    }

    /** Taps the view that shows the text, or its nearest parent that takes clicks. */
    private fun View.tap(text: String) {
        idleUntil { showsText(text) }
        // Finds the text by substring, depth first, so a longer label that contains `text` can
        // match.
        var v: View = findShowing(text)!!
        // Climbs from the text to its nearest ancestor with a click listener, because row clicks
        // are often set on the row rather than on the text.
        while (!v.hasOnClickListeners()) v = v.parent as View
        click(v)
    }

    private fun View.findShowing(text: String): View? = when {
        // Only views that are shown count, so hidden copies of the same text are skipped.
        this is TextView && this.text.toString().contains(text) && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findShowing(text) }
        else -> null
    }

    /** Taps the positive button of the message dialog that shows the text. */
    private fun FragmentActivity.confirm(text: String) {
        val dialog = shown<MessageDialog>().requireView()
        // Checks the dialog's message before confirming, so the test fails on a different dialog
        // instead of confirming it.
        assertTrue(dialog.showsText(text))
        click(dialog.findViewById(R.id.tv_dialogPositive))
    }

    /** Draws the week and taps the block of the plan on the day. */
    private fun PlanView.tapPlan(plans: List<PlanListBean>, name: String, day: Int) {
        // Drawing onto an offscreen bitmap makes `PlanView` compute each plan's `rectF`, which is
        // still null before that, and the block's `isEllipsis` flag.
        draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))
        val rect = plans.first { it.planName == name && it.dayIndex == day }.rectF!!
        shadowOf(Looper.getMainLooper()).idle()
        // A down and up at the block's center make a single tap, because both events share the
        // same position and time.
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0))
    }

    @Test
    fun todaysPlanPlaysOnThePhoneAndOnTheDevice() {
        addPlan("睡前故事", "20:00", "20:30")
        standIns.api.call(user, "POST", "device/bind", """{"mac":"$mac","macName":"音箱"}""")
        val page = planTab()
        idleUntil { page.showsText("睡前故事") }
        val list = page.findViewById<RecyclerView>(R.id.rv_planList)
        // Play all on today's row starts the phone player with the plan's id as `keyObjId`.
        click(list.find(R.id.iv_playAll, "睡前故事"))
        val phone = nextStarted()
        assertEquals(PlayerActivity::class.java.name, phone.component!!.className)
        assertEquals(user.plans[0].get("planId").asString, phone.getStringExtra("keyObjId"))

        // Device play starts a screen with `keyType` 100 and sets the bound speaker to the plan's
        // first audio.
        click(list.find(R.id.tv_devicePlay, "睡前故事"))
        assertEquals(100, nextStarted().getIntExtra("keyType", 0))
        assertEquals("小兔找妈妈", standIns.speaker.state(mac).audio.get("audioName").asString)
    }

    @Test
    fun todayPlanDetailListsItsAudiosAndPlaysTheOneTapped() {
        addPlan("睡前故事", "20:00", "20:30")
        click(planTab().findViewById<RecyclerView>(R.id.rv_planList).find(R.id.tv_planName, "睡前故事"))
        val detail = follow()
        val list = detail.findViewById<RecyclerView>(R.id.rv_planList)
        idleUntil { list.showsText("睡前故事") && list.showsText("20:00-20:30") }
        click(detail.findViewById<RecyclerView>(R.id.rv_audioList).row("小兔种萝卜"))
        val phone = nextStarted()
        // The tapped audio's position in the plan's list is passed as the start index, 1 here.
        assertEquals(1, phone.getIntExtra("keyStartPlayIndex", 0))
        assertTrue(phone.getStringExtra("keyAudio")!!.contains("小兔种萝卜"))
    }

    @Test
    fun newPlanTakesItsFormAndReplacesTheClashingPlan() {
        // This plan runs 20:10 to 20:40, which overlaps the new 20:00 to 20:30 plan and so
        // triggers the replace dialog.
        addPlan("旧计划", "20:10", "20:40")
        // A collected album appears in the album picker, so the new plan can take `a2`.
        user.collectAlbums.add("a2")
        click(planTab().findViewById<RecyclerView>(R.id.rv_planList).find(R.id.tv_allPlan))
        click(follow().findViewById(R.id.fl_createPlan))
        val screen = follow()
        val form = screen.shown<CreatePlanFragment>().requireView()
        // each part of the form that is missing keeps the plan from being sent
        fun refused(toast: String) {
            click(form.findViewById(R.id.tv_createPlan))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        refused("请选择专辑封面")
        // the cover: the photo picker answers with a photo
        click(form.findViewById(R.id.iv_cover))
        // The picker intent is taken from the started intents, and the screen receives an OK
        // result carrying this file's path under `keyPhotoResult`.
        val photo = File(app.cacheDir, "cover.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK,
            Intent().putStringArrayListExtra("keyPhotoResult", arrayListOf(photo.path)))
        refused("请选择专辑名")
        form.findViewById<EditText>(R.id.tv_name).setText("晚安计划")
        refused("请选择开始时间")
        pickTime(screen, R.id.ll_startTime, 15, null) // 20:00
        pickTime(screen, R.id.ll_endTime, null, 25) // from 20:05 on: 20:30
        assertTrue(form.showsText("20:00") && form.showsText("20:30"))
        pickDays(screen, form, 5, 6) // weekdays only
        refused("请选择专辑")
        // not auto-played, from the collected album
        click(form.findViewById(R.id.rl_isAutoPlay))
        // Choosing the `否` row turns auto play off, which the assertion below reads back as
        // `isAutoPlay` 0.
        click(screen.shown<CommonListDialog>().requireView().findViewById<RecyclerView>(R.id.rv_itemList).row("否"))
        click(form.findViewById(R.id.ll_albumIds))
        val albums = screen.shown<PlanAlbumSelectFragment>().requireView()
        click(albums.findViewById<ViewPager>(R.id.vp_album).findViewById<RecyclerView>(R.id.rv_albumList).row("睡前晚安故事"))
        click(albums.findViewById(R.id.tv_sure))
        idleUntil { form.isShown && form.showsText("1个") }

        click(form.findViewById(R.id.tv_createPlan))
        val clash = screen.shown<MessageDialog>().requireView()
        assertTrue(clash.showsText("是否替换之前1个计划"))
        // Confirming the replace dialog sends the plan, and the clashing old plan is removed,
        // which leaves one plan.
        click(clash.findViewById(R.id.tv_dialogPositive))
        idleUntil { screen.isFinishing }
        assertEquals("计划添加成功", ShadowToast.getTextOfLatestToast())
        val plan = user.plans.single()
        assertEquals("晚安计划", plan.get("planName").asString)
        assertEquals("20:00-20:30 1,2,3,4,5 0 [\"a2\"]", plan.get("startTime").asString + "-" + plan.get("endTime").asString + " " +
            plan.get("repeatDays").asString + " " + plan.get("isAutoPlay").asInt + " " + plan.get("albumIds"))
        // The cover is uploaded, and the plan stores a path under `/static/upload/` instead of the
        // local file.
        assertTrue(plan.get("planImg").asString.contains("/static/upload/"))
    }

    @Test
    fun planIsAlteredThenDeleted() {
        addPlan("睡前故事", "20:00", "20:30", "1,2,3,4,5,6,7")
        addPlan("午休故事", "12:00", "12:30")
        val list = planTab().findViewById<RecyclerView>(R.id.rv_planList)
        click(list.find(R.id.iv_editPlan, "睡前故事"))
        var screen = follow()
        val form = screen.shown<AlterPlanFragment>().requireView()
        // Waits until the plan has loaded into the form, because edits made earlier would be
        // overwritten.
        idleUntil { form.showsText("20:30") && form.showsText("1个") }
        form.findViewById<EditText>(R.id.tv_name).setText("晚安故事")
        pickTime(screen, R.id.ll_endTime, null, 40) // from 20:05 on: 20:45
        click(form.findViewById(R.id.tv_sureAlter))
        idleUntil { screen.isFinishing }
        assertEquals("计划调整成功", ShadowToast.getTextOfLatestToast())
        // `plans[0]` is the first plan added, the one opened for editing.
        val plan = user.plans[0]
        assertEquals("晚安故事 20:00-20:45 1,2,3,4,5,6,7", plan.get("planName").asString + " " + plan.get("startTime").asString + "-" +
            plan.get("endTime").asString + " " + plan.get("repeatDays").asString)

        click(list.find(R.id.iv_editPlan, "睡前故事"))
        screen = follow()
        click(screen.shown<AlterPlanFragment>().requireView().findViewById(R.id.tv_deletePlan))
        screen.confirm("确认删除计划吗？")
        idleUntil { screen.isFinishing }
        // After the delete, only the plan that was not opened remains.
        assertEquals(listOf("午休故事"), user.plans.map { it.get("planName").asString })
    }

    @Test
    fun weekShowsEachPlanOnItsDaysAndOpensTheOneTapped() {
        // `晨读` on days 1 and 3 and the other plan on day 2 make three blocks in the week, which is
        // the size waited for below.
        addPlan("晨读", "06:00", "09:00", "1,3")
        addPlan("睡前故事", "20:00", "20:30", "2")
        click(planTab().findViewById<RecyclerView>(R.id.rv_planList).find(R.id.tv_allPlan))
        val screen = follow()
        val week = screen.shown<AllPlanFragment>()
        val plans = ViewModelProvider(week)[PlanDetailViewModel::class.java].weekPlanListLiveData
        idleUntil { plans.value?.size == 3 }
        val planView = week.requireView().findViewById<PlanView>(R.id.planView)
        // the short plan's block is too small for its name: it opens the week at full size
        planView.tapPlan(plans.value!!, "睡前故事", 2)
        // In the week view only the 30 minute plan's block is marked ellipsized. The three hour
        // plan fits its name.
        assertEquals(listOf("晨读 1 false", "睡前故事 2 true", "晨读 3 false"), plans.value!!.map { "${it.planName} ${it.dayIndex} ${it.isEllipsis}" })
        val expanded = screen.shown<AllPlanExpandFragment>()
        val all = ViewModelProvider(expanded)[PlanDetailViewModel::class.java].weekPlanListLiveData
        idleUntil { all.value?.size == 3 }
        // In the expanded week the same plan is not ellipsized, so tapping it opens the plan
        // instead of expanding again.
        expanded.requireView().findViewById<PlanView>(R.id.planView).tapPlan(all.value!!, "睡前故事", 2)
        assertEquals(false, all.value!!.first { it.planName == "睡前故事" }.isEllipsis)
        val alter = nextStarted()
        // The tap starts `HomeActionActivity` on the self-plan alter page, with the plan passed as
        // text in `planDetailBean`.
        assertEquals(HomeActionActivity.PLAN_SELF_ALTER, alter.getIntExtra("keyFragmentType", 0))
        assertTrue(alter.getStringExtra("planDetailBean")!!.contains("睡前故事"))
    }

    @Test
    fun albumIsAddedToTheChosenPlan() {
        addPlan("睡前故事", "20:00", "20:30", albums = "\"a1\"")
        addPlan("午休故事", "12:00", "12:30", albums = "\"a2\"")
        startApp(MainActivity::class.java).window.decorView.tap("小兔的童话")
        click(follow().findViewById(R.id.tv_addToPlan))
        val screen = follow()
        val list = screen.shown<AddToPlanFragment>().requireView().findViewById<RecyclerView>(R.id.rv_planList)
        list.tap("睡前故事")
        // `a1` is already in the first plan, so choosing that plan is refused with a toast and
        // nothing is sent.
        assertEquals("该专辑已存在 睡前故事 计划中！", ShadowToast.getTextOfLatestToast())
        list.tap("午休故事")
        screen.confirm("确定加入 午休故事 计划吗？")
        idleUntil { screen.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        // The album is appended after the plan's existing album.
        assertEquals("[\"a2\",\"a1\"]", user.plans[1].get("albumIds").toString())
    }

    /** From the home page's official plans to the detail of the plan chosen there. */
    private fun officialPlan(name: String, filter: String? = null): FragmentActivity {
        val home = startApp(MainActivity::class.java).window.decorView
        // Without a filter, the plan is tapped straight from the home page. With one, it goes
        // through the official plan list.
        if (filter == null) home.tap(name) else {
            idleUntil { home.showsText("官方计划") }
            var header = home.findShowing("官方计划")!!
            // Climbs from the section title until an ancestor contains the section's `tv_more`
            // link.
            while (header.findViewById<View>(R.id.tv_more) == null) header = header.parent as View
            click(header.findViewById(R.id.tv_more))
            val filtering = follow()
            val list = filtering.findViewById<RecyclerView>(R.id.rv_planLinear)
            idleUntil { list.showsText("睡前故事计划") && list.showsText("晨间儿歌计划") }
            click(filtering.findViewById(R.id.tvAllType))
            var popup: PopupWindow? = null
            // The type menu is a `PopupWindow`, which Robolectric records as the latest one while
            // it is showing.
            idleUntil { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.also { popup = it } != null }
            popup!!.contentView.tap(filter)
            // Waits until the other plan has left the list and the filter label shows the choice,
            // so the tap below hits the filtered list.
            idleUntil { !list.showsText("晨间儿歌计划") && filtering.findViewById<TextView>(R.id.tvAllType).text == filter }
            list.tap(name)
        }
        return follow()
    }

    @Test
    fun officialPlansAreFilteredOpenedSharedAndPlayed() {
        // Binds the speaker so device play has a target.
        standIns.api.call(user, "POST", "device/bind", """{"mac":"$mac","macName":"音箱"}""")
        val detail = officialPlan("睡前故事计划", "童话")
        val page = detail.window.decorView
        idleUntil { page.showsText("56人已加入") && page.showsText("每天") && page.showsText("全部播放(9)") }
        // the audios: one a day
        val audios = detail.findViewById<RecyclerView>(R.id.rv_list)
        // Scrolls to the top so the first audio's row is bound before it is looked up.
        audios.scrollToPosition(0)
        assertTrue(audios.row("月亮船").showsText("第1周"))
        assertTrue(audios.row("小熊睡不着").showsText("周二"))
        click(detail.findViewById(R.id.tv_devicePlay))
        assertEquals(100, nextStarted().getIntExtra("keyType", 0))
        assertEquals("月亮船", standIns.speaker.state(mac).audio.get("audioName").asString)
        // Device play of an official plan sets the speaker to the plan's first audio with type 7.
        assertEquals(7, standIns.speaker.state(mac).type)
        click(audios.row("小熊睡不着"))
        // Tapping an audio starts the player with type 7, the plan id `op1` and that audio's
        // index, 1.
        nextStarted().let { assertEquals("7 op1 1", "${it.getIntExtra("keyType", 0)} ${it.getStringExtra("keyObjId")} ${it.getIntExtra("keyStartPlayIndex", 0)}") }
        // the intro page
        detail.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        idleUntil { page.showsText("每晚半小时睡前故事") }
        click(detail.findViewById(R.id.iv_share))
        detail.shown<ShareDialog>()
        // the phone turns: the intro comes back
        val turned = recreated().window.decorView
        idleUntil { turned.showsText("每晚半小时睡前故事") }
    }

    @Test
    fun officialPlanIsJoinedAlteredAndDeleted() {
        // This plan runs 20:15 to 20:45, so it does not clash with the joined plan at 21:00 but
        // does clash once the joined plan moves back to 20:00.
        addPlan("旧计划", "20:15", "20:45")
        val detail = officialPlan("睡前故事计划")
        click(detail.findViewById(R.id.tv_addPlan))
        var screen = follow()
        val form = screen.shown<OfficialPlanAddFragment>().requireView()
        idleUntil { form.showsText("20:00") && form.showsText("20:30") }
        // a later start moves the end with it: the plan keeps its 30 minutes
        pickTime(screen, R.id.ll_startTime, 16, null) // 21:00
        assertTrue(form.showsText("21:30"))
        pickDays(screen, form, 5, 6) // weekdays only
        click(form.findViewById(R.id.tv_addPlan))
        idleUntil { screen.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        val joined = user.plans.last()
        // A joined official plan is stored with `planType` 2 and the official plan's id as
        // `sourceId`.
        assertEquals("2 op1 21:00-21:30 1,2,3,4,5", "${joined.get("planType")} ${joined.get("sourceId").asString} ${joined.get("startTime").asString}-${joined.get("endTime").asString} ${joined.get("repeatDays").asString}")

        // altered back to its own time, which clashes with the old plan: that one is replaced
        val list = planTab().findViewById<RecyclerView>(R.id.rv_planList)
        click(list.find(R.id.iv_editPlan, "睡前故事计划"))
        screen = follow()
        val alter = screen.shown<OfficialPlanAlterFragment>().requireView()
        idleUntil { alter.showsText("21:30") }
        pickTime(screen, R.id.ll_startTime, 15, null) // 20:00
        pickDays(screen, alter, 5) // and Saturdays
        click(alter.findViewById(R.id.rl_isAutoPlay))
        click(screen.shown<CommonListDialog>().requireView().findViewById<RecyclerView>(R.id.rv_itemList).row("否"))
        click(alter.findViewById(R.id.tv_addPlan))
        screen.confirm("是否替换之前1个计划")
        idleUntil { screen.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // After the replace, this is the only plan. Auto play is off and the album list has each
        // id once.
        assertEquals("20:00-20:30 1,2,3,4,5,6 0 [\"a2\",\"a7\"]", user.plans.single().let { "${it.get("startTime").asString}-${it.get("endTime").asString} ${it.get("repeatDays").asString} ${it.get("isAutoPlay")} ${it.get("albumIds")}" }) // each album once

        click(list.find(R.id.iv_editPlan, "睡前故事计划"))
        screen = follow()
        val again = screen.shown<OfficialPlanAlterFragment>().requireView()
        idleUntil { again.showsText("20:30") } // the plan is loaded: until then delete does nothing
        click(again.findViewById(R.id.tv_deletePlan))
        screen.confirm("确认删除计划吗？")
        idleUntil { screen.isFinishing }
        assertTrue(user.plans.isEmpty())
    }
}
