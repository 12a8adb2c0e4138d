package com.raldafen.core.model

/**
 * Times and repeat days are plain strings; no format is checked here.
 */
class PlanCheckBean {

    /** 计划策略 */
    var planId: String = ""

    /*开始时间*/
    var startTime: String = ""

    /*结束时间*/
    var endTime: String = ""

    /**
     * 重复    0 - 6
     * 0星期天，1星期一
     * 每天仅一次
     */
    var repeatDays: String = ""

}
