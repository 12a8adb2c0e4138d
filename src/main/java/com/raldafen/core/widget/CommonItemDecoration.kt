package com.raldafen.core.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable as a divider after each item for which drawDecoration is true (all but the
 * last by default), below the item in a vertical list and to its right in a horizontal one.
 */
open class CommonItemDecoration(
    private val drawable: Drawable,
    private val orientation: Int = LinearLayoutManager.VERTICAL
) : RecyclerView.ItemDecoration() {

    open fun drawDecoration(currPosition: Int, itemCount: Int): Boolean = currPosition < itemCount - 1

    private fun draws(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && drawDecoration(position, parent.adapter?.itemCount ?: 0)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!draws(view, parent)) return
        if (orientation == LinearLayoutManager.VERTICAL) outRect.bottom = drawable.intrinsicHeight
        else outRect.right = drawable.intrinsicWidth
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!draws(child, parent)) continue
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawable.setBounds(child.left, child.bottom, child.right, child.bottom + drawable.intrinsicHeight)
            } else {
                drawable.setBounds(child.right, child.top, child.right + drawable.intrinsicWidth, child.bottom)
            }
            drawable.draw(c)
        }
    }
}
