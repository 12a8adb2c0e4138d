/*
 * Pins a dialog fragment's window to the top edge at full screen width and content height, and
 * reapplies that layout on every resume. requestNoTitle is left for subclasses to call; it also
 * enables outside-tap cancel and clears the background.
 */
package com.raldafen.dialog.base

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.raldafen.ui.base.BaseDialogFragment

open class BaseDialogTopFragment : BaseDialogFragment() {
    private fun setWindowStyle() {
        val mWindow = dialog?.window
        mWindow?.let {
            val params = it.attributes
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            params.width = resources.displayMetrics.widthPixels
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Writing the attributes back is what applies the changed gravity and size.
            it.attributes = params
        }
    }


    open override fun onResume() {
        super.onResume()
        setWindowStyle()
    }

    protected fun requestNoTitle() {
        val window = dialog?.window
        if (window != null) {
            dialog?.setCanceledOnTouchOutside(true)  //点击外部可以取消
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    open override fun onDestroyView() {
        super.onDestroyView()
    }
}
