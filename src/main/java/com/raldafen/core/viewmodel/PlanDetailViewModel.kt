/*
 * Fetches plan data for display: the week schedule flattened into one list, a single plan's
 * detail, and the full plan list. It can also attach albums to a plan. Week and detail results are
 * published through LiveData, while the plan list is kept in an ObservableArrayList that data
 * binding can watch.
 */
package com.raldafen.core.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.PlanDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.PlanInfoBean
import com.raldafen.core.model.PlanListBean
import com.raldafen.core.model.WeekPlanListBean

class PlanDetailViewModel : BaseViewModel() {

	private val planDataSource = PlanDataSource(this)

	val weekPlanListLiveData = MutableLiveData<List<PlanListBean>>()
	val planDetailLiveData = MutableLiveData<PlanDetailBean>()
	val planInfoList = ObservableArrayList<PlanInfoBean>()

	fun getWeekPlan() {
		planDataSource.getWeekPlan(object : RequestCallback<List<WeekPlanListBean>> {
			override fun onSuccess(data: List<WeekPlanListBean>) {
				// Each plan is tagged with the dayIndex of its group. For example, day 1 with two
				// plans and day 2 with none produce a two-item list in which both items have
				// dayIndex 1.
				val dataList: MutableList<PlanListBean> = mutableListOf()
				if (data.isNotEmpty()) {
					for (bean in data) {
						val weekPlanList = bean.planList
						// Days with a null or empty plan list add nothing.
						if (weekPlanList.isNullOrEmpty()) {
							continue
						}
						for (weekPlan in weekPlanList) {
							weekPlan.dayIndex = bean.dayIndex
							dataList.add(weekPlan)
						}
					}
				}
				// The list is published even when empty, so observers learn that there are no
				// plans.
				weekPlanListLiveData.value = dataList
			}
		})
	}

	fun getPlanInfo(planId: String) {
		planDataSource.getPlanInfo(planId, object : RequestCallback<PlanDetailBean> {
			override fun onSuccess(data: PlanDetailBean) {
				planDetailLiveData.value = data
			}
		})
	}

	fun getPlanList() {
		planDataSource.getPlanList(object : RequestCallback<List<PlanInfoBean>> {
			override fun onSuccess(data: List<PlanInfoBean>) {
				// Clearing and refilling changes the contents in place, so bound views keep the
				// same list instance.
				planInfoList.clear()
				planInfoList.addAll(data)
			}
		})
	}


	/**
	 * Only planId is read from planInfoBean.
	 */
	fun addPlanAlbums(albumIds: String, planInfoBean: PlanInfoBean) {
		planDataSource.addPlanAlbums(
			albumIds,
			planInfoBean.planId,
			object : RequestCallback<String> {
				override fun onSuccess(data: String?) {
					showToast("添加成功")
					finishView()
				}
			})
	}

}
