/*
 * One plan entry keyed by day index, with an optional rectangle for its drawn bounds and an
 * ellipsis flag.
 */
package com.raldafen.core.model

import android.graphics.RectF

class PlanListBean {
    var planId: String = ""
    var dayIndex: Int = 0
    var planName: String = ""
    var planStartTime: String = ""
    var planEndTime: String = ""
    var color: String = ""
    var playModel: Int = 0

    var rectF: RectF? = null

    /**
     * 是否显示省略号
     */
    var isEllipsis = false
}
