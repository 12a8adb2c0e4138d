/*
 * Today's plan, with its time info and an optional list of plan entries.
 */
package com.raldafen.core.model

class TodayPlanBean {
    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var todayPlanInfo : TodayPlanTimeBean
    var todayPlanList: MutableList<TodayPlanListBean>? = null
}
