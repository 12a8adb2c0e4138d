/*
 * Builds two-option CommonListDialog instances: a yes/no choice for plan auto-play, and a
 * cover-image source choice between taking a photo and picking from the phone album.
 */
package com.raldafen.dialog

import com.raldafen.dialog.base.CommonListDialog

fun getPlanAutoPlayDialog(): CommonListDialog {
    val list = mutableListOf<String>()
    list.add("是")
    list.add("否")
    val dialog = CommonListDialog.newInstance(list)
    return dialog
}

fun getCoverSourceDialog(): CommonListDialog {
    val list = mutableListOf<String>()
    list.add("拍摄")
    list.add("从手机相册选择")
    val dialog = CommonListDialog.newInstance(list)
    return dialog
}
