/*
 * Shows the user's bound devices from DeviceViewModel alongside devices found by a UDP search of
 * the local network, and lets the user bind a found device or unbind a bound one. onCreate builds
 * both lists and the spinning scan icon. The view model's observers keep the bound-count label and
 * scan filtering current. onResume clears old scan results, refreshes the bound list and starts
 * the search and spinner, and onStop stops both. Each found device is appended to
 * deviceScannedList, passed to filterScannedDevices together with the bound list, and counted in
 * the label, while both adapters follow their observable lists through AdapterListChangedCallback.
 */
package com.raldafen.qimeng.ui.device.manager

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
import com.raldafen.core.device.DeviceUdpListener
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.DeviceBean
import com.raldafen.core.model.DeviceScanResultBean
import com.raldafen.core.viewmodel.DeviceViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.core.widget.callback.AdapterListChangedCallback
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.BindedDeviceActionAdapter
import com.raldafen.qimeng.adapter.DeviceScanAdapter
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.device.bind.origin.BindDeviceActivity

/**
 * Description : 设备管理器。展示已绑定的设备，并且搜索局域网可绑定的设备
 */
class DeviceManagerActivity : BaseActivity() {

    @BindView(R.id.rv_deviceList) lateinit var rv_deviceList: RecyclerView
    @BindView(R.id.tv_deviceTotal) lateinit var tv_deviceTotal: TextView
    @BindView(R.id.tv_bindedDeviceTotal) lateinit var tv_bindedDeviceTotal: TextView
    @BindView(R.id.rv_bindedDeviceList) lateinit var rv_bindedDeviceList: RecyclerView
    @BindView(R.id.iv_scan) lateinit var iv_scan: ImageView

    //已绑定的设备对象
    private lateinit var deviceViewModel: DeviceViewModel

    //扫描局域网搜到的设备
    val deviceScannedList = ObservableArrayList<DeviceScanResultBean>()

    //扫描结果adapter
    private val deviceScanAdapter = DeviceScanAdapter(deviceScannedList)

    /**
     * Assigned only in initAnimator, reached from onCreate through initScanner, so startAnimator
     * and pauseAnimator depend on onCreate having run first.
     */
    private lateinit var valueAnimator: ValueAnimator

    /**
     * One listener serves the activity's whole life: its search starts in each onResume and stops
     * in each onStop.
     */
    private val deviceUdpListener = DeviceUdpListener()

    companion object {
        fun goTo(context: Context) {
            context.startActivity(Intent(context, DeviceManagerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_manager)
        localBindView()
        initTopBarFinish("设备管理")
        showTopBarSubmitBtn("绑定设备")
        initBindedDevice()
        initScanner()
        setScanResult()
    }

    override fun initViewModel(): BaseViewModel? {
        deviceViewModel = getViewModel(this, DeviceViewModel::class.java)
        // Each change in the bound count passes the bound list and the scan list to
        // filterScannedDevices and then rewrites the available-device label.
        deviceViewModel.bindedDeviceCount.observe(this, Observer<Int> {
            tv_bindedDeviceTotal.text = "已绑定设备($it)"
            deviceViewModel.filterScannedDevices(deviceViewModel.deviceList, deviceScannedList)
            setScanResult()
        })
        deviceViewModel.bindState.observe(this, Observer<Int> {
            // Only a value of exactly 10 shows the toast and closes the screen; null and every
            // other value are ignored.
            if (it != null && it == 10) {
                showToast("绑定成功")
                finishView()
            }
        })
        deviceViewModel.toastMessage.observe(this, Observer<String> { showToast(it) })

        return deviceViewModel
    }

    override fun onStop() {
        super.onStop()
        // The spinner is cancelled and the UDP search stopped here, and onResume starts both
        // again.
        pauseAnimator()
        deviceUdpListener.stopSearch()
    }

    override fun onResume() {
        super.onResume()
        startAnimator()
        deviceViewModel.refreshDeviceList()
        //清空已添加的数据
        deviceScannedList.clear()
        //显示为0个
        setScanResult()
        // The listener is attached before startSearch so that the first replies already reach
        // onSearchDeviceListener.
        deviceUdpListener.setOnSearchDeviceListener(onSearchDeviceListener)
        deviceUdpListener.startSearch()
    }

    override fun onSubmitBtnClick() {
        BindDeviceActivity.goTo(this, 10)
    }

    /**
     * 主动扫描局域网listener
     */
    private val onSearchDeviceListener = object : DeviceUdpListener.DeviceSearchListener {
        // Each report is appended without checking for an existing MAC, and the combined list is
        // then handed to filterScannedDevices.
        override fun onFoundDevice(deviceMac: String, productDeviceName: String, realDeviceName: String) {
            deviceScannedList.add(DeviceScanResultBean(productDeviceName, deviceMac))
            deviceViewModel.filterScannedDevices(deviceViewModel.deviceList, deviceScannedList)
            setScanResult()
        }

        override fun onFoundDeviceAll(deviceMac: String, productDeviceName: String, realDeviceName: String) {
        }

    }

    /**
     * 已绑定设备adapter
     */
    private fun initBindedDevice() {
        rv_bindedDeviceList.layoutManager = LinearLayoutManager(this)
        val adapter = BindedDeviceActionAdapter(deviceViewModel.deviceList)
        // The position indexes deviceViewModel.deviceList, the same list the adapter was built
        // from, so the row and the device match.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_unbind) {
                // initViewModel must have assigned deviceViewModel before this method runs, or the
                // lateinit access throws.
                unbindDevice(deviceViewModel.deviceList[position])
            }
        }
        // Changes to the bound list, such as those after refreshDeviceList or an unbind, are
        // passed on to this adapter.
        deviceViewModel.deviceList.addOnListChangedCallback(AdapterListChangedCallback(adapter))
        rv_bindedDeviceList.adapter = adapter
    }

    /**
     * 解绑设备
     */
    private fun unbindDevice(bean: DeviceBean) {
        val dialog = ConfirmDialog()
        dialog.setContent("确定解除绑定设备：\n${bean.devName}?")
        dialog.setConfirmText("解绑")
        dialog.setOnConfirmListener(object : ConfirmClickListener {
            override fun onClick() {
                // Unbinding happens only on confirm and is identified by MAC alone.
                deviceViewModel.unbindDevice(bean.devMac)
            }
        })
        showDialog(dialog)
    }

    /**
     * 扫描搜索得到的设备adapter
     */
    private fun initScanner() {
        // The position maps into deviceScannedList, the list that backs deviceScanAdapter.
        deviceScanAdapter.setOnItemClickListener({ _, _, position ->
            bindDevice(deviceScannedList[position])
        })
        rv_deviceList.layoutManager = LinearLayoutManager(this)
        rv_deviceList.adapter = deviceScanAdapter
        //监听扫描结果数组
        deviceScannedList.addOnListChangedCallback(AdapterListChangedCallback(deviceScanAdapter))
        initAnimator()
    }

    /**
     * 绑定设备
     */
    fun bindDevice(bean: DeviceScanResultBean) {
        // Binds using the MAC and name taken from the scan result.
        deviceViewModel.bindDevice(bean.devMac, bean.devName, false)
    }

    /**
     * 设置扫描结果的总个数
     */
    private fun setScanResult() {
        // For example, three scan results give the label 可绑定设备(3).
        tv_deviceTotal.text = "可绑定设备(${deviceScannedList.size})"
    }

    private fun initAnimator() {
        // Sweeps 0 to 360 degrees linearly over 1500 ms and repeats without end, so at 750 ms the
        // icon is rotated 180 degrees.
        valueAnimator = ValueAnimator.ofFloat(0f, 360f)
        with(valueAnimator) {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                animation.animatedValue.let { it1 ->
                    iv_scan.rotation = it1 as Float
                }
            }
        }
    }

    private fun startAnimator() {
        valueAnimator.start()
    }

    private fun pauseAnimator() {
        // cancel leaves the icon at its current angle, and the next start begins again from 0.
        valueAnimator.cancel()
    }
}
