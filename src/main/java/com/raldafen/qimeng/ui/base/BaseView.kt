/*
 * Builds a dialog saying the account is now signed in on another phone; its only button sets
 * UserManager to logged out and calls logoutUnClearAccount with the given context.
 */
package com.raldafen.qimeng.ui.base

import android.content.Context
import app.data.account.user.UserManager
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.handler.ActivityHandler

private fun getTokenInvalidDialogReal(context: Context): MessageDialog {
    val dialog = MessageDialog()
    dialog.setMessage("当前账号已在其他手机登录，请重新登录")
    dialog.setTitle("")
    dialog.setPositiveText("确定")
    dialog.setClickListener(object : ConfirmClickListener {
        override fun onClick() {
            UserManager.setLoggedIn(false)
            ActivityHandler.getInstanceLazy().logoutUnClearAccount(context)
        }
    })
    // Neither back nor outside taps close it, so the confirm button is the only way out.
    dialog.isCancelable = false
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}
