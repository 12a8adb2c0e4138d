package com.raldafen.core.http.basis

/**
 * Paging facts that come beside a page's list.
 */
open class ResponseExtra {
    var total: Int = 0
    var hasNextPage: Boolean = false
}
