/*
 * Paged play-list request; type defaults to -1 and objId to empty.
 */
package com.raldafen.core.model

class PlayListReqBean : BasePageReqBean() {
    var type = -1
    var objId = ""
}
