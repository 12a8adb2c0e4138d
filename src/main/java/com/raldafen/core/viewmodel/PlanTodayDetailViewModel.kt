/*
 * Loads a user plan's detail and today's audios, and starts playback of the plan on the device.
 * getTodayPlan reshapes the response into a list for a multi-type adapter: there is always a
 * header item carrying the plan fields, followed by a content item only when audios exist. The
 * content item is a serialized copy of the header with its type changed, and both items share the
 * same copied audio list. godevplayplan posts CODE_NAV_TO_DEVICE_PLAYER once the device request
 * succeeds.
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
import com.raldafen.core.model.TodayPlanAudiosBean
import com.raldafen.core.model.TodayPlanListBean

import java.util.ArrayList

class PlanTodayDetailViewModel : BaseViewModel() {
    companion object {
        const val CODE_NAV_TO_DEVICE_PLAYER = 10

    }

    private val planDataSource = PlanDataSource(this)
    private val playerDeviceDataSource = PlayerDeviceDataSource(this)

    val actionLiveData = MutableLiveData<Int>()
    val todayPlanBeanLiveData = MutableLiveData<MutableList<TodayPlanListBean>>()
    val planDetailLiveData = MutableLiveData<PlanDetailBean>()

    fun getPlanInfo(planId: String) {
        planDataSource.getPlanInfo(planId, object : RequestCallback<PlanDetailBean> {
            override fun onSuccess(data: PlanDetailBean) {
                planDetailLiveData.value = data
            }
        })
    }


    fun godevplayplan(planId: String) {
        if (ToastHolder.checkDeviceWithToast()) {
            // Passes 0 as the position argument, where the official-plan screen passes the
            // caller's position.
            playerDeviceDataSource.godevplayplan(planId,
                0, object : RequestCallback<String> {
                    override fun onSuccess(data: String?) {
                        actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                    }
                })
        }
    }

    fun getTodayPlan(planId: String) {
        planDataSource.getTodayPlan(planId, object : RequestCallback<TodayPlanAudiosBean> {
            override fun onSuccess(data: TodayPlanAudiosBean) {
                data.let {
                    val tempList: MutableList<TodayPlanListBean> = ArrayList()
                    val headerBean = TodayPlanListBean()
                    headerBean.let {
                        it.setItemType(TodayPlanListBean.TYPE_HEADER)
                        it.planId = data.planId
                        it.planName = data.planName
                        it.planAt = data.planAt
                        it.startTime = data.startTime
                        it.endTime = data.endTime
                        it.planWeek = data.planWeek
                        it.planImg = data.planImg

                        // For a null or empty audio list, the result is a single header item, and
                        // its audioCount and audioList are left unset by this code.
                        if (data.audioList.isNullOrEmpty()) {
                            tempList.add(headerBean)
                        } else {
                            // The header and the content item both reference this one list, so
                            // changing it through either item is seen by the other.
                            val copiedAudioList = ArrayList(data.audioList!!)

                            // Set before the copy is made, so the content item inherits the same
                            // count; for 5 audios, both items report 5.
                            it.audioCount = data.audioList!!.size
                            it.audioList = copiedAudioList
                            tempList.add(headerBean)
                            // The copy is taken after all header fields are filled, so the content
                            // item carries them too. Its audioList is then pointed back at the
                            // shared list, whatever the copy held.
                            val footerBean =
                                SerializableHolder.copyObject(headerBean, TodayPlanListBean::class.java)
                                    .apply {
                                        setItemType(TodayPlanListBean.TYPE_CONTENT)
                                        audioList = copiedAudioList
                                    }
                            tempList.add(footerBean)
                        }
                    }
                    // Every item, including the header, ends with hasFooter false, even when a
                    // footer item was added.
                    tempList.forEach { item -> item.hasFooter = false }
                    todayPlanBeanLiveData.value = tempList
                }
            }
        })
    }

}
