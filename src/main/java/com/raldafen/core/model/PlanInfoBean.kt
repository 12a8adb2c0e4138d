/*
 * Extends the base plan info with a user id and audio and album counts.
 */
package com.raldafen.core.model

class PlanInfoBean : BasePlanInfo() {

    var uid: String? = null
    var audioCount = 0
    var albumCount = 0

}
