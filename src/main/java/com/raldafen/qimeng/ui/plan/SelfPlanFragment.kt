/*
 * Shows a plan screen with two horizontally paged lists: a strip of week pages on top and a row of
 * plan packs below, both filled from PlanTodayViewModel LiveData. User actions (day taps, the
 * today label, pull-to-refresh, and the page a list settles on) go to the view model, and its
 * observed data is pushed back into the two adapters. initViewModel must have assigned
 * planTodayViewModel before any listener, onResume or the handler runs, because all of them read
 * that lateinit field. Playback events arriving over EventBus update the plan adapter, and the
 * subscription lasts from onViewCreated to onDestroyView.
 */
package com.raldafen.qimeng.ui.plan

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.raldafen.core.data.user.UserManager
import com.raldafen.core.event.OnDevicePlayerPlanClockComplEvent
import com.raldafen.core.event.OnDevicePlayerPlanClockEvent
import com.raldafen.core.event.OnPlayCompletedEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanClockComplBean
import com.raldafen.core.model.PlanDateBean
import com.raldafen.core.model.TodayPlanListNewBean
import com.raldafen.core.utils.AgeUtils
import com.raldafen.core.viewmodel.PlanTodayViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.OnAudioClickListener
import com.raldafen.qimeng.adapter.ThisDayPlanListPackAdapter
import com.raldafen.qimeng.adapter.ThisDayWeekPackAdapter
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.player.PlayerNewActivity
import kotlinx.android.synthetic.main.fragment_self_plan.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelfPlanFragment : BaseFragment() {
    /**
     * Week offset given to newInstance; initViewModel passes it to the view model through
     * setWeekIndex.
     */
    private var weekIndex: Int = 0

    private lateinit var planTodayViewModel: PlanTodayViewModel

    companion object {
        fun newInstance(weekIndex: Int): SelfPlanFragment {
            return SelfPlanFragment().apply {
                this.weekIndex = weekIndex
            }
        }
    }

    private val thisDayWeekPackAdapter: ThisDayWeekPackAdapter =
        ThisDayWeekPackAdapter(ArrayList())
    private val audioClickListener = object : OnAudioClickListener {
        override fun onPlayAll(todayPlanListNewBean: TodayPlanListNewBean, position: Int) {
            // getOrNull makes an out-of-range position do nothing instead of throwing.
            val item = todayPlanListNewBean.audioList?.getOrNull(position)

            item?.let {
                // A detached fragment has no context, so the player is not opened.
                context?.let { ctx ->
                    PlayerNewActivity.goFromPlan(ctx, todayPlanListNewBean.planId, item, position,
                        todayPlanListNewBean.palnDataDay
                    )
                }
            }
        }

        override fun onClickDay(position: Int, clickDay: PlanDateBean) {

        }

        override fun onClickCalender() {
        }

        override fun onDevicePlayAll(bean: TodayPlanListNewBean) {
            planTodayViewModel.playOnDevice(bean.planId, bean.palnDataDay)
        }

        override fun getPlanDetail(planId: String) {
            context?.let { ctx ->
                val date = planTodayViewModel.selectedDate()
                TodayPlanDetailNewActivity.navTo(
                    ctx,
                    planId,
                    date?.simpleDate ?: ""
                )

            }

        }

        override fun navToPlanList() {
            // Guests are sent to the account screen and the study plan list is not opened.
            if (checkAccountType()) {
                context?.let {
                    HomeActionActivity.navToStudyPlan(it)
                }
            }

        }
    }

    private val thisDayPlanListPackAdapter = ThisDayPlanListPackAdapter(ArrayList()).apply {
        setAudioClickListener(audioClickListener)
    }

    @OnClick(R.id.iv_pre, R.id.iv_next, R.id.iv_cal)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_pre -> {
                // The week strip holds pages 0 to 2 and is centred on page 1 after each load, so 0
                // and 2 are the pages on either side; the settled page then reaches the view model
                // through the scroll listener in initView.
                rv_timeList.smoothScrollToPosition(0)
            }
            R.id.iv_next -> {
                rv_timeList.smoothScrollToPosition(2)
            }
            R.id.iv_cal -> {
                if (checkAccountType()) {
                    context?.let {
                        HomeActionActivity.navToStudyPlan(it)
                    }
                }
            }
        }
    }

    /**
     * Returns false after starting AccountActivity for a guest, so callers can skip the guarded
     * navigation in one check.
     */
    private fun checkAccountType(): Boolean {
        if (UserManager.isGuest()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_self_plan, container, false)
        ButterKnife.bind(this, view)
        return view

    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            // Returns when the plan list is null or empty.
            planTodayViewModel.todayPlans().value?.apply {
                if (isEmpty()) return
            } ?: return

            val planClockComplBean = PlanClockComplBean()

            planTodayViewModel.todayPlans().value?.let { temp ->
                val value = temp[1].data.findLast {
                    it.itemType == 20
                }

                value?.let {
                    planClockComplBean.apply {
                        clockDate = it.palnDataDay
                        planId = it.planId
                    }
                    // Posting this event also reaches this fragment's own subscriber for the type,
                    // which refreshes the plan header.
                    val event = OnDevicePlayerPlanClockComplEvent(planClockComplBean)

                    val message = "发送： planId: ${planClockComplBean.planId}"
                    EventBus.getDefault().post(event)
                }
            }
        }
    }

    /**
     * With a PagerSnapHelper, one page fills the list when it is idle, so the last visible
     * position is the current page. Returns -1 for any other layout manager and also when the list
     * is empty, since findLastVisibleItemPosition gives NO_POSITION (-1).
     */
    private fun getLastVisiblePosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.findLastVisibleItemPosition()
        }
        return -1
    }

    private fun initView() {
        tv_today.setOnClickListener {
            planTodayViewModel.goToToday()
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.liji_material_blue_500)
        swipeRefreshLayout.setOnRefreshListener {
            planTodayViewModel.refresh()

        }
        rv_timeList.layoutManager = LinearLayoutManager(rv_timeList.context, RecyclerView.HORIZONTAL, false)
        // Snaps the week strip to whole pages so the idle position below matches a single page.
        PagerSnapHelper().attachToRecyclerView(rv_timeList)

        rv_timeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the settled page is reported; intermediate drag and settle states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentPage = getLastVisiblePosition(rv_timeList)

                    planTodayViewModel.onTimeListScrolled(currentPage)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        thisDayWeekPackAdapter.setOnDayClickListener(object : ThisDayWeekPackAdapter.OnDayClickListener{
            override fun onDayClick(bean: PlanDateBean) {
                planTodayViewModel.selectDay(bean)

            }
        })
        rv_timeList.adapter = thisDayWeekPackAdapter

        rv_planList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        rv_planList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // -100 is not a RecyclerView scroll state, so the first IDLE is always reported. For
            // example, the sequence DRAGGING, SETTLING, IDLE reports once, and a repeated IDLE
            // with no scroll in between is dropped.
            private var lastState = -100
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastState != newState) {
                    val currentPage = getLastVisiblePosition(rv_planList)
                    planTodayViewModel.onPlanListScrolled(currentPage)

                }
                lastState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })

        PagerSnapHelper().attachToRecyclerView(rv_planList)
        // The pack adapter attaches itself to rv_planList here, unlike the week adapter, which is
        // assigned directly.
        thisDayPlanListPackAdapter.bindToRecyclerView(rv_planList)

    }
    override fun onResume() {
        super.onResume()
        // Reloads the plan data every time the fragment becomes visible again.
        planTodayViewModel.refresh()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Registration happens after initView so that subscribers only touch views that exist. It
        // is undone in onDestroyView.
        registerEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEvent()
    }

    /**
     * The three subscribers share one name and EventBus tells them apart by the event type. They
     * run on the main thread and do nothing while the pack adapter has no inner plan adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayCompleted(event: OnPlayCompletedEvent) {
        thisDayPlanListPackAdapter.getPlanAdapter()?.notifyPlayingAudio()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayCompleted(event: OnDevicePlayerPlanClockComplEvent) {
        thisDayPlanListPackAdapter.getPlanAdapter()?.notifyHeader(event.bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayCompleted(event: OnDevicePlayerPlanClockEvent) {
        thisDayPlanListPackAdapter.getPlanAdapter()?.notifyAudio(event.bean)
    }

    override fun initViewModel(): BaseViewModel? {
        planTodayViewModel = getViewModel(this, PlanTodayViewModel::class.java)
        // Must be set before the observers below start delivering, so the view model loads the
        // requested week.
        planTodayViewModel.setWeekIndex(weekIndex)
        planTodayViewModel.playerEvent().observe(this, Observer {
            when(it){
                // event code that opens the device player
                10 ->{
                    context?.let {ctx ->
                        PlayerNewActivity.goToDevicePlayer(ctx)
                    }
                }
            }
        })
        planTodayViewModel.weekPlans().observe(this, Observer {
            // The data is a list of week pages, each a list of days. Only the first selected day
            // updates the labels and the adapter. If no day is selected, the adapter keeps its old
            // pages.
            for (item in it) {
                for (item2 in item) {
                    if (item2.isSelected){
                        tv_formatTime.text = item2.dayDetail
                        tv_today.text = AgeUtils.DurationFormat.currentDay().toString()

                        thisDayWeekPackAdapter.setNewData(it)
                        // Re-centres on the middle page so the previous and next buttons
                        // (positions 0 and 2) stay one page away.
                        rv_timeList.scrollToPosition(1)
                        return@Observer

                    }
                }
            }
        })
        planTodayViewModel.todayPlans().observe(this, Observer {
            // Each new plan list ends a pull-to-refresh, whichever action triggered the load.
            swipeRefreshLayout.isRefreshing = false
            thisDayPlanListPackAdapter.setNewData(it)
            // Page 1 is the page the clock-complete handler reads, so the view starts on it.
            rv_planList.scrollToPosition(1)
        })

        planTodayViewModel.dayChanges().observe(this, Observer {
            // Only redraws the existing week pages, for example to move the selection highlight,
            // without replacing the data.
            thisDayWeekPackAdapter.notifyDataSetChanged()
        })

        return planTodayViewModel
    }
}
