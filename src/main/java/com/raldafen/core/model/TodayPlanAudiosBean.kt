/*
 * One day of a plan, with its audio books, week position, weekday, and creation time stored as a
 * Long.
 */
package com.raldafen.core.model

class TodayPlanAudiosBean : BasePlanInfo() {

    var audioList: List<AudioBean>? = null               // 有声书列表

    var planAt: String = ""                 // 今天是第多少周
    var planWeek: Int = 0                 // 每周的名称 如：周二
    var audioCount: Int = 0               // 当天的有声书数量
    var createTime: Long = 0              // 创建时间
}
