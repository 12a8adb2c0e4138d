/*
 * Open paging request base with page, limit and key, defaulting to 0, 0 and empty.
 */
package com.raldafen.core.model

open class BasePageReqBean {
    var page: Int = 0
    var limit: Int = 0
    var key: String = ""
}
