/*
 * Shows a message dialog whose body is one scrollable TextView holding content, with helpers that
 * recolor the two buttons through the base class.
 */
package com.raldafen.core.widget.dialog

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.raldafen.core.R
import com.raldafen.core.widget.dialog.base.BaseDialogFragment

open class MessageDialog : BaseDialogFragment() {

    override fun getContentView(): View? {

        // With empty content no layout is inflated and the method returns null.
        return if (content.isNotEmpty()) {
            LayoutInflater.from(activity).inflate(R.layout.dialog_message, null).apply {
                findViewById<TextView>(R.id.tvContent).apply {
                    // Lets text longer than the view scroll inside it.
                    movementMethod = ScrollingMovementMethod.getInstance()
                    text = content
                }
            }
        } else null
    }

    @Suppress("unused")
    fun setNegativeTextGray() {
        setNegativeTextColor(GRAY_TEXT_COLOR)
    }

    @Suppress("unused")
    fun setPositiveTextBlue() {
        setPositiveTextColor(BLUE_TEXT_COLOR)
    }

    /**
     * Besides turning the positive text red, this also turns the negative text blue.
     */
    @Suppress("unused")
    fun setPositiveTextRed() {
        setNegativeTextColor(BLUE_TEXT_COLOR)
        setPositiveTextColor(RED_TEXT_COLOR)
    }
}
