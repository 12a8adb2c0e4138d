/*
 * Builds the message dialog for an invalidated login. Confirming it turns off auto login and calls
 * ActivityHandler.logoutUnClearAccount.
 */
package com.raldafen.ui.base

import android.content.Context
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.handler.ActivityHandler

internal fun createTokenInvalidDialog(context: Context): MessageDialog = MessageDialog().apply {
    setContent("当前账号已在其他手机登录，请重新登录")
    setNegativeText("")
    setPositiveText("确定")
    setOnPositiveClickListener(object : OnDialogClickListener {
        override fun onClick() {
            // autoLogin is set to false before logout runs.
            AccountCache.autoLogin = false
            ActivityHandler.INSTANCE.logoutUnClearAccount(context)
        }
    })
    // DialogFragment.isCancelable false blocks cancelling with back.
    isCancelable = false
    setOutsideTouchableDialog(false)
}
