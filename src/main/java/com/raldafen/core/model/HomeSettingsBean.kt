/*
 * Holds one entry of a settings or home menu list: an optional drawable icon, a label, an integer
 * type code from the constants below, and an optional text value.
 */
package com.raldafen.core.model

import androidx.annotation.DrawableRes

class HomeSettingsBean(@DrawableRes var iconId: Int, var name: String, var type: Int, var value: String = "") {

    /**
     * Builds an entry without an icon (icon id 0) and with an empty value.
     */
    constructor(name: String, type: Int) : this(0, name, type, "")

    var isShowDivide = false
        set(value) {
            field = value
            this.isShowLine = false
        }
    //是否展示行间距
    var isShowLine = true

    /**
     * Type codes step by tens, so each menu entry kind has its own integer for the type field.
     */
    companion object {
        const val CODE_COLLECTED = 10
        const val CODE_SUBSCRIBED = 20
        const val CODE_ORDER = 30
        const val CODE_HOME_PAGE = 40
        const val CODE_KEY_BIND = 50
        const val CODE_FUN_SHOW = 60
        const val CODE_HELP = 70
        const val CODE_CONTACT_ME = 80
        const val CODE_ABOUT_ME = 90
        const val CODE_SETTINGS = 100
        const val CODE_BABY = 110
        const val CODE_ADDRESS = 120
        const val CODE_RESET_PWD = 130
        const val CODE_BIND_DEVICE = 140
        const val CODE_DEVICE_INFO = 160
        const val CODE_DEBUG_INFO = 170
        const val CODE_MAX_VOLUME = 150
        const val CODE_WALLET = 180
    }
}
