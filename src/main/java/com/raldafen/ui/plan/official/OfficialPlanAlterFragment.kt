/*
 * Lets the user edit an existing official plan. It loads the plan detail by id through
 * PlanOfficialAlterViewModel and shows its fields. Dialogs and the repeat-days screen change that
 * detail object in place and then redraw the views. Saving first asks the view model to check for
 * conflicts, and a conflict count on repeatLiveData opens a dialog that can force the save.
 * planOfficialAlterViewModel is lateinit, so initViewModel must assign it before onViewCreated
 * uses it.
 */
package com.raldafen.ui.plan.official

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.PlanOfficialAlterViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.dialog.getPlanAutoPlayDialog
import com.raldafen.dialog.base.CommonListDialog
import com.raldafen.dialog.time.PlanTimeDialog
import com.raldafen.dialog.time.TimeDialog
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.plan.PlanRepeatDaysFragment

class OfficialPlanAlterFragment : BaseFragment() {

    companion object {

        /**
         * Tags the PlanRepeatDaysFragment request so onFragmentResult can tell its result apart
         * from others.
         */
        private const val REQUEST_REPEAT_DAYS = 20
        private const val PLAN_ID_KEY = "planId"

        fun newInstance(planId: String): OfficialPlanAlterFragment {
            val fg = OfficialPlanAlterFragment()
            fg.arguments = Bundle().apply { putString(PLAN_ID_KEY, planId) }
            return fg
        }
    }

    private lateinit var planOfficialAlterViewModel: PlanOfficialAlterViewModel

    /**
     * Read from the fragment arguments on each access, using the key that newInstance stored.
     */
    private val planId: String get() = getBundleString(PLAN_ID_KEY, "")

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


    /**
     * Stays null until the plan detail has loaded, and every caller uses a safe call, so actions
     * before loading do nothing.
     */
    private fun currentPlanInfo() = planOfficialAlterViewModel.planDetailLiveData.value

    /**
     * Copies all display fields from the current detail, and does nothing while the detail is
     * null.
     */
    fun refreshViews() {
        currentPlanInfo()?.run {
            tv_name.text = planName
            tv_startTime.text = startTime
            tv_endTime.text = endTime
            tv_playMode.text = playModeTip
            tv_repeatDays.text = repeatDaysTip
            tv_planTime.text = planRepeat
            tv_endDay.text = endDate
            tv_isAutoPlay.text = autoPlayTip
        }
    }

    @OnClick(
        R.id.ll_startTime, R.id.tv_startTime, R.id.ll_endTime, R.id.tv_endTime, R.id.ll_repeatDays,
        R.id.tv_repeatDays, R.id.rl_isAutoPlay, R.id.tv_isAutoPlay, R.id.tv_addPlan, R.id.tv_deletePlan
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.ll_startTime, R.id.tv_startTime -> {
                showStartTimeDialog()
            }
            R.id.ll_repeatDays, R.id.tv_repeatDays -> {//循环日期
                // Passes the current repeat days, which may be null, to the picker; the chosen
                // days come back through onFragmentResult.
                startForResult(PlanRepeatDaysFragment.newInstance(currentPlanInfo()?.repeatDayList), REQUEST_REPEAT_DAYS)
            }
            R.id.rl_isAutoPlay, R.id.tv_isAutoPlay -> {//自动播放
                showAutoPlayDialog()
            }
            R.id.tv_addPlan -> {//保存
                // Saves only after a conflict check; a conflict is reported through repeatLiveData
                // rather than being saved directly.
                planOfficialAlterViewModel.alterPlanWithCheckRepeat()
            }
            R.id.tv_deletePlan -> {//删除计划
                deletePlan()
            }
        }
    }

    private fun showAutoPlayDialog() {
        val dialog = getPlanAutoPlayDialog()
        dialog.setClickListener(object : CommonListDialog.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Position 0 turns auto play on (1) and position 1 turns it off (0); any other
                // position is ignored. The change stays local until the plan is saved.
                when (position) {
                    0 -> {
                        currentPlanInfo()?.run { isAutoPlay = 1 }
                        refreshViews()
                    }
                    1 -> {
                        currentPlanInfo()?.run { isAutoPlay = 0 }
                        refreshViews()
                    }
                }
            }
        })
        showDialog(dialog)
    }

    /**
     * 显示开始时间选择
     */
    private fun showStartTimeDialog() {
        // Caps the start time so the plan still ends by 23:59 (minute 1439). For example, a
        // duration of 90 gives 1349 minutes, which is 22 h 29 min, so "22:29" is the latest start.
        currentPlanInfo()?.run {
            //（全天减去时长）  1439－duration
            val subDuration = 1439 - duration
            //取结果的整数
            val subHourInt = subDuration / 60
            //取结果余数
            val subHourMin = String.format("%02d", subDuration % 60)
            //格式化整数 并拼接
            val min = "${String.format("%02d", subHourInt)}:$subHourMin"
            val dialog = PlanTimeDialog.newInstanceToStartTime(min, startTime)
            dialog.onSelectTimeListener = object : TimeDialog.OnSelectTimeListener {
                // Adds the duration to the chosen minute and carries the overflow into the hour.
                // For example, 08:45 with a duration of 90 gives 135 minutes, which is 10 h plus
                // 15 min, so the end is "10:15".
                override fun onSelect(time1: Int, time2: Int) {
                    //格式化整数 并拼接
                    startTime = "${String.format("%02d", time1)}:${String.format("%02d", time2)}"

                    //增加后的分钟数
                    val endTime1 = time2 + duration
                    //小时
                    val endHour = time1 + endTime1 / 60
                    //分钟
                    val endMin = endTime1 % 60

                    //格式化整数 并拼接
                    endTime = "${String.format("%02d", endHour)}:${String.format("%02d", endMin)}"
                    refreshViews()
                }
            }
            showDialog(dialog)
        }
    }

    override fun initViewModel(): BaseViewModel? {
        planOfficialAlterViewModel = getViewModel(this, PlanOfficialAlterViewModel::class.java)
        // Redraws whenever a new detail is posted. Changes made in place do not emit, so each
        // editor calls refreshViews itself.
        planOfficialAlterViewModel.planDetailLiveData.observe(this, Observer {
            refreshViews()
        })
        // The emitted value is the number of conflicting plans, and it is shown in the conflict
        // dialog.
        planOfficialAlterViewModel.repeatLiveData.observe(this, Observer {
            showRepeatConflictDialog(it)
        })
        return planOfficialAlterViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_official_plan_alter, container, false)
    }

    /**
     * 循环日期回调
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Only an OK result is applied, so a cancelled picker leaves the days unchanged; a missing
        // "keyDays" list sets repeatDayList to null.
        if (requestCode == REQUEST_REPEAT_DAYS) {
            if (resultCode == Activity.RESULT_OK) {
                val keyDays = data?.getIntegerArrayList("keyDays")
                currentPlanInfo()?.repeatDayList = keyDays
                refreshViews()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish("修改计划")
        // Requests the detail for planId. The refreshViews call below draws any value already
        // held, and the observer redraws once the detail arrives.
        planOfficialAlterViewModel.getPlanDetail(planId)

        refreshViews()
    }

    /**
     * 显示播放冲突弹窗
     */
    private fun showRepeatConflictDialog(s: Int) {
        val dialog = MessageDialog()
        dialog.setContent("计划冲突\n是否替换之前${s}个计划")
        dialog.setPositiveText("替换")
        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                // Saves without the conflict check, which replaces the conflicting plans the
                // dialog counted.
                planOfficialAlterViewModel.alterPlan()
            }
        })
        dialog.setPositiveTextRed()
        showDialog(dialog)
    }

    /**
     * 删除计划
     */
    private fun deletePlan() {
        // The confirmation appears only once the detail has loaded, and the deletion uses the id
        // from the fragment arguments.
        currentPlanInfo()?.run {
            val dialog = MessageDialog()
            dialog.setContent("确认删除计划吗？")
            dialog.setPositiveText("删除")
            dialog.setOnPositiveClickListener(object : OnDialogClickListener {
                override fun onClick() {
                    planOfficialAlterViewModel.deletePlan(planId)
                }
            })
            dialog.setPositiveTextRed()
            showDialog(dialog)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
