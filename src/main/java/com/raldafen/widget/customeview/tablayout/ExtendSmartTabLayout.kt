/*
 * A SmartTabLayout that adds setTabTitle, which renames a tab in place and resets its typeface to
 * the default.
 */
package com.raldafen.widget.customeview.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.ogaclejapan.smarttablayout.SmartTabLayout

class ExtendSmartTabLayout : SmartTabLayout {

    constructor(context: Context) : super(context)

    fun setTabTitle(index: Int, title: String) {
        val tab = getTabAt(index)
        // A tab view that is not a TextView, or a null result for an index with no tab, is left
        // unchanged.
        if (tab is TextView) {
            tab.typeface = Typeface.DEFAULT
            tab.text = title
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
