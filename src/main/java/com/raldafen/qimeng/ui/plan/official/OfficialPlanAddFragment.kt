/*
 * Shows a screen for adding an official plan: the plan id from the arguments is loaded through
 * PlanOfficialAddViewModel, and each time its planInfo LiveData emits, the bound TextViews are
 * refilled from the BasePlanInfo. Start time and auto play are edited through dialogs that change
 * the loaded object in place and then redraw by hand, and a repeat-days result from another
 * fragment does the same. Tapping add hands the plan to the view model, and when its conflictCount
 * emits, a confirm dialog offers to replace the conflicting plans.
 */
package com.raldafen.qimeng.ui.plan.official

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.viewmodel.PlanOfficialAddViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.CommonListDialogFactory
import com.raldafen.qimeng.dialog.base.CommonListDialog
import com.raldafen.qimeng.dialog.time.TimeDialog
import com.raldafen.qimeng.dialog.time.TimeDialogFactory
import com.raldafen.qimeng.ui.base.BaseFragment

class OfficialPlanAddFragment : BaseFragment() {

    companion object {
        /**
         * Request code matched in onFragmentResult to pick up the chosen repeat days.
         */
        private const val REQ_DAYS = 20
        private const val PLAN_ID_KEY = "planId"

        /**
         * The plan id travels in the arguments bundle so the fragment can read it again after
         * being recreated.
         */
        fun newInstance(planId: String): OfficialPlanAddFragment {
            val fragment = OfficialPlanAddFragment()
            fragment.arguments = Bundle().apply { putString(PLAN_ID_KEY, planId) }
            return fragment
        }

    }

    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView

    @BindView(R.id.tv_startTime)
    lateinit var tv_startTime: TextView

    @BindView(R.id.tv_endTime)
    lateinit var tv_endTime: TextView

    @BindView(R.id.tv_playMode)
    lateinit var tv_playMode: TextView

    @BindView(R.id.tv_repeatDays)
    lateinit var tv_repeatDays: TextView

    @BindView(R.id.tv_planTime)
    lateinit var tv_planTime: TextView

    @BindView(R.id.tv_endDay)
    lateinit var tv_endDay: TextView

    @BindView(R.id.tv_isAutoPlay)
    lateinit var tv_isAutoPlay: TextView

    private lateinit var planOfficialAddViewModel: PlanOfficialAddViewModel

    /**
     * Read on each access, falling back to an empty string when the argument is absent.
     */
    private val planId: String get() = getBundleString(PLAN_ID_KEY, "")

    /**
     * Null until the view model has loaded a plan; every editor below does nothing in that case.
     */
    private fun getBean(): BasePlanInfo? {
        return planOfficialAddViewModel.planInfo().value
    }

    /**
     * Must run before onViewCreated, which uses the lateinit view model.
     */
    override fun initViewModel(): BaseViewModel? {
        planOfficialAddViewModel = getViewModel(this, PlanOfficialAddViewModel::class.java)
        // Redraws whenever a plan is loaded or replaced in the LiveData.
        planOfficialAddViewModel.planInfo().observe(this, Observer {
            initView()
        })
        // The emitted value is the number of existing plans that clash with this one.
        planOfficialAddViewModel.conflictCount().observe(this, Observer {
            showRepeatDialog(it)
        })
        return planOfficialAddViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official_plan_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish("加入计划")
        // initView right after may find no bean yet; the planInfo observer fills the views once
        // loading finishes.
        planOfficialAddViewModel.loadPlan(planId)
        initView()
    }

    private fun initView() {
        val bean = getBean()
        if (bean != null) {
            tv_name.text = bean.planName
            tv_startTime.text = bean.startTime
            // duration is shown as duration / 60 minutes, e.g. 5400 gives "90分钟"; integer division
            // drops any leftover seconds.
            tv_endTime.text = (bean.duration / 60).toString() + "分钟"
            tv_playMode.text = bean.getPlayModeTip()
            tv_repeatDays.text = bean.getRepeatDaysTip()
            tv_planTime.text = bean.planRepeat
            tv_endDay.text = bean.endDate
            tv_isAutoPlay.text = bean.getAutoPlayTip()
        }
    }

    @OnClick(
        2131231158,
        2131231677,
        2131231144,
        2131231557,
        2131231155,
        2131231654,
        2131231278,
        2131231582,
        2131231467
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.ll_startTime, R.id.tv_startTime -> showStartTimeDialog()
            R.id.rl_isAutoPlay, R.id.tv_isAutoPlay -> showAutoPlayDialog()
            // Adding may trigger conflictCount, which leads to showRepeatDialog.
            R.id.tv_addPlan -> planOfficialAddViewModel.addPlan()
        }
    }

    /**
     * The bean is changed in place, so planInfo observers are not notified; initView is called
     * directly to refresh the text.
     */
    private fun showAutoPlayDialog() {
        val dialog = CommonListDialogFactory.createAutoPlayDialog()
        dialog.setItemClickListener(object : CommonListDialog.TextItemClickListener {
            override fun onItemClick(position: Int) {
                // Position 0 turns auto play on (1) and position 1 turns it off (0); other
                // positions change nothing.
                when (position) {
                    0 -> {
                        getBean()?.autoPlay = 1
                        initView()
                    }
                    1 -> {
                        getBean()?.autoPlay = 0
                        initView()
                    }
                }
            }
        })
        showDialog(dialog)
    }

    /**
     * Confirming calls replacePlans; dismissing leaves the plan unadded.
     */
    private fun showRepeatDialog(integer: Int) {
        val dialog = ConfirmDialog()
        dialog.setMessage("计划冲突\n是否替换之前${integer}个计划")
        dialog.setConfirmText("替换")
        dialog.setOnConfirmClickListener(object : ConfirmClickListener {
            override fun onClick() {
                planOfficialAddViewModel.replacePlans()
            }
        })
        dialog.prepare()
        showDialog(dialog)
    }

    /**
     * Setting the start also recomputes endTime so the plan keeps its duration.
     */
    private fun showStartTimeDialog() {
        val bean = getBean()
        if (bean != null) {
            // 1439 minutes is 23:59, the last minute of the day.
            val maxTime = 60 * 24 - 1 // 一天最大时间点,分钟为单位
            // The latest start that still ends by 23:59; with duration 5400 (90 minutes) this is
            // 1349 minutes, formatted "22:29" below.
            val maxDuration = maxTime - bean.duration / 60
            val hours = String.format("%02d", maxDuration / 60)
            val minutes = String.format("%02d", maxDuration % 60)
            val startTime = bean.startTime
            val dialog = TimeDialogFactory.Companion.createStartTimeDialog("$hours:$minutes", startTime, 0)
            dialog.setOnSelectTimeListener(object : TimeDialog.OnSelectTimeListener {
                override fun onSelect(hour: Int, minute: Int) {
                    val startHour = String.format("%02d", hour)
                    val startMinute = String.format("%02d", minute)
                    bean.startTime = "$startHour:$startMinute"

                    // 结束时间 = 开始时间 + 持续时间
                    val endTotalTime = minute + bean.duration / 60
                    // Minutes past 59 carry into the hour: start 08:50 with 90 minutes gives
                    // endTotalTime 140, endHour 8 + 2 = 10 and endMinute 20, so "10:20".
                    val endHour = hour + (endTotalTime / 60)
                    val endMinute = endTotalTime % 60
                    val fixEndHour = String.format("%02d", endHour)
                    val fixEndMinute = String.format("%02d", endMinute)
                    bean.endTime = "$fixEndHour:$fixEndMinute"
                    initView()
                }
            })
            showDialog(dialog)
        }
    }

    private fun showEndTimeDialog() {
        val bean = getBean()
        if (bean != null) {
            val endTime = bean.endTime
            val startTime = bean.startTime
            val dialog = TimeDialogFactory.Companion.createEndTimeDialog(startTime, endTime)
            dialog.setOnSelectTimeListener(object : TimeDialog.OnSelectTimeListener {
                override fun onSelect(hour: Int, minute: Int) {
                    val endHour = String.format("%02d", hour)
                    val endMinute = String.format("%02d", minute)
                    bean.endTime = "$endHour:$endMinute"
                    initView()
                }
            })
            showDialog(dialog)
        }
    }

    /**
     * Other request codes, or results that are not RESULT_OK, are ignored.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == REQ_DAYS && resultCode == Activity.RESULT_OK) {
            // If data is null or the key is missing, days is null and repeatDayList is cleared to
            // null.
            val days = data?.getIntegerArrayList("keyDays")
            getBean()?.repeatDayList = days
            initView()
        }
    }
}
