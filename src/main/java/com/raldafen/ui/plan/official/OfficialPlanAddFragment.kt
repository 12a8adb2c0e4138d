/*
 * Shows an official plan fetched by the id passed to newInstance and lets the user adjust its
 * start time, repeat days and auto-play setting before adding it. planInfo is the view model's
 * current planDetailLiveData value. Each dialog or result handler mutates that object in place and
 * then calls updateViews to copy its fields into the bound TextViews. Adding starts with
 * addPlanWithCheckRepeat; a count that arrives on repeatLiveData opens a confirmation dialog whose
 * positive button calls addPlan.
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
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.viewmodel.PlanOfficialAddViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.dialog.getPlanAutoPlayDialog
import com.raldafen.dialog.base.CommonListDialog
import com.raldafen.dialog.time.PlanTimeDialog
import com.raldafen.dialog.time.TimeDialog
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.plan.PlanRepeatDaysFragment

class OfficialPlanAddFragment : BaseFragment() {

    companion object {

        private const val REQUEST_REPEAT_DAYS = 20
        private const val PLAN_ID_KEY = "planId"

        /**
         * The id goes into the arguments Bundle rather than a field, so planId can read it back
         * whenever the fragment is created again from its arguments.
         */
        fun newInstance(planId: String): OfficialPlanAddFragment {
            return OfficialPlanAddFragment()
                    .apply {
                        arguments = Bundle().apply { putString(PLAN_ID_KEY, planId) }
                    }
        }

    }

    private lateinit var planOfficialAddViewModel: PlanOfficialAddViewModel

    /**
     * Read from the arguments on every access; falls back to an empty string when no id was
     * stored.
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
     * Not a copy: edits made through this getter change the object held by the LiveData, and it is
     * null until a detail value has been posted.
     */
    private val planInfo: BasePlanInfo?
        get() = planOfficialAddViewModel.planDetailLiveData.value


    /**
     * Does nothing while planInfo is null, so calling it before the detail arrives is harmless;
     * the planDetailLiveData observer calls it again once a value is posted.
     */
    fun updateViews() {
        planInfo?.apply {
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


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official_plan_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish("加入计划")
        // planOfficialAddViewModel is lateinit and only assigned in initViewModel, so that must
        // have run before this point or the access throws.
        planOfficialAddViewModel.getPlanDetail(planId)
        // Fills the views right away if a detail value is already present; otherwise the observer
        // registered in initViewModel does it later.
        updateViews()
    }

    override fun initViewModel(): BaseViewModel? {
        planOfficialAddViewModel = getViewModel(this, PlanOfficialAddViewModel::class.java)
            .apply {
                // Both observers use the fragment as the lifecycle owner, so updates stop once it
                // is destroyed.
                planDetailLiveData.observe(this@OfficialPlanAddFragment, Observer {
                    updateViews()
                })
                repeatLiveData.observe(this@OfficialPlanAddFragment, Observer {
                    showRepeatConflictDialog(it)
                })
            }
        return planOfficialAddViewModel
    }


    /**
     * repeat is the number of existing plans reported as conflicting; confirming calls addPlan
     * directly instead of checking for conflicts again.
     */
    private fun showRepeatConflictDialog(repeat: Int) {
        MessageDialog()
                .apply {
                    content = "计划冲突\n是否替换之前${repeat}个计划"
                    positiveText = "替换"
                    setOnPositiveClickListener(OnDialogClickListener {
                        planOfficialAddViewModel.addPlan()
                    })
                    setPositiveTextRed()
                }.let {
                    showDialog(it)
                }
    }


    private fun showStartTimeDialog() {
        planInfo?.apply plan@{
            // latest start (in minutes) that still ends by 23:59
            val maxStartTime = 1439 - duration
            val maxStartTimeTip = "${String.format("%02d", maxStartTime / 60)}:${String.format("%02d", maxStartTime % 60)}"
            PlanTimeDialog
                    .newInstanceToStartTime(maxStartTimeTip, startTime)
                    .apply {
                        onSelectTimeListener = TimeDialog.OnSelectTimeListener { hour, minute ->
                            // The plan's times, not the dialog's own startTime and endTime.
                            this@plan.startTime = "${String.format("%02d", hour)}:${String.format("%02d", minute)}"
                            // The end time is built by carrying whole hours out of minute +
                            // duration. Example: picking 08:45 with a duration of 90 gives
                            // endTimeMin 135, so the hour becomes 8 + 2 and the minute 15, giving
                            // "10:15".
                            val endTimeMin = minute + duration
                            this@plan.endTime = "${String.format("%02d", hour + (endTimeMin / 60))}:${String.format("%02d", endTimeMin % 60)}"
                            updateViews()
                        }
                    }.let {
                        showDialog(it)
                    }
        }
    }

    private fun showEndTimeDialog() {
        // Only changes endTime; the plan's duration is left as it is.
        planInfo?.apply {
            PlanTimeDialog.newInstanceToEndTime(startTime, endTime)
                    .apply {
                        onSelectTimeListener = TimeDialog.OnSelectTimeListener { hour, minute ->
                            endTime = "${String.format("%02d", hour)}:${String.format("%02d", minute)}"
                            updateViews()
                        }
                    }.let {
                        showDialog(it)
                    }
        }
    }


    private fun showAutoPlayDialog() {
        getPlanAutoPlayDialog()
                .apply {
                    setClickListener(CommonListDialog.OnItemClickListener {
                        // Item 0 sets isAutoPlay to 1 and item 1 sets it to 0; any other index
                        // changes nothing.
                        when (it) {
                            0 -> {
                                planInfo?.isAutoPlay = 1
                                updateViews()
                            }
                            1 -> {
                                planInfo?.isAutoPlay = 0
                                updateViews()
                            }
                        }
                    })
                }.let {
                    showDialog(it)
                }
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Any other request code, or a result other than RESULT_OK, leaves the plan unchanged. If
        // data is null or has no "keyDays" list, repeatDayList becomes null.
        if (requestCode == REQUEST_REPEAT_DAYS && resultCode == Activity.RESULT_OK) {
            val index = data?.getIntegerArrayList("keyDays")
            planInfo?.repeatDayList = index
            updateViews()
        }
    }


    @OnClick(R.id.ll_startTime, R.id.tv_startTime, R.id.ll_endTime, R.id.tv_endTime, R.id.ll_repeatDays, R.id.tv_repeatDays, R.id.rl_isAutoPlay, R.id.tv_isAutoPlay,
            R.id.tv_addPlan)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.ll_startTime,
            R.id.tv_startTime -> {
                showStartTimeDialog()
            }
            R.id.ll_repeatDays,
            R.id.tv_repeatDays -> {
                // The current repeat days are passed to the picker, and its answer comes back
                // through onFragmentResult under REQUEST_REPEAT_DAYS.
                startForResult(PlanRepeatDaysFragment.newInstance(planInfo?.repeatDayList), REQUEST_REPEAT_DAYS)
            }
            R.id.rl_isAutoPlay,
            R.id.tv_isAutoPlay -> {
                showAutoPlayDialog()
            }
            R.id.tv_addPlan -> {
                // This does not add the plan right away; a conflict count posted on repeatLiveData
                // first opens showRepeatConflictDialog.
                planOfficialAddViewModel.addPlanWithCheckRepeat()
            }
        }
    }


}
