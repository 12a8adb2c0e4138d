/*
 * An item decoration that asks CommonItemDecoration to decorate only the last position. It uses
 * either a given drawable or the default bottom divider resource.
 */
package com.raldafen.core.widget

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.raldafen.core.R

/**
 * 该条目装饰器只在底部绘制分割线
 */
class BottomItemDecoration : CommonItemDecoration {
    constructor(
            drawable: Drawable
    ) : super(drawable,1)
    constructor(context: Context) : this(ContextCompat.getDrawable(context, R.drawable.divider_common_bottom)!!)

    /**
     * With itemCount 5 only position 4 returns true, and with itemCount 0 no position does.
     */
    override fun drawDecoration(currPosition: Int, itemCount: Int): Boolean = currPosition==itemCount-1
}
