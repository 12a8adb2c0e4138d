package com.raldafen.core.widget.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * A round cover that turns like a record while the audio plays: start turns it (on from where it
 * stopped), pause holds it where it is.
 */
open class RotateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val rotateAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
        duration = 20000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }
    private val clipPath = Path()

    fun start() {
        if (rotateAnimator.isStarted) rotateAnimator.resume() else rotateAnimator.start()
    }

    fun pause() {
        rotateAnimator.pause()
    }

    /** Radius of the round image; subclasses keep a band outside it for their borders. */
    protected open fun imageRadius(): Float = Math.min(width, height) / 2f

    override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        clipPath.addCircle(width / 2f, height / 2f, imageRadius(), Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotateAnimator.cancel()
    }
}
