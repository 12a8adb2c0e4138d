/*
 * Shows an official plan: its detail, a paged list of its audios, and a request to play it on the
 * device. getOfficialPlanDetail publishes the detail, or posts CODE_GET_DETAIL_FAILED.
 * setPlanAudioListAdapter builds a paging helper whose load-more callback calls loadPlanAudio with
 * the planId captured at setup, and the first successful page also records the total in
 * planAudioSizeLiveData. godevplayofficialpaln sends a play request after a device check and posts
 * CODE_NAV_TO_DEVICE_PLAYER on success, so actionLiveData carries both codes.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.basis.RequestMultiplyToastCallback
import com.raldafen.core.http.datasource.PlanDataSource
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.model.OfficialPlanAudioBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class PlanOfficialViewModel : BaseViewModel() {

    companion object {
        const val CODE_NAV_TO_DEVICE_PLAYER = 20
        const val CODE_GET_DETAIL_FAILED = 10
    }

    private val planDataSource = PlanDataSource(this)
    private val playerDeviceDataSource = PlayerDeviceDataSource(this)

    /**
     * The paging listener reads this field on every load, so replacing it through
     * setPlanAudioListHelper redirects later pages, and setting it to null stops them.
     */
    private var planAudioListHelper: AdapterPagingHelper<BaseQuickAdapter<OfficialPlanAudioBean, *>, OfficialPlanAudioBean>? =
        null

    val officialPlanListLiveData = MutableLiveData<MutableList<BasePlanInfo>>()
    val officialPlanDetailLiveData = MutableLiveData<PlanDetailBean>()
    val planAudioSizeLiveData = MutableLiveData<Int>()
    val actionLiveData = MutableLiveData<Int>()


    fun getPlanAudioListHelper(): AdapterPagingHelper<BaseQuickAdapter<OfficialPlanAudioBean, *>, OfficialPlanAudioBean>? {
        return planAudioListHelper
    }

    fun setPlanAudioListHelper(helper: AdapterPagingHelper<BaseQuickAdapter<OfficialPlanAudioBean, *>, OfficialPlanAudioBean>?) {
        planAudioListHelper = helper
    }

    fun getOfficialPlanDetail(planId: String) {
        planDataSource.getOfficialPlanDetailHome(
            planId,
            object : RequestMultiplyToastCallback<PlanDetailBean> {

                // On failure, officialPlanDetailLiveData keeps its previous value, and
                // CODE_GET_DETAIL_FAILED is posted on actionLiveData.
                override fun onFail(exception: BaseException) {
                    actionLiveData.value = CODE_GET_DETAIL_FAILED
                }

                override fun onSuccess(data: PlanDetailBean) {
                    officialPlanDetailLiveData.value = data
                }
            })
    }

    /**
     * planId is captured by the listener, so every page of this helper is requested for that plan.
     */
    fun setPlanAudioListAdapter(
        planId: String,
        myAdapter: BaseQuickAdapter<OfficialPlanAudioBean, *>
    ) {
        planAudioListHelper =
            AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    // Going through the getter means a helper that was swapped or cleared after
                    // setup is respected.
                    val helper = getPlanAudioListHelper()
                    if (helper != null) {
                        loadPlanAudio(planId, helper, page, pageSize)
                    }
                }
            })
    }


    private fun loadPlanAudio(
        planId: String,
        helper: AdapterPagingHelper<BaseQuickAdapter<OfficialPlanAudioBean, *>, OfficialPlanAudioBean>,
        page: Int,
        pageSize: Int
    ) {
        planDataSource.getOfficialPlanAudio(
            planId,
            page,
            pageSize,
            object : RequestMultiplyCallback<BasePageArrayBean<List<OfficialPlanAudioBean>>> {
                // On failure the message is shown and the helper is told the page failed;
                // planAudioSizeLiveData is not touched.
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    helper.rollbackPageOnFail()
                }

                override fun onSuccess(data: BasePageArrayBean<List<OfficialPlanAudioBean>>) {
                    helper.insertData(data)
                    // Only the first successful page sets the size; if page 1 reports a total of
                    // 35, that stays 35 even after later pages or a new adapter for another plan.
                    if (null == planAudioSizeLiveData.value) {
                        planAudioSizeLiveData.value = data.total
                    }
                }
            }
        )
    }

    fun godevplayofficialpaln(planId: String, position: Int) {
        // The request is sent only when the device check passes; otherwise nothing is posted on
        // actionLiveData.
        if (ToastHolder.checkDeviceWithToast()) {
            playerDeviceDataSource.godevplayofficialpaln(planId, position,
                object : RequestCallback<String> {
                    override fun onSuccess(data: String?) {
                        actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                    }
                })
        }
    }

}
