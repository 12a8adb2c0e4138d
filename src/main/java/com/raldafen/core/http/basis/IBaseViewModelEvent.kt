/*
 * Declares the loading, toast, close and session-expiry actions a view offers to callers.
 */
package com.raldafen.core.http.basis

interface IBaseViewModelEvent {
    fun showLoading() {
        showLoading("")
    }

    fun showLoading(msg: String)

    fun dismissLoading()

    fun showToast(msg: String?)

    fun finishView()

    fun pop()

    fun showTokenInvalidDialog()
}
