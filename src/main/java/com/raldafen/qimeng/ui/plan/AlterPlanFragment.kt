/*
 * Edit screen for an existing plan, built on BasePlanActionFragment, which supplies planActionReq
 * and calls planInfoCompleted and deletePlan. newInstance copies the fields of a PlanDetailBean
 * into a new request before the fragment is shown. Saving sends that request to alterPlan. If the
 * view model then reports a conflict through repeatPlanLiveData, a dialog offers to replace the
 * clashing plans with the same request. Deleting also waits for the user to confirm in a dialog.
 */
package com.raldafen.qimeng.ui.plan

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.CreatePlanReqPackBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.viewmodel.PlanCreateAlterViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener

class AlterPlanFragment : BasePlanActionFragment() {
    private lateinit var planCreateAlterViewModel: PlanCreateAlterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionType = 20
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("调整计划")
    }

    override fun initViewModel(): BaseViewModel? {
        planCreateAlterViewModel = getViewModel(this, PlanCreateAlterViewModel::class.java)
        // Conflicts come back here asynchronously after alterPlan, as a count of the plans that
        // clash.
        planCreateAlterViewModel.repeatPlanLiveData().observe(this, Observer { this.showRepeatDialog(it) })
        return planCreateAlterViewModel
    }


    override fun planInfoCompleted() {
        // The whole edited request is sent; any conflict is handled by showRepeatDialog instead of
        // here.
        planCreateAlterViewModel.alterPlan(planActionReq)
    }

    override fun deletePlan() {
        val dialog = ConfirmDialog()
        dialog.setContent("确认删除计划吗？")
        dialog.setConfirmText("删除")
        dialog.setOnConfirmClickListener(object : ConfirmClickListener{
            override fun onClick() {
                // Runs only after the user confirms, and only the planId from the request is
                // needed.
                planCreateAlterViewModel.deletePlan(planActionReq.planId)
            }
        })
        dialog.build()
        showDialog(dialog)
    }

    private fun showRepeatDialog(integer: Int?) {
        val dialog = ConfirmDialog()
        // The conflict count is placed into the message, so the user sees how many plans would be
        // replaced.
        dialog.setContent("计划冲突\n是否替换之前$integer" + "个计划")
        dialog.setConfirmText("替换")
        dialog.setOnConfirmClickListener(object : ConfirmClickListener{
            override fun onClick() {
                // Replacing resends the same planActionReq used for alterPlan, through replacePlan
                // this time.
                planCreateAlterViewModel.replacePlan(planActionReq)
            }
        })
        dialog.build()
        showDialog(dialog)
    }

    companion object {

        fun newInstance(planDetailBean: PlanDetailBean): AlterPlanFragment {
            val instance = AlterPlanFragment()
            // Save, replace and delete all read from this one request object.
            instance.planActionReq = CreatePlanReqPackBean()
            instance.planActionReq.run {
                this.planId = planDetailBean.planId
                this.playMode = planDetailBean.playMode
                this.albumsInfoBeanList = planDetailBean.planAlbumList
                this.isAutoPlay = planDetailBean.isAutoPlay
                this.planImg = planDetailBean.planImg
                this.endDate = planDetailBean.endDate
                this.repeatDays = planDetailBean.repeatDays
                // This is called only after repeatDays is assigned, so the day list is built from
                // the copied value.
                this.initRepeatDayList()
                this.startTime = planDetailBean.startTime
                this.endTime = planDetailBean.endTime
                this.planName = planDetailBean.planName
            }
            return instance
        }
    }
}
