/*
 * A full-width, content-height popup built from dialog_empty_device_action; its device-name row
 * only closes it, and its add row opens BindDeviceScanActivity before closing.
 */
package com.raldafen.widget

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.raldafen.R
import com.raldafen.ui.device.bind.scan.BindDeviceScanActivity
import razerdp.basepopup.BasePopupWindow

class DeviceEmptyActionPopup(context: Context) : BasePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    init {
        findViewById<View>(R.id.tv_deviceName).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_addDevice).setOnClickListener {
            context.startActivity(Intent(context, BindDeviceScanActivity::class.java))
            dismiss()
        }
        setAutoLocatePopup(true)
        setBackground(0)
        // Height is set to wrap content again after setup, matching the height passed to the
        // constructor.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_empty_device_action)
    }
}
