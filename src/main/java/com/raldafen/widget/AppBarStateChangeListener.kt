/*
 * Turns AppBarLayout scroll offsets into three coarse states and calls onStateChanged only when
 * the state differs from the last one seen, so subclasses get one callback per transition instead
 * of one per offset.
 */
package com.raldafen.widget

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    companion object {
        const val EXPANDED = 20
        const val COLLAPSED = 30
        const val IDLE = 10
    }

    /**
     * Starts at IDLE, so a first offset partway through the scroll range produces no callback.
     */
    private var currentState = IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {
            if (currentState != EXPANDED) {
                onStateChanged(appBarLayout, EXPANDED)
            }
            currentState = EXPANDED
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (currentState != COLLAPSED) {
                onStateChanged(appBarLayout, COLLAPSED)
            }
            currentState = COLLAPSED
        } else {
            if (currentState != IDLE) {
                onStateChanged(appBarLayout, IDLE)
            }
            currentState = IDLE
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: Int)

}
