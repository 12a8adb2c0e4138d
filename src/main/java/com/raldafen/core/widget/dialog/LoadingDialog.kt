/*
 * Shows a modal spinner that rotates one image a full turn each second for as long as the dialog
 * is visible. start sets the cancel rules and restarts the rotation before showing, and both
 * cancel and dismiss stop it.
 */
package com.raldafen.core.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.raldafen.core.R

class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogTheme) {
    /**
     * This must stay above the fields, because property initializers and init blocks run in order,
     * and findViewById would find no view before the layout is set.
     */
    init {
        setContentView(R.layout.dialog_loading)
    }

    private val loadingImage: ImageView = findViewById(R.id.iv_loading)
    private val rotateAnimation: RotateAnimation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
        repeatMode = Animation.RESTART
    }

    override fun cancel() {
        super.cancel()
        rotateAnimation.cancel()
        loadingImage.clearAnimation()
    }

    override fun dismiss() {
        super.dismiss()
        rotateAnimation.cancel()
        loadingImage.clearAnimation()
    }

    fun start(cancelable: Boolean = false, canceledOnTouchOutside: Boolean = false) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Clearing first makes a repeated start begin again from 0 degrees.
        loadingImage.clearAnimation()
        loadingImage.startAnimation(rotateAnimation)
        show()
    }
}
