/*
 * Identifies a target button by id and number, defaulting to empty and zero.
 */
package com.raldafen.core.model

class KeySortBean {
    /***targetButtonId*/
    var targetButtonId: String = ""

    /***targetButtonNumber*/
    var targetButtonNumber: Int = 0
}
