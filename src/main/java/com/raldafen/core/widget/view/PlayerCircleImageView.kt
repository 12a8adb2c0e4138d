package com.raldafen.core.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * The player's turning cover, ringed like a record: a thin border round the image (centre border)
 * and an outer band in two tones, the inner one of which may be left out.
 */
class PlayerCircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RotateImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val density = resources.displayMetrics.density
    private val centerBorderWidth = 3 * density
    private val outBorderWidth = 8 * density
    private var centerBorderColor = Color.WHITE
    private var outBorderColor = Color.WHITE
    private var outBorderInnerColor: Int? = Color.parseColor("#66FFFFFF")

    fun setCenterBorderColor(color: Int) {
        centerBorderColor = color
        invalidate()
    }

    fun setOutBorderColor(color: Int) {
        outBorderColor = color
        invalidate()
    }

    fun setOutBorderInnerColorGone() {
        outBorderInnerColor = null
        invalidate()
    }

    override fun imageRadius() = super.imageRadius() - outBorderWidth - centerBorderWidth

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = super.imageRadius()
        paint.strokeWidth = centerBorderWidth
        paint.color = centerBorderColor
        canvas.drawCircle(cx, cy, imageRadius() + centerBorderWidth / 2, paint)
        // outer band: outer half in the border colour, inner half in the inner tone unless gone
        paint.strokeWidth = outBorderWidth / 2
        paint.color = outBorderColor
        canvas.drawCircle(cx, cy, radius - outBorderWidth / 4, paint)
        outBorderInnerColor?.let {
            paint.color = it
            canvas.drawCircle(cx, cy, radius - outBorderWidth * 3 / 4, paint)
        }
    }
}
