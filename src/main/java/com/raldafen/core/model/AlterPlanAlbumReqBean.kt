/*
 * Change request that inherits MacReqBean's fields and adds a plan id and album ids.
 */
package com.raldafen.core.model

class AlterPlanAlbumReqBean: MacReqBean() {
    var planId: String = ""
    var albumIds: String = ""
}
