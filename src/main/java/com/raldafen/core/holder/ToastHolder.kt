/*
 * Shows centred toasts with the Application held in ContextHolder, so these methods must only run
 * after InitHolder.init. One layout shows plain hints, another shows an icon above text, and
 * showToast falls back to a stock toast. The check methods gate device features on DeviceCache.
 * When no default device is bound, they show a hint and return false. checkDeviceWithToast also
 * refuses an offline device.
 */
package com.raldafen.core.holder

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.raldafen.core.R
import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.extend.drawableTop

object ToastHolder {

    fun showError(hint: String) {
        showHintToast(hint)
    }

    fun showCollectSuccess() {
        showActionToast(R.drawable.ic_success, "已收藏")
    }

    fun showDeviceOffline() {
        showHintToast("设备不在线哦")
    }

    fun showActionToast(@DrawableRes iconId: Int, hint: String) {
        val context = ContextHolder.context
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // The view is inflated with a null root because the toast takes ownership of it, and the
        // layout must contain tv_toast.
        val inflate = LayoutInflater.from(context).inflate(R.layout.toast_action, null)
        val tvToast: TextView = inflate.findViewById(R.id.tv_toast)
        tvToast.text = hint
        tvToast.drawableTop(iconId)
        toast.view = inflate
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    fun checkHasDeviceWithToast(): Boolean {
        return if (DeviceCache.defaultDevice == null) {
            showBindDeviceToast()
            false
        } else true
    }

    /**
     * The missing-device case is checked first, so an unbound device shows the bind hint, never
     * the offline toast.
     */
    fun checkDeviceWithToast(): Boolean {
        return if (DeviceCache.defaultDevice == null) {
            showBindDeviceToast()
            false
        } else if (!DeviceCache.defaultDeviceIsOnline) {
            showDeviceOffline()
            false
        } else true
    }

    private fun showBindDeviceToast() {
        showHintToast("请先绑定设备哦")
    }

    private fun showHintToast(hint: String) {
        val context = ContextHolder.context
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        val inflate = LayoutInflater.from(context).inflate(R.layout.toast_no_device, null)
        val tvHint: TextView = inflate.findViewById(R.id.tv_hint)
        tvHint.text = hint
        toast.view = inflate
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    public fun showToast(msg: String) {
        Toast.makeText(ContextHolder.context, msg, Toast.LENGTH_SHORT).show()
    }

}
