/*
 * Loads a plan's detail into one shared LiveData object, then saves the edited object after a
 * server-side overlap check, or deletes the plan. getPlanDetail fills the bean's album id list and
 * repeat-day list before publishing it. alterPlanWithCheckRepeat and alterPlan both read that same
 * published object, so they do nothing until getPlanDetail has succeeded. When the check finds
 * overlaps, the count goes to repeatLiveData so the screen can ask the user and then call
 * alterPlan itself.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.PlanDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.model.CheckPlanRepeatResBean
import com.raldafen.core.model.PlanDetailBean

class PlanOfficialAlterViewModel : BaseViewModel() {

    private val planDataSource = PlanDataSource(this)

    val planDetailLiveData = MutableLiveData<BasePlanInfo>()
    val repeatLiveData = MutableLiveData<Int>()

    fun getPlanDetail(planId: String) {
        planDataSource.getPlanInfo(planId, object : RequestCallback<PlanDetailBean> {
            override fun onSuccess(data: PlanDetailBean) {
                // Appends each non-null album id to the bean's albumIds; a null album list leaves
                // albumIds as it came from the server.
                data.planAlbumList?.forEach { item: AlbumsInfoBean ->
                    item.albumId?.let {
                        data.albumIds.add(it)
                    }
                }
                // Runs before the value is posted, so observers only ever receive the bean after
                // this step.
                data.initRepeatDayList()
                planDetailLiveData.value = data
            }
        })
    }

    fun alterPlanWithCheckRepeat() {
        val planInfo = planDetailLiveData.value
        if (planInfo != null) {
            planDataSource.checkPlanRepeat(
                planInfo.startTime,
                planInfo.endTime,
                planInfo.repeatDays,
                planInfo.planId,
                object : RequestCallback<CheckPlanRepeatResBean> {
                    override fun onSuccess(data: CheckPlanRepeatResBean) {
                        // A count of 0 saves straight away; any other count, for example 2, is
                        // posted as 2 and nothing is saved until alterPlan is called.
                        if (data?.repeatCount == 0) {
                            alterPlan()
                        } else {
                            repeatLiveData.value = data.repeatCount
                        }
                    }
                })
        }
    }

    fun alterPlan() {
        val planInfo = planDetailLiveData.value
        if (planInfo != null) {
            // Set on the shared LiveData object itself, so it also covers a direct alterPlan call
            // made after a repeat warning.
            planInfo.isReplace = 1
            planDataSource.alterPlan(planInfo, object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("修改成功")
                    finishView()
                }
            })
        }
    }

    fun deletePlan(planId: String) {
        planDataSource.deletePlan(planId, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                showToast("计划删除成功")
                finishView()
            }
        })
    }

}
