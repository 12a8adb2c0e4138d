/*
 * A full-width popup that lists bound devices from a DeviceViewModel and shows the default
 * device's name and online state. onCreateContentView drives everything: it creates the view model
 * and its observer, builds the adapter over the model's device list, connects list changes to the
 * adapter, triggers a refresh, then inflates the layout and wires the rows. Picking a list item
 * makes that device the default, while the manager and add rows open their activities and close
 * the popup.
 */
package com.raldafen.widget

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.adapter.BindedDeviceAdapter
import com.raldafen.core.extend.drawableStartEnd
import com.raldafen.core.viewmodel.DeviceViewModel
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.ui.device.bind.scan.BindDeviceScanActivity
import com.raldafen.ui.device.manager.DeviceManagerActivity
import razerdp.basepopup.BasePopupWindow

class DeviceHomeActionPopup(context: Context) : BasePopupWindow(
        context,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
) {

    private var deviceNameView: TextView? = null
    private var deviceListView: RecyclerView? = null
    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var bindedDeviceAdapter: BindedDeviceAdapter

    /**
     * Must run before anything touches deviceViewModel, since this is where the lateinit field
     * gets assigned.
     */
    private fun observeDefaultDevice() {
        deviceViewModel = DeviceViewModel()
        deviceViewModel.defaultDeviceLiveData.observeForever {
            // Emissions that arrive while the popup is hidden are skipped, so the name row keeps
            // what it last showed, or the empty text set at inflation.
            if (this.isShowing) {
                deviceNameView?.run {
                    // Only the value 1 counts as online; any other value gets the offline text and
                    // icon.
                    if (it.isOnline ==1) {
                        this.text = "${it.devName}在线"
                        this.drawableStartEnd(R.drawable.icon_device_online, R.drawable.icon_home_drop)
                    } else {
                        this.text = "${it.devName}离线"
                        this.drawableStartEnd(R.drawable.icon_device_offline, R.drawable.icon_home_drop)
                    }
                }
            }
        }
    }

    override fun onCreateContentView(): View {
        observeDefaultDevice()
        bindedDeviceAdapter = BindedDeviceAdapter(deviceViewModel.deviceList).apply {
            // The adapter is built over deviceList, so a clicked position indexes the same list
            // the view model holds.
            setOnItemClickListener { _, _, position ->
                deviceViewModel.setDeviceDefault(position)
            }
        }
        deviceViewModel.apply {
            // The callback is attached before refreshDeviceList(), so loaded devices reach the
            // adapter.
            deviceList.addOnListChangedCallback(DynamicChangeCallback<androidx.databinding.ObservableList<com.raldafen.core.model.DeviceBean>>(bindedDeviceAdapter))
            refreshDeviceList()
        }
        return createPopupById(R.layout.dialog_home_device_action).apply {
            deviceNameView = findViewById(R.id.tv_deviceName)
            deviceListView = findViewById(R.id.rv_deviceList)
            deviceNameView?.text = ""
            deviceListView?.adapter = bindedDeviceAdapter
            deviceListView?.layoutManager = LinearLayoutManager(this@DeviceHomeActionPopup.context)
            findViewById<View>(R.id.tv_deviceManager).setOnClickListener {
                // If context is null, the tap does nothing and the popup stays open.
                this@DeviceHomeActionPopup.context?.let {
                    DeviceManagerActivity.goTo(it)
                    dismiss()
                }
            }
            findViewById<View>(R.id.tv_addDevice).setOnClickListener {
                this@DeviceHomeActionPopup.context?.let {
                    it.startActivity(Intent(it, BindDeviceScanActivity::class.java))
                    dismiss()
                }
            }
            findViewById<View>(R.id.tv_deviceName).setOnClickListener {
                dismiss()
            }
        }.also {
            setAutoLocatePopup(true)
            setBackground(0)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
