package com.raldafen.core.model

/**
 * One row of a menu: its text and the drawable shown beside it.
 */
class ListIconBean {
    var title: String = ""
    var iconId: Int = 0
}
