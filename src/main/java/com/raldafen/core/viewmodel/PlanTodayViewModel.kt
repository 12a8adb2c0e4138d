/*
 * Loads plan data through PlanDataSource and publishes it to LiveData for the screen. It publishes
 * plan details for one id, and it reshapes today's plan into a flat list of typed rows for a
 * multi-type list. Sending a plan to the device player first has to pass the ToastHolder device
 * check, and it then signals navigation through actionLiveData.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.PlanDataSource
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.TodayPlanBean
import com.raldafen.core.model.TodayPlanListBean

class PlanTodayViewModel : BaseViewModel() {
    private val planDataSource = PlanDataSource(this)
    private val playerDeviceDataSource = PlayerDeviceDataSource(this)

    val todayPlanBeanLiveData = MutableLiveData<TodayPlanBean>()
    val planDetailLiveData = MutableLiveData<PlanDetailBean>()
    /**
     * Carries one-off action codes; CODE_NAV_TO_DEVICE_PLAYER is posted once the device accepts a
     * plan.
     */
    val actionLiveData = MutableLiveData<Int>()

    companion object {
        const val CODE_NAV_TO_DEVICE_PLAYER = 10
    }

    fun getPlanInfo(planId: String) {
        planDataSource.getPlanInfo(planId, object : RequestCallback<PlanDetailBean> {
            override fun onSuccess(data: PlanDetailBean) {
                planDetailLiveData.value = data
            }
        })
    }

    fun getTodayPlan() {
        planDataSource.getTodayPlan(object : RequestCallback<TodayPlanBean> {
            override fun onSuccess(data: TodayPlanBean) {
                // Rows are built in display order: one top bar, then a header, a content and a
                // footer row for each plan entry. Two entries give 1 + 2 × 3 = 7 rows, and a null
                // or empty list gives only the top bar.
                val resultList = mutableListOf<TodayPlanListBean>()
                val list = data.todayPlanList

                //add plan info
                TodayPlanListBean().apply {
                    setItemType(TodayPlanListBean.TYPE_TOP_BAR)
                    todayPlanInfo = data.todayPlanInfo
                    resultList.add(this)
                }

                if (list != null && list.isNotEmpty()) {
                    list.forEachIndexed { index, bean ->
                        //add header
                        val titleBean = SerializableHolder.copyObject(
                            bean, TodayPlanListBean::class.java
                        )
                        titleBean.hasFooter = true
                        titleBean.setItemType(TodayPlanListBean.TYPE_HEADER)
                        resultList.add(titleBean)

                        //add the plan item itself
                        bean.setItemType(TodayPlanListBean.TYPE_CONTENT)
                        resultList.add(bean)


                        //add footer
                        val footBean = SerializableHolder.copyObject(
                            bean, TodayPlanListBean::class.java
                        )
                        footBean.setItemType(TodayPlanListBean.TYPE_FOOTER)
                        resultList.add(footBean)
                        bean.hasFooter = true
                    }

                }
                // The raw entries are replaced by the flattened rows, so observers of
                // todayPlanBeanLiveData read rows rather than plan entries.
                data.todayPlanList = resultList

                todayPlanBeanLiveData.value = data
            }

        })
    }

    fun godevplayplan(planId: String) {
        // Nothing is requested unless the device check passes.
        if (ToastHolder.checkDeviceWithToast()) {
            playerDeviceDataSource.godevplayplan(planId, 0, object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                }

            })
        }
    }
}
