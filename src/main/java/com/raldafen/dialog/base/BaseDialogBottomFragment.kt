/*
 * Pins a dialog fragment's window to the bottom edge at full screen width and content height, with
 * its own window animation style. The title is removed while the dialog is built, outside-tap
 * cancel and a transparent background are set once the view exists, and the window layout is
 * reapplied on every resume.
 */
package com.raldafen.dialog.base

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.raldafen.R
import com.raldafen.ui.base.BaseDialogFragment

open class BaseDialogBottomFragment : BaseDialogFragment() {
    open override fun onResume() {
        super.onResume()
        val mWindow: Window? = dialog?.window
        mWindow?.let {
            val mParams: WindowManager.LayoutParams = it.attributes
            mParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            // 动画
            mParams.windowAnimations = R.style.dialogBottomInAnimation
            // Read on each resume, so the width follows the current display width.
            mParams.width = resources.displayMetrics.widthPixels
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Assigning the attributes back is what makes the window apply the changed params.
            it.attributes = mParams
        }
    }

    // The title is turned off before the dialog gets its content, the only time a window allows it.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestNoTitle()

    }

    private fun requestNoTitle() {
        val window = dialog?.window
        if (window != null) {
            dialog?.setCanceledOnTouchOutside(true)  //点击外部可以取消
            // A fully transparent background replaces the default dialog frame, so only the
            // content layout shows.
            window.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    open override fun onDestroyView() {
        super.onDestroyView()
    }
}
