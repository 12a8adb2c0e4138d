/*
 * Shows two device lists: the devices already bound, from the view model's deviceList, and the
 * devices found by a UDP search, kept in deviceScannedList. Each list has its own RecyclerView,
 * and a DynamicChangeCallback keeps that view in step with its list. onResume clears the scanned
 * list, refreshes the bound list, spins the scan icon and starts the listener. onStop cancels the
 * animation and releases the listener. Binding and unbinding both go through a confirm dialog, and
 * a successful bind code from the view model triggers a refresh of the bound list.
 */
package com.raldafen.ui.device.manager

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.raldafen.R
import com.raldafen.adapter.BindedDeviceActionAdapter
import com.raldafen.adapter.DeviceScanAdapter
import com.raldafen.core.device.DeviceUdpListener
import com.raldafen.core.device.DeviceUdpListener.OnSearchDeviceListener
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.DeviceBean
import com.raldafen.core.model.DeviceScanResultBean
import com.raldafen.core.viewmodel.DeviceViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import androidx.databinding.ObservableList
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.device.bind.origin.BindDeviceActivity

class DeviceManagerActivity : BaseActivity() {

    @BindView(R.id.rv_bindedDeviceList)
    lateinit var rv_bindedDeviceList: RecyclerView

    @BindView(R.id.rv_deviceList)
    lateinit var rv_deviceList: RecyclerView

    @BindView(R.id.iv_scan)
    lateinit var iv_scan: ImageView

    @BindView(R.id.tv_deviceTotal)
    lateinit var tv_deviceTotal: TextView

    @BindView(R.id.tv_bindedDeviceTotal)
    lateinit var tv_bindedDeviceTotal: TextView

    private lateinit var valueAnimator: ValueAnimator
    /**
     * Assigned only in initViewModel, so that must run before initBindedDeviceList or onResume
     * reads it; otherwise the lateinit access throws.
     */
    private lateinit var deviceViewModel: DeviceViewModel
    /**
     * The adapter below wraps this same list instance, so it sees every add and clear through the
     * callback added in initDeviceList.
     */
    private val deviceScannedList = ObservableArrayList<DeviceScanResultBean>()
    private val deviceScanAdapter = DeviceScanAdapter(deviceScannedList)
    private val deviceUdpListener = DeviceUdpListener()
    /**
     * Kept so onDestroy can detach it. The list it watches belongs to the view model, which
     * survives this activity on a configuration change and would otherwise keep this adapter
     * reachable.
     */
    private var bindedListCallback: DynamicChangeCallback<ObservableList<DeviceBean>>? = null

    override fun initViewModel(): BaseViewModel? {
        deviceViewModel = getViewModel(this,DeviceViewModel::class.java)

        // When the bound count changes, the header is updated and the scanned list is merged
        // against the new bound list. The scanned total is then redrawn, because mergeDevice is
        // given that list.
        deviceViewModel.deviceSizeLiveData.observe(this , Observer{
            tv_bindedDeviceTotal.text = "已绑定设备(${it})"
            deviceViewModel.mergeDevice(deviceViewModel.deviceList , deviceScannedList)
            updateDeviceTotal()
        })

        deviceViewModel.actionLiveData.observe(this , Observer {
            // 10: a device was bound
            if (it == DeviceViewModel.CODE_BIND_SUCC) {
                showToast("绑定成功")
                // Reloading the bound list makes the new device appear there; any other action
                // code is ignored by this observer.
                deviceViewModel.refreshDeviceList()
            }
        })

        return deviceViewModel
    }

    /**
     * Only onFoundDevice acts; onFoundDeviceAll is left empty.
     */
    private var onSearchDeviceListener = object : OnSearchDeviceListener{
        override fun onFoundDeviceAll(deviceMac: String, productDeviceName: String, realDeviceName: String) {
        }

        override fun onFoundDevice(deviceMac: String, productDeviceName: String, realDeviceName: String) {
             // add the device to unbinded list
             deviceScannedList.add(DeviceScanResultBean(productDeviceName , deviceMac))
             // The merge runs on every found device, so each new result is checked against the
             // current bound list at once.
             deviceViewModel.mergeDevice(deviceViewModel.deviceList , deviceScannedList)
             updateDeviceTotal()
        }
    }

    companion object {
        fun goTo(context: Context) {
            val intent = Intent(context, DeviceManagerActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_manager)

        localBindView()
        initTopBarFinish("设备管理")
        showTopBarSubmitBtn("绑定设备")

        initBindedDeviceList()
        initDeviceList()
        updateDeviceTotal()
    }

    override fun onResume() {
        super.onResume()
        startAnimation()
        deviceViewModel.refreshDeviceList()

        // Clearing first means the list holds only devices heard since this resume. For example,
        // three devices heard before a pause become zero, and the total reads 0 until new ones
        // arrive.
        deviceScannedList.clear()
        updateDeviceTotal()
        // The handler is attached before startListener, so no result arrives without one.
        deviceUdpListener.onSearchDeviceListener = onSearchDeviceListener
        deviceUdpListener.startListener()

    }

    override fun onStop() {
        super.onStop()
        stopAnimation()
        // Releasing here pairs with startListener in onResume; coming back to the screen starts a
        // fresh search.
        deviceUdpListener.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the callback stops the view model's list from updating an adapter whose views
        // are gone.
        bindedListCallback?.let { deviceViewModel.deviceList.removeOnListChangedCallback(it) }
        bindedListCallback = null
    }

    override fun onSubmitBtnClick() {
        BindDeviceActivity.goTo(this, BindDeviceActivity.ACTION_FINISH)
    }

    private fun initDeviceList() {
        deviceScanAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = deviceScannedList[position]
            val dialog = MessageDialog()
            dialog.setContent("确定绑定并使用设备：\n${bean.devName} ？")
            dialog.setOnPositiveClickListener(object : OnDialogClickListener{
                override fun onClick() {
                    // The device is taken when the dialog was opened, not re-read by position.
                    bindScannedDevice(bean)
                }
            })
            showDialog(dialog)
        }
        rv_deviceList.layoutManager = LinearLayoutManager(this)
        rv_deviceList.adapter = deviceScanAdapter

        // Without this callback, adds to deviceScannedList would not reach the RecyclerView. The
        // scan icon's animator is also set up here, after the lists.
        deviceScannedList.addOnListChangedCallback(DynamicChangeCallback<ObservableList<DeviceScanResultBean>>(deviceScanAdapter))
        initAnimator()
    }

    private fun bindScannedDevice(bean: DeviceScanResultBean){
        deviceViewModel.bindDevice(bean.devMac, bean.devName, false)
    }

    private fun initBindedDeviceList() {
        rv_bindedDeviceList.layoutManager = LinearLayoutManager(this)

        val list = deviceViewModel.deviceList
        val adapter = BindedDeviceActionAdapter(list)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_unbind -> {
                    // The device is read by position when the button is tapped, so the dialog
                    // keeps acting on that DeviceBean even if the list shifts while it is open.
                    showUnbindDialog(deviceViewModel.deviceList[position])
                }
            }
        }

        val callback = DynamicChangeCallback<ObservableList<DeviceBean>>(adapter)
        bindedListCallback = callback
        deviceViewModel.deviceList.addOnListChangedCallback(callback)
        rv_bindedDeviceList.adapter = adapter
    }

    private fun showUnbindDialog(device: DeviceBean) {
        val dialog = MessageDialog()
        dialog.setContent("确定解除绑定设备：\n${device.devName}?")
        dialog.setPositiveText("解绑")
        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                deviceViewModel.unbindDevice(device.devMac)
            }
        })
        showDialog(dialog)
    }

    private fun updateDeviceTotal(){
        tv_deviceTotal.text = "可绑定设备(${deviceScannedList.size})"
    }

    private fun initAnimator() {
        // Rotation sweeps linearly from 0 to 360 over 1500 ms, about 0.24 degrees per ms. With
        // RESTART it jumps from 360 back to 0, which looks the same, giving one steady turn every
        // 1.5 s.
        valueAnimator = ValueAnimator.ofFloat(0f, 360f)
        valueAnimator.duration = 1500
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            iv_scan.rotation = value
        }
    }

    private fun startAnimation() {
        valueAnimator.start()
    }

    private fun stopAnimation() {
        // cancel leaves the icon at whatever angle it reached; the next start in onResume begins
        // again from 0.
        valueAnimator.cancel()
    }

}
