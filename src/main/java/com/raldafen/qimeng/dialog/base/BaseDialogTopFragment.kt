/*
 * Pins a dialog fragment to the top of the screen at full screen width. Each time it resumes,
 * `onResume` rewrites the window's layout params: top-centred gravity, a width equal to the
 * display width, and wrap-content height. The coroutine scope and main dispatcher are built lazily
 * on first use. Subclasses call `requestNoTitle` to drop the title bar, which Android only accepts
 * before the window content is created.
 */
package com.raldafen.qimeng.dialog.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.raldafen.qimeng.ui.base.BaseDialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * Dialog的基类
 */
open class BaseDialogTopFragment : BaseDialogFragment() {
    private val lifecycleCoroutineScopeDelegate = lazy { GlobalScope }
    /**
     * `createDefaultMainDispatcher` runs only when `mainDispatcher` is first read, not when the
     * fragment is constructed.
     */
    private val mainDispatcherDelegate = lazy { createDefaultMainDispatcher() }
    override val lifecycleCoroutineScope: GlobalScope by lifecycleCoroutineScopeDelegate
    override val mainDispatcher: HandlerDispatcher by mainDispatcherDelegate
    override fun onResume() {
        super.onResume()
        val window: Window? = dialog?.window
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP//设置dialog 在布局中的位置
            // Width is in pixels: on a screen 1080 px wide, the dialog is 1080 px wide.
            params.width = resources.displayMetrics.widthPixels //控制dialog的宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back to the window is what applies the changes above.
            it.attributes = params
        }
    }

    protected fun requestNoTitle() {
        dialog?.let {
            it.window?.let { window ->
                it.setCanceledOnTouchOutside(true)
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
