/*
 * Result holding a repeat count, defaulting to 0, and optional repeat IDs.
 */
package com.raldafen.core.model

class CheckPlanRepeatResBean {
    var repeatCount = 0
    var repeatIds:List<String>? = null
}
