/*
 * Shows one official plan for editing and lets the user change its start time and auto-play flag,
 * delete it, or submit it through PlanOfficialAlterViewModel. The plan id arrives in the fragment
 * arguments, onViewCreated asks the view model to load that plan, and every change of planInfo
 * redraws the labels through initView. Edits are made in place on the object held by planInfo, so
 * each edit path calls initView itself afterwards. A change in conflictCount from the view model
 * opens a dialog that lets the user replace the conflicting plans.
 */
package com.raldafen.qimeng.ui.plan.official

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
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
import com.raldafen.core.viewmodel.PlanOfficialAlterViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.CommonListDialogFactory
import com.raldafen.qimeng.dialog.base.CommonListDialog
import com.raldafen.qimeng.dialog.time.TimeDialog
import com.raldafen.qimeng.dialog.time.TimeDialogFactory
import com.raldafen.qimeng.ui.base.BaseFragment

class OfficialPlanAlterFragment : BaseFragment() {

    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView
    @BindView(R.id.tv_startTime)
    lateinit var tv_startTime: TextView
    @BindView(R.id.tv_endTime)
    lateinit var tv_endTime: TextView
    @BindView(R.id.tv_planTime)
    lateinit var tv_planTime: TextView
    @BindView(R.id.tv_repeatDays)
    lateinit var tv_repeatDays: TextView
    @BindView(R.id.tv_endDay)
    lateinit var tv_endDay: TextView
    @BindView(R.id.tv_playMode)
    lateinit var tv_playMode: TextView
    @BindView(R.id.tv_isAutoPlay)
    lateinit var tv_isAutoPlay: TextView

    /**
     * Set only in initViewModel, which must have run before onViewCreated, click handlers or
     * dialogs touch it, or the lateinit access throws.
     */
    private lateinit var planOfficialAddViewModel: PlanOfficialAlterViewModel

    /**
     * Read again on every access, falling back to an empty string when the argument is missing.
     */
    private val planId: String get() = getBundleString(PLAN_ID_KEY, "")


    @OnClick(2131231158, 2131231677, 2131231144, 2131231557, 2131231155, 2131231654, 2131231278, 2131231582, 2131231467, 2131231541)
    fun onClickView(view: View) {
        // Any clicked id that matches none of these branches is ignored.
        when (view.id) {
            R.id.tv_addPlan -> {
                planOfficialAddViewModel.addPlan()
            }
            R.id.tv_deletePlan -> {
                deletePlan()
            }
            R.id.ll_startTime,
            R.id.tv_startTime -> {
                showStartTimeDialog()
            }
            R.id.rl_isAutoPlay,
            R.id.tv_isAutoPlay -> {
                showAutoPlayDialog()
            }
        }
    }

    private fun showAutoPlayDialog() {
        val dialog: CommonListDialog = CommonListDialogFactory.create()
        // Item 0 sets autoPlay to 1 and item 1 sets it to 0; any other index changes nothing.
        // Nothing happens if no plan is loaded.
        dialog.setItemClickListener(object : CommonListDialog.TextItemClickListener {
            override fun onItemClick(index: Int) {
                when (index) {
                    0 -> {
                        // The object inside planInfo is changed without setting a new value, so
                        // the observer does not fire and initView has to be called here.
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

    private fun showStartTimeDialog() {
        // With no loaded plan the dialog is not shown.
        val bean = getBean() ?: return
        // duration is divided by 60 to get minutes. For example, a duration of 1800 gives 30, so
        // minutes is 1409 and the text becomes "23:29".
        val minutes = 1439 - bean.duration / 60
        val startTimeNow = "${String.format("%02d", minutes / 60)}:${String.format("%02d", minutes % 60)}"
        val dialog = TimeDialogFactory.create(startTimeNow, bean.startTime, 0)
        dialog.setOnSelectTimeListener(object : TimeDialog.OnSelectTimeListener {
            override fun onSelect(hour: Int, minute: Int) {
                bean.startTime = "${String.format("%02d", hour)}:${String.format("%02d", minute)}"
                // The end time is the chosen time plus the duration in minutes. For example,
                // picking 10:45 with a duration of 1800 gives 45 + 30 = 75, so newhour is 11 and
                // newminute is 15, and the result is "11:15".
                val inttity = minute + bean.duration / 60
                val newhour = hour + inttity / 60
                val newminute = inttity % 60
                bean.endTime = "${String.format("%02d", newhour)}:${String.format("%02d", newminute)}"
                initView()
            }
        })
        showDialog(dialog)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        getBean()?.let {
            tv_name.text = it.planName
            tv_startTime.text = it.startTime
            // Shows the duration in whole minutes followed by a unit suffix, not a clock time.
            tv_endTime.text = "${it.duration / 60}${"\u5206钟"}"
            tv_playMode.text = it.playModeTip
            tv_repeatDays.text = it.repeatDaysTip
            tv_planTime.text = it.planRepeat
            tv_endDay.text = it.endDate
            tv_isAutoPlay.text = it.autoPlayTip

        }
    }

    private fun deletePlan() {
        getBean()?.let { plan ->
            val confirmDialog = ConfirmDialog()
            confirmDialog.setMessage("完成天数将全部删除\n确认删除计划吗？")
            confirmDialog.setCancelText("取消")
            confirmDialog.setConfirmText("删除")
            confirmDialog.hideTitle()
            confirmDialog.setOnConfirmClickListener(object : OnDialogClickListener {
                override fun onClick() {
                    // The id is captured from the plan that was current when the dialog opened.
                    planOfficialAddViewModel.removePlan(plan.planId)
                }
            })
            confirmDialog.setOnCancelClickListener(object : OnDialogClickListener {
                override fun onClick() {
                    confirmDialog.dismiss()
                }
            })
            showDialog(confirmDialog)
        }

    }

    private fun getBean(): BasePlanInfo? {
        // Returns the live object held by the LiveData, so changes made through it are shared with
        // the view model.
        return planOfficialAddViewModel.planInfo.value
    }

    override fun initViewModel(): BaseViewModel? {
        planOfficialAddViewModel = getViewModel(this, PlanOfficialAlterViewModel::class.java)
        planOfficialAddViewModel.planInfo.observe(this, Observer {
            initView()
        })
        // The emitted value is the number of conflicting plans and is shown in the replace prompt.
        planOfficialAddViewModel.conflictCount.observe(this, Observer {
            showRepeatDialog(it)
        })
        return planOfficialAddViewModel
    }

    /**
     * Offers only a confirm button, and confirming asks the view model to replace the conflicting
     * plans.
     */
    private fun showRepeatDialog(it: Int) {
        val confirmDialog = ConfirmDialog()
        confirmDialog.setMessage("${"计划冲突"}\n${"是否替换之前"}${it}${"个计划"}")
        confirmDialog.setConfirmText("替换")
        confirmDialog.setOnConfirmClickListener(object : OnDialogClickListener {
            override fun onClick() {
                planOfficialAddViewModel.replacePlan()
            }
        })
        confirmDialog.hideCancelButton()
        showDialog(confirmDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official_plan_alter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish("修改计划")
        // Loading is asynchronous from this fragment's view. The initView call right after it only
        // fills the labels if planInfo already holds a value; later values arrive through the
        // observer.
        planOfficialAddViewModel.loadPlan(this.planId)
        initView()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == REQ_DAYS && resultCode == RESULT_OK) {
            // If data is null or has no list, repeatDayList becomes null.
            val keyDays = data?.getIntegerArrayList("keyDays")
            getBean()?.repeatDayList = keyDays
            initView()
        }
    }

    companion object {
        private const val REQ_DAYS = 20
        private const val PLAN_ID_KEY = "planId"

        fun newInstance(planId: String): OfficialPlanAlterFragment {
            val fragment = OfficialPlanAlterFragment()
            // The id is stored under the same key that the planId getter reads.
            fragment.arguments = Bundle().apply { putString(PLAN_ID_KEY, planId) }
            return fragment
        }
    }
}
