/*
 * A base screen for the device-binding steps sets the top bar's title and submit button from
 * overridable getters. The submit button calls skip(), which hands control to the hosting
 * BindDeviceActivity. Subclasses call check() to confirm Bluetooth, GPS and WiFi before they go
 * on.
 */
package com.raldafen.ui.device.bind.origin

import android.os.Bundle
import android.view.View
import com.raldafen.core.extend.bluetoothOpened
import com.raldafen.core.extend.gpsOpened
import com.raldafen.core.extend.wifiIsConnected
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.ui.base.BaseFragment

open class BaseBindDeviceFragment : BaseFragment() {

    private fun showBluetoothGpsDialog() {
        val dialog = MessageDialog()
        dialog.setContent("请先打开手机蓝牙和GPS")
        dialog.setPositiveText("确认")
        dialog.setNegativeText("")
        showDialog(dialog)
    }

    private fun showWifiDialog() {
        val dialog = MessageDialog()
        dialog.setContent("请先将手机连接WiFi\n（暂不支持5G频段WiFi）")
        dialog.setPositiveText("确认")
        dialog.setNegativeText("")
        showDialog(dialog)
    }

    /**
     * When context is null, both guards are skipped and the method returns true. Bluetooth and GPS
     * are checked first, so the WiFi dialog only appears once both are on, and at most one dialog
     * is shown per call.
     */
    protected fun check(): Boolean {
        if (context != null && (!context!!.bluetoothOpened() || !context!!.gpsOpened())) {
            showBluetoothGpsDialog()
            return false
        }
        if (context != null && !context!!.wifiIsConnected()) {
            showWifiDialog()
            return false
        }
        return true
    }

    /**
     * The top-bar submit button, labelled by getSubmitBtnText, leaves the flow rather than
     * submitting anything.
     */
    override fun onSubmitBtnClick() {
        skip()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop(getTitle())
        showTopBarSubmitBtn(getSubmitBtnText())
    }

    /**
     * The safe cast makes this a no-op when the fragment is hosted by any other activity.
     */
    protected fun skip() {
        (activity as? BindDeviceActivity)?.onSkip()
    }

    /**
     * Subclasses override this and getTitle; onViewCreated reads both once, when the view is
     * created.
     */
    protected open fun getSubmitBtnText(): String {
        return "取消"
    }

    protected open fun getTitle(): String {
        return "绑定设备"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
