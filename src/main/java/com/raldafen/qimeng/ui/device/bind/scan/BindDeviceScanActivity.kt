/*
 * Runs a scan screen that searches for devices through a UDP listener, lists each device it finds,
 * and binds the one the user taps. onCreate builds the views, starts a looping rotation animation,
 * starts the search and posts a delayed timeout message. Each found device is appended to an
 * observable list, which drives the adapter through a change callback and is saved through the
 * view model. When the timeout arrives, the scan is marked finished and the animation stops, and a
 * bind result of 10 closes the screen. On first resume the WiFi state is checked, and onDestroy
 * removes pending messages, cancels the animator and stops the search.
 */
package com.raldafen.qimeng.ui.device.bind.scan

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.config.DeviceProductConfig
import com.raldafen.core.device.DeviceUdpListener
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.DeviceScanResultBean
import com.raldafen.core.utils.ViewUtils
import com.raldafen.core.viewmodel.DeviceViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.core.widget.list.AdapterListChangedCallback
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.DeviceScanAdapter
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.device.bind.origin.BindDeviceActivity

class BindDeviceScanActivity : BaseActivity() {
    companion object {
        /**
         * The handler treats this message "what" value as the scan timeout; onCreate posts the
         * literal 10, which equals this value.
         */
        const val CODE_TIME_OUT = 10
        /**
         * 30 * 1000 = 30000 ms, the delay before the scan is shown as finished.
         */
        const val TIME_OUT_DURATION = 30 * 1000L
    }

    private lateinit var deviceViewModel: DeviceViewModel
    /**
     * The shared list of found devices: the adapter reads it, item clicks index into it by
     * position, and setScanResult uses its size for the header count.
     */
    val deviceScannedList = ObservableArrayList<DeviceScanResultBean>()
    private val deviceScanAdapter =
        DeviceScanAdapter(deviceScannedList)
    private val deviceUdpListener = DeviceUdpListener()
    private lateinit var valueAnimator: ValueAnimator

    /**
     * Makes the WiFi check run only once, on the first onResume, even though onResume fires again
     * after dialogs or after returning from other screens.
     */
    private var checked = false

    @BindView(R.id.iv_scan)
    lateinit var iv_scan: ImageView

    @BindView(R.id.iv_scaning)
    lateinit var iv_scaning: ImageView

    @BindView(R.id.tv_scanHeader)
    lateinit var tv_scanHeader: TextView

    @BindView(R.id.groupHeader)
    lateinit var groupHeader: Group

    @BindView(R.id.tv_deviceTotal)
    lateinit var tv_deviceTotal: TextView

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: View

    @BindView(R.id.tv_scanTip)
    lateinit var tv_scanTip: TextView

    @BindView(R.id.rv_deviceList)
    lateinit var rv_deviceList: RecyclerView

    /**
     * Binds using the scanned MAC and name. The outcome arrives later through the bindResult
     * observer set up in initViewModel.
     */
    fun bindDevice(bean: DeviceScanResultBean) {
        deviceViewModel.bindDevice(bean.devMac, bean.devName, false)
    }

    private var onSearchDeviceListener =
        object : DeviceUdpListener.DeviceSearchListener {
            override fun onFoundDevice(
                deviceMac: String,
                productDeviceName: String,
                realDeviceName: String
            ) {
                // Each report adds one entry. The ObservableArrayList notifies the adapter through
                // the callback registered in initView.
                deviceScannedList.add(DeviceScanResultBean(productDeviceName, deviceMac))
                // Saves the whole current list under the product's scan result key after every
                // addition.
                deviceViewModel.saveScanList(DeviceProductConfig.scanResultKey(), deviceScannedList)
                setScanResult()
            }

            // This method is left empty, so only onFoundDevice changes the screen.
            override fun onFoundDeviceAll(
                deviceMac: String,
                productDeviceName: String,
                realDeviceName: String
            ) {

            }
        }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Only the timeout code is acted on; any other message is ignored.
            if (msg.what == CODE_TIME_OUT) {
                onScanFinished()
            }
        }
    }


    /**
     * Returns true only when Bluetooth, GPS and WiFi are all on. If Bluetooth or GPS is off, it
     * shows the Bluetooth dialog; if both are on but WiFi is not connected, it shows the WiFi
     * dialog. Either case returns false.
     */
    private fun checkBluetoothAndWifi(): Boolean {
        if (ViewUtils.isBluetoothEnabled(this) && ViewUtils.isGpsEnabled(this)) {
            if (!ViewUtils.isWifiConnected(this)) {
                showWifiConnectDialog()
                return false
            }
        } else {
            showBluetoothConnectDialog()
            return false
        }
        return true
    }

    /**
     * Unlike showWifiConnectDialog, confirming this dialog closes the screen.
     */
    private fun checkWifi() : Boolean {
        if (!ViewUtils.isWifiConnected(this)){
            val confirmDialog = ConfirmDialog()
            confirmDialog.setContent("请先将手机连接WiFi\n（暂不支持5G频段WiFi）")
            confirmDialog.setConfirmText("确认")
            confirmDialog.setCancelText("")
            confirmDialog.setOnConfirmClickListener(object : ConfirmClickListener {
                override fun onClick() {
                    finishView()
                }
            })
            showDialog(confirmDialog)
            return false
        }
        return true
    }

    override fun initViewModel(): BaseViewModel? {
        deviceViewModel =
            getViewModel(this, DeviceViewModel::class.java)
        deviceViewModel.bindResult().observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                // The null check comes first because a LiveData Observer can receive null. A value
                // of 10 shows a toast and closes the screen.
                if (integer != null && integer == 10) {
                    showToast("绑定成功")
                    finishView()
                }
            }
        })

        deviceViewModel.toastMessage().observe(this, Observer<String> { s ->
            showToast(s)
        })
        return deviceViewModel
    }

    private fun initAnimator() {
        // Maps 0 to 360 degrees over 1500 ms, linear and restarting without end, so both scan
        // icons spin at a constant rate until cancelled.
        valueAnimator = ValueAnimator.ofFloat(0f, 360f)
        valueAnimator.duration = 1500
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.addUpdateListener {
            val progress = it.animatedValue as Float
            iv_scan.rotation = progress
            iv_scaning.rotation = progress
        }
    }

    private fun initView() {
        // localBindView must run before any view field is used, because the setup calls below read
        // them.
        localBindView()
        initTopBarFinish("绑定设备")
        showTopBarSubmitBtn("取消")
        // The click position indexes deviceScannedList directly. This matches the adapter because
        // the adapter was built on the same list.
        deviceScanAdapter.setOnItemClickListener { _, _, position ->
            bindDevice(deviceScannedList[position])
        }
        deviceScannedList.addOnListChangedCallback(AdapterListChangedCallback(deviceScanAdapter))
        rv_deviceList.layoutManager = LinearLayoutManager(this)
        rv_deviceList.adapter = deviceScanAdapter
        initAnimator()
        startAnimator()
        // Starts in the scanning state. setScanResult then hides the header, because the list is
        // still empty at this point.
        onScaning()
        setScanResult()
    }

    /**
     * Moves to the other bind flow only when the Bluetooth, GPS and WiFi checks pass, then closes
     * this screen.
     */
    @OnClick(R.id.tv_bindDevice)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_bindDevice -> {
                if (checkBluetoothAndWifi()) {
                    BindDeviceActivity.goTo(this, 10, true)
                    finishView()
                }
            }
        }

    }

    /**
     * Reached from the timeout message. The empty view is shown only if nothing was found, and the
     * animator is cancelled, which leaves the icons at their last angle.
     */
    private fun onScanFinished() {
        tv_scanTip.text = "扫描完成"
        tv_scanHeader.text = "扫描完成"
        iv_scaning.visibility = View.GONE
        if (deviceScannedList.size > 0) {
            tv_emptyView.visibility = View.GONE
        } else {
            tv_emptyView.visibility = View.VISIBLE
        }
        pauseAnimator()
    }

    private fun onScaning() {
        tv_scanTip.text = "正在扫描中…"
        tv_scanHeader.text = "正在扫描"
        iv_scaning.visibility = View.VISIBLE
        tv_emptyView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_device_scan)
        this.initView()
        deviceUdpListener.setSearchListener(onSearchDeviceListener)
        deviceUdpListener.startSearch()
        // 10 is CODE_TIME_OUT. If the activity is destroyed first, release removes this message.
        handler.sendEmptyMessageDelayed(10, TIME_OUT_DURATION)
    }

    override fun onSubmitBtnClick() {
        finishView()
    }

    /**
     * cancel stops the animation where it is; it does not reset the rotation.
     */
    private fun pauseAnimator() {
        valueAnimator.cancel()
    }

    private fun release() {
        // A null token removes every pending message and posted runnable, including the timeout
        // and the delayed WiFi check, so none of them runs after destroy.
        handler.removeCallbacksAndMessages(null)
        pauseAnimator()
        deviceUdpListener.stopSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun onResume() {
        super.onResume()
        if (!checked) {
            // The runnable tests the flag again because onResume can post twice before the first
            // runnable runs. For example, if resume, pause and resume happen within 20 ms, two
            // runnables are posted, and the second sees checked as true and does nothing.
            handler.postDelayed({
                if (!checked) {
                    checkWifi()
                    checked = true
                }
            }, 20)
        }
    }

    /**
     * For example, three devices make the header group visible with a count of 3 and hide the
     * scanning icon; zero devices hide the header group.
     */
    private fun setScanResult() {
        if (deviceScannedList.size > 0) {
            groupHeader.visibility = View.VISIBLE
            tv_deviceTotal.text = "发现可绑定设备(${deviceScannedList.size})"
            // Hides the scanning icon as soon as the first device appears, before the timeout.
            iv_scaning.visibility = View.GONE
        } else {
            groupHeader.visibility = View.GONE
        }
    }

    /**
     * Builds a dialog with blank cancel text and no confirm listener, so confirming only dismisses
     * it and the screen stays open.
     */
    private fun showBluetoothConnectDialog() {
        val confirmDialog =
            ConfirmDialog()
        confirmDialog.setContent("请先打开手机蓝牙和GPS")
        confirmDialog.setConfirmText("确认")
        confirmDialog.setCancelText("")
        showDialog(confirmDialog)
    }

    private fun showWifiConnectDialog() {
        val confirmDialog =
            ConfirmDialog()
        confirmDialog.setContent("请先将手机连接WiFi\n（暂不支持5G频段WiFi）")
        confirmDialog.setConfirmText("确认")
        confirmDialog.setCancelText("")
        showDialog(confirmDialog)
    }

    private fun startAnimator() {
        valueAnimator.start()
    }


}
