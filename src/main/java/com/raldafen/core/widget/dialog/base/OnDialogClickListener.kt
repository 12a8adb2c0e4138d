/*
 * A single callback for a dialog button click, usable as a lambda.
 */
package com.raldafen.core.widget.dialog.base

fun interface OnDialogClickListener {
    fun onClick()
}
