/*
 * A clickable text span that draws its text in a fixed link color with no underline and, when
 * tapped, opens its URL in WebViewActivity.
 */
package com.raldafen.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.raldafen.ui.common.WebViewActivity

internal class LinkClickableSpan(private val url: String) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.run {
            color = Color.parseColor("#0064E6")
            isUnderlineText = false
        }
    }

    /**
     * Launches the page with the context of the view that was tapped.
     */
    override fun onClick(widget: View) {
        WebViewActivity.navTo(widget.context, url)
    }
}
