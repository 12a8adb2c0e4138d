/*
 * Groups a week list and a plan list into one object.
 */
package com.raldafen.core.model

class TodayPlanListNewResBean(
    val weekList: List<TodayPlanWeekBean>,
    val planList: List<TodayPlanListNewBean>
)
