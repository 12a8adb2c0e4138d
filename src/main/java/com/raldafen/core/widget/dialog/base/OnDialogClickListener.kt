package com.raldafen.core.widget.dialog.base

interface OnDialogClickListener {
    fun onClick()
}
