/*
 * Loads an official plan, prepares it, and adds it to the user's plans, optionally after a repeat
 * check. getPlanDetail stores the prepared plan in planDetailLiveData, and both add methods read
 * that value, so they do nothing until it has arrived. A nonzero repeat count goes to
 * repeatLiveData instead of adding the plan.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.PlanDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.model.CheckPlanRepeatResBean

/**
 * 官方计划添加ViewModel
 */
class PlanOfficialAddViewModel : BaseViewModel() {

	private val planDataSource = PlanDataSource(this)

	val planDetailLiveData = MutableLiveData<BasePlanInfo>()
	val repeatLiveData = MutableLiveData<Int>()

	fun getPlanDetail(planId: String) {
		planDataSource.getOfficialPlanDetail(planId, object : RequestCallback<BasePlanInfo> {
			override fun onSuccess(data: BasePlanInfo) {
				// The single albumId is added to albumIds only when it is non-blank.
				if (!data.albumId.isBlank()) {
					data.albumIds.add(data.albumId)
				}
				// initRepeatDayList runs before publishing, so observers receive the plan already
				// prepared.
				data.initRepeatDayList()
				planDetailLiveData.value = data
			}
		})
	}

	fun addPlan() {
		// Does nothing until getPlanDetail has loaded a plan, and always sends isReplace = 1.
		val planDetail = planDetailLiveData.value
		planDetail?.let { plan ->
			plan.isReplace = 1
			planDataSource.addOfficialPlan(plan, object : RequestCallback<String> {
				override fun onSuccess(data: String?) {
					showToast("添加成功")
					finishView()
				}
			})
		}
	}

	fun addPlanWithCheckRepeat() {
		val planDetail = planDetailLiveData.value
		// The check uses the stored plan's times and days, with an empty fourth argument. A count
		// of zero calls addPlan, which reads the LiveData again.
		planDetail?.let { plan ->
			planDataSource.checkPlanRepeat(
				plan.startTime, plan.endTime,
				plan.repeatDays, "",
				object : RequestCallback<CheckPlanRepeatResBean> {
					override fun onSuccess(data: CheckPlanRepeatResBean) {
						if (data.repeatCount == 0) {
							addPlan()
						}
						else {
							repeatLiveData.value = data.repeatCount
						}
					}
				})
		}
	}


}
