/*
 * Audio record extended with weekday and day-number strings, both empty by default.
 */
package com.raldafen.core.model

class OfficialPlanAudioBean : AudioBean() {
    /**
     * 星期(1表示星期一)
     */
    var weekStr: String = ""

    /**
     * 号数
     */
    var dayStr: String = ""

}
