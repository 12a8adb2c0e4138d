/*
 * Date info for the plan view: weekday name, today's date and plan count.
 */
package com.raldafen.core.model

class TodayPlanTimeBean {

    var dayOfWeek: String = ""                 // 每周的名称 如：周二
    var today: String = ""                    // 今天
    var planCount: Int = 0

}
