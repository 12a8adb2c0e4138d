/*
 * Holds one day's entry in a weekly plan, with that day's plan items.
 */
package com.raldafen.core.model

class WeekPlanListBean {
    var dayIndex = 0   // 天参数
    /**
     * Starts null rather than empty, so readers must handle a missing list.
     */
    var planList : MutableList<PlanListBean>? = null  // 该天的计划内容
    var dayTime = ""
    var dayDesc = ""
}
