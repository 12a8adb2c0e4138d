/*
 * Wraps the plan endpoints of the service inherited from BaseRemoteDataSource, one method per
 * call. Each method builds the call and hands it, with the caller's RequestCallback, to execute or
 * executeQuietly. No method keeps state between calls, and the constructor passes its ViewModel
 * event sink straight to the base class. A request bean is built here only where several arguments
 * must be packed into one body; other arguments pass through unchanged.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AlterPlanAlbumReqBean
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.model.CheckPlanRepeatResBean
import com.raldafen.core.model.OfficialPlanAudioBean
import com.raldafen.core.model.PlanCheckBean
import com.raldafen.core.model.PlanDelReqBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.PlanInfoBean
import com.raldafen.core.model.TodayPlanAudiosBean
import com.raldafen.core.model.TodayPlanBean
import com.raldafen.core.model.WeekPlanListBean

class PlanDataSource constructor(baseViewModel: IBaseViewModelEvent) :
        BaseRemoteDataSource(baseViewModel) {

    fun getPlanInfo(
            planId: String,
            responseCallback: RequestCallback<PlanDetailBean>
    ) {
        execute(service.getPlanInfo(planId), responseCallback)
    }

    fun getPlanList(responseCallback: RequestCallback<List<PlanInfoBean>>) {
        execute(service.getPlanList(), responseCallback)
    }

    fun getTodayPlan(responseCallback: RequestCallback<TodayPlanBean>) {
        // Unlike the overload that takes a planId, this one uses executeQuietly and yields a
        // TodayPlanBean rather than a TodayPlanAudiosBean. Since the two share a name, the
        // argument list alone picks the endpoint.
        executeQuietly(service.getTodayPlan(), responseCallback)
    }

    fun addPlan(beanRepeat: BasePlanInfo, responseCallback: RequestCallback<String>) {
        execute(service.addPlan(beanRepeat), responseCallback)
    }

    /**
     * 添加官方类型计划
     */
    fun addOfficialPlan(beanRepeat: BasePlanInfo, responseCallback: RequestCallback<String>){
        // Same input and String reply as addPlan, but the bean goes to the separate official-plan
        // endpoint.
        execute(service.addOfficialPlan(beanRepeat), responseCallback)
    }

    fun alterPlan(beanRepeat: BasePlanInfo, responseCallback: RequestCallback<String>) {
        // Sends the bean as given; no field, including any plan id, is checked or filled in here.
        execute(service.alterPlan(beanRepeat), responseCallback)
    }

    /**
     * 获取计划中收听内容列表
     */
    fun getTodayPlan(
            planId: String,
            responseCallback: RequestCallback<TodayPlanAudiosBean>
    ) {
        execute(service.getTodayPlan(planId), responseCallback)
    }

    fun checkPlanRepeat(
            startTime: String,
            endTime: String,
            repeatDays: String,
            planId: String,
            responseCallback: RequestCallback<CheckPlanRepeatResBean>
    ) {
        // All four strings are copied into a fresh PlanCheckBean on each call, so callers never
        // share or reset a bean. Empty strings are passed on unchanged.
        execute(service.checkPlanRepeat(PlanCheckBean().apply {
            this.startTime = startTime
            this.endTime = endTime
            this.repeatDays = repeatDays
            this.planId = planId
        }), responseCallback)
    }

    /**
     * 获取一周计划列表
     */
    fun getWeekPlan(responseCallback: RequestCallback<List<WeekPlanListBean>>) {
        execute(service.getWeekPlan(), responseCallback)
    }

    /**
     * 删除用户计划
     */
    fun deletePlan(planId: String, responseCallback: RequestCallback<String>) {
        // The lone planId is wrapped in PlanDelReqBean because the service method takes that bean,
        // not a bare string.
        execute(service.deletePlan(PlanDelReqBean(planId)), responseCallback)
    }

    /**
     * 计划中添加专辑
     */
    fun addPlanAlbums(albumIds: String, planId: String, responseCallback: RequestCallback<String>) {
        // albumIds is one String forwarded as is; nothing here splits or validates it.
        execute(service.addPlanAlbums(AlterPlanAlbumReqBean().apply {
            this.albumIds = albumIds
            this.planId = planId
        }), responseCallback)
    }

    /**
     * 获取官方类型计划的详情
     */
    fun getOfficialPlanDetail(
            planId: String,
            responseCallback: RequestCallback<BasePlanInfo>
    ) {
        execute(service.getOfficialPlanDetail(planId), responseCallback)
    }

    /**
     * 获取官方类型计划的详情，首页使用
     */
    fun getOfficialPlanDetailHome(
        planId: String,
        responseCallback: RequestCallback<PlanDetailBean>
    ) {
        // Takes the same planId as getOfficialPlanDetail but calls a different endpoint, whose
        // result is a PlanDetailBean instead of a BasePlanInfo.
        execute(service.getOfficialPlanDetailHome(planId), responseCallback)
    }


    /**
     * 分页获取官方类型计划的收听内容列表，第一页以外静默加载
     */
    fun getOfficialPlanAudio(
            planId: String,
            pageIndex: Int,
            pageSize: Int,
            responseCallback: RequestCallback<BasePageArrayBean<List<OfficialPlanAudioBean>>>
    ) {
        // The third argument is pageIndex > 1. Page 1 gives false, page 2 or later gives true, and
        // a pageIndex of 0 or below also gives false.
        execute(service.getOfficialPlanAudio(planId, pageIndex, pageSize), responseCallback, pageIndex > 1)
    }
}
