/*
 * Edits or deletes an existing plan, reusing the create/alter form of BasePlanActionFragment with
 * actionType set to ACTION_ALTER. newInstance copies the current plan detail into a fresh
 * CreatePlanReqPackBean held in planActionReq, which the save and delete calls then send. Saving
 * first goes through alterPlanWithCheckRepeat. If repeatLiveData reports conflicting plans, a
 * dialog offers to replace them, and only then is alterPlan called. Deleting also waits for a
 * confirming dialog.
 */
package com.raldafen.ui.plan

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.CreatePlanReqPackBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.viewmodel.PlanCreateAlterViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener

/**
 * 计划调整
 * 计划调整需要用到 计划详情 ，包括计划Id等信息，因此不可采用无传参的方式
 */
class AlterPlanFragment : BasePlanActionFragment() {

    private lateinit var planCreateAlterViewModel: PlanCreateAlterViewModel

    /**
     * 计划冲突的对话框提示
     */
    private fun showRepeatConflictDialog(integer: Int?) {
        val dialog = MessageDialog()
        // The count is inserted into the text, e.g. 2 gives "计划冲突\n是否替换之前2个计划".
        dialog.content = "计划冲突\n是否替换之前" + integer +
                "个计划"
        dialog.setPositiveText("替换")
        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                // alterPlan is reached only after the user accepts replacing the conflicting
                // plans, unlike planInfoCompleted, which goes through the checking call.
                planCreateAlterViewModel.alterPlan(planActionReq)
            }
        })
        dialog.setPositiveTextRed()
        showDialog(dialog)
    }

    /**
     * 删除当前的计划
     */
    override fun deletePlan() {
        val dialog = MessageDialog()
        dialog.content = "确认删除计划吗？"
        dialog.setPositiveText("删除")

        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                // Deletes by the planId that newInstance copied from the plan detail.
                planCreateAlterViewModel.deletePlan(planActionReq.planId)
            }
        })
        dialog.setPositiveTextRed()
        showDialog(dialog)
    }

    override fun initViewModel() : BaseViewModel? {
        planCreateAlterViewModel = getViewModel(this, PlanCreateAlterViewModel::class.java)

        val repeatLiveData = planCreateAlterViewModel.repeatLiveData

        // The observer is bound to this fragment's lifecycle and turns every conflict count
        // emitted after a checked save into a replacement dialog.
        repeatLiveData.observe(this, Observer { integer -> showRepeatConflictDialog(integer) })

        return planCreateAlterViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so this instance is marked as the alter variant of
        // BasePlanActionFragment.
        actionType = BasePlanActionFragment.ACTION_ALTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTopBarFinish("调整计划")
    }

    /**
     * 执行计划更改的action
     */
    override fun planInfoCompleted() {
        // Conflicts found by this call come back through repeatLiveData rather than as a return
        // value.
        planCreateAlterViewModel.alterPlanWithCheckRepeat(planActionReq)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 需要传入当前的计划详情，生成不完整的 CreatePlanReqPackBean
         */
        fun newInstance(planDetailBean: PlanDetailBean): AlterPlanFragment {
            val alterPlanFragment = AlterPlanFragment()

            // A fresh request bean is assigned first, and the local planActionReq refers to that
            // same object, so the assignments below fill the fragment's request.
            alterPlanFragment.planActionReq = CreatePlanReqPackBean()
            val planActionReq = alterPlanFragment.planActionReq
            planActionReq.planId = planDetailBean.planId
            planActionReq.playMode = planDetailBean.playMode
            planActionReq.albumsInfoBeanList = planDetailBean.planAlbumList

            planActionReq.isAutoPlay = planDetailBean.isAutoPlay

            planActionReq.planImg = planDetailBean.planImg
            //判断当前的重复计划日期
            planActionReq.repeatDays = planDetailBean.repeatDays
            // Called right after repeatDays is copied and before the remaining fields; keep it
            // after that assignment.
            planActionReq.initRepeatDayList()



            // Start time, end time and name are copied unchanged, so the form opens with the
            // plan's current values.
            planActionReq.startTime = planDetailBean.startTime
            planActionReq.endTime = planDetailBean.endTime
            planActionReq.planName = planDetailBean.planName
            return alterPlanFragment
        }
    }

}
