/*
 * Runs a device scan screen: it listens for devices over UDP, spins a scan animation, lists each
 * device it hears about, and binds the one the user confirms through DeviceViewModel. onCreate
 * sets the layout and calls initView, which wires the observable list to the adapter and starts
 * the animation. It then starts the UDP listener and schedules a 30-second timeout on the handler.
 * Found devices are appended to deviceScannedList, whose change callback refreshes the
 * RecyclerView. The timeout only updates the UI and stops the spinner. onDestroy clears pending
 * handler work, cancels the animator and releases the listener.
 */
package com.raldafen.ui.device.bind.scan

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

import com.raldafen.R
import com.raldafen.adapter.DeviceScanAdapter
import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.device.DeviceUdpListener
import com.raldafen.core.extend.bluetoothOpened
import com.raldafen.core.extend.gpsOpened
import com.raldafen.core.extend.wifiIsConnected
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.DeviceScanResultBean
import com.raldafen.core.viewmodel.DeviceViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import androidx.databinding.ObservableList
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.device.bind.origin.BindDeviceActivity

class BindDeviceScanActivity : BaseActivity() {

    @BindView(R.id.tv_scanTip)
    lateinit var tv_scanTip: TextView

    @BindView(R.id.iv_scaning)
    lateinit var iv_scaning: ImageView

    @BindView(com.raldafen.qimeng.R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    @BindView(R.id.iv_scan)
    lateinit var iv_scan: ImageView

    @BindView(R.id.groupHeader)
    lateinit var groupHeader: Group

    @BindView(R.id.tv_deviceTotal)
    lateinit var tv_deviceTotal: TextView

    @BindView(R.id.rv_deviceList)
    lateinit var rv_deviceList: RecyclerView

    /**
     * Created only in initRotateAnimator, so initView must run before startRotateAnimation or
     * stopRotateAnimation; releaseResources in onDestroy depends on that too.
     */
    private lateinit var valueAnimator: ValueAnimator
    private lateinit var deviceViewModel: DeviceViewModel
    /**
     * Keeps the WiFi check to at most once per activity instance, even though onResume runs on
     * every return to the screen.
     */
    private var wifiTipShown = false

    /**
     * This list is the single data source for the adapter; the adapter learns of additions through
     * the DynamicChangeCallback registered in initView.
     */
    private val deviceScannedList = ObservableArrayList<DeviceScanResultBean>()
    private val deviceScanAdapter = DeviceScanAdapter(deviceScannedList)
    private val deviceUdpListener = DeviceUdpListener()

    companion object {
        const val CODE_TIME_OUT = 10
        // 30 * 1000L gives 30,000 ms between onCreate and the scan-finished state.
        const val TIME_OUT_DURATION = 30 * 1000L
    }

    /**
     * This handler is also the target of the delayed WiFi-check Runnable, so
     * removeCallbacksAndMessages(null) clears that Runnable along with the pending timeout.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CODE_TIME_OUT -> onScanFinished()
            }
        }
    }

    private val searchDeviceListener = object : DeviceUdpListener.OnSearchDeviceListener {
        // Each callback appends one entry and then passes the cached device list and the scanned
        // list to mergeDevice. The header count follows the list size, so three callbacks show
        // "(3)".
        override fun onFoundDevice(deviceMac: String, productDeviceName: String, realDeviceName: String) {
            deviceScannedList.add(DeviceScanResultBean(productDeviceName, deviceMac))
            deviceViewModel.mergeDevice(DeviceCache.deviceList, deviceScannedList)
            updateDeviceCountView()
        }

        override fun onFoundDeviceAll(deviceMac: String, productDeviceName: String, realDeviceName: String) {
        }
    }

    private fun bindScannedDevice(bean: DeviceScanResultBean) {
        deviceViewModel.bindDevice(bean.devMac, bean.devName, false)
    }

    private fun ensureWifiConnected(): Boolean {
        if (!wifiIsConnected()) {
            val dialog = MessageDialog()
            dialog.setContent("请先将手机连接WiFi\n（暂不支持5G频段WiFi）")
            dialog.setPositiveText("确认")
            dialog.setNegativeText("")
            dialog.setOnPositiveClickListener(object : OnDialogClickListener {
                override fun onClick() {
                    finishView()
                }
            })
            showDialog(dialog)
            return false
        }
        return true
    }

    private fun initRotateAnimator() {
        // Runs 0 to 360 degrees linearly over 1500 ms and restarts forever, so both images turn
        // once every 1.5 seconds and stay in step because they share one animated value.
        valueAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1500L
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener {
                val rotationY = it.animatedValue as Float
                iv_scan.rotation = rotationY
                iv_scaning.rotation = rotationY
            }
        }
    }

    /**
     * Reached only from the handler's timeout message; the empty view appears only if no device
     * was added during the 30 seconds.
     */
    private fun onScanFinished() {
        tv_scanTip.text = "扫描完成"
        iv_scaning.visibility = View.GONE
        if (deviceScannedList.isNotEmpty()) {
            tv_emptyView.visibility = View.GONE
        } else {
            tv_emptyView.visibility = View.VISIBLE
        }
        stopRotateAnimation()
    }

    private fun showScanningState() {
        tv_scanTip.text = "正在扫描中…"
        iv_scaning.visibility = View.VISIBLE
        tv_emptyView.visibility = View.GONE
    }

    private fun stopRotateAnimation() {
        valueAnimator.cancel()
    }

    /**
     * Stopping the handler first ensures a pending timeout cannot call onScanFinished after the
     * listener has been released.
     */
    private fun releaseResources() {
        handler.removeCallbacksAndMessages(null)
        stopRotateAnimation()
        deviceUdpListener.release()
    }

    /**
     * The first device hides the spinner image, even before the timeout. An empty list hides the
     * header group.
     */
    private fun updateDeviceCountView() {
        if (deviceScannedList.isNotEmpty()) {
            groupHeader.visibility = View.VISIBLE
            tv_deviceTotal.text = "发现可绑定设备(${deviceScannedList.size})"
            iv_scaning.visibility = View.GONE
        } else {
            groupHeader.visibility = View.GONE
        }
    }

    private fun showBluetoothGpsDialog() {
        val dialog = MessageDialog()
        dialog.setContent("请先打开手机蓝牙和GPS")
        dialog.setPositiveText("确认")
        dialog.setNegativeText("")
        showDialog(dialog)
    }

    private fun initView() {
        localBindView()
        initTopBarFinish("绑定设备")
        showTopBarSubmitBtn("取消")

        // The confirm click indexes deviceScannedList by the tapped position when the user presses
        // confirm, not when the dialog opens.
        deviceScanAdapter.setOnItemClickListener { adapter, view, position ->
            val dialog = MessageDialog()
            dialog.setContent("确定绑定并使用设备：\n${deviceScannedList[position].devName} ？")
            dialog.setOnPositiveClickListener(object : OnDialogClickListener {
                override fun onClick() {
                    bindScannedDevice(deviceScannedList[position])
                }
            })
            showDialog(dialog)
        }
        // Registered before the UDP listener starts in onCreate, so no discovery reaches the list
        // without the adapter being notified.
        deviceScannedList.addOnListChangedCallback(DynamicChangeCallback<ObservableList<DeviceScanResultBean>>(deviceScanAdapter))
        rv_deviceList.layoutManager = LinearLayoutManager(this)
        rv_deviceList.adapter = deviceScanAdapter

        initRotateAnimator()
        startRotateAnimation()
        showScanningState()
        // The list is still empty here, so this call hides the header until the first device
        // arrives.
        updateDeviceCountView()
    }

    private fun showWifiRequiredDialog() {
        val dialog = MessageDialog()
        dialog.setContent("请先将手机连接WiFi\n（暂不支持5G频段WiFi）")
        dialog.setPositiveText("确认")
        dialog.setNegativeText("")
        showDialog(dialog)
    }

    private fun startRotateAnimation() {
        valueAnimator.start()
    }

    override fun initViewModel(): BaseViewModel? {
        deviceViewModel = getViewModel(this, DeviceViewModel::class.java)
        // Only CODE_BIND_SUCC produces a toast; other action codes are ignored. Failures arrive
        // separately on bindDeviceFailedLiveData, and their value is shown as a toast.
        deviceViewModel.actionLiveData.observe(this, Observer { action ->
            action?.run {
                when(action) {
                    DeviceViewModel.CODE_BIND_SUCC -> showToast("绑定成功")
                }
            }
        })

        deviceViewModel.bindDeviceFailedLiveData.observe(this, Observer {
            showToast(it)
        })
        return deviceViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_device_scan)
        initView()

        deviceUdpListener.onSearchDeviceListener = searchDeviceListener
        // The listener keeps running after the timeout and is released only in onDestroy, so
        // devices heard after the timeout are still added to the list.
        deviceUdpListener.startListener()

        handler.sendEmptyMessageDelayed(CODE_TIME_OUT, TIME_OUT_DURATION)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    override fun onResume() {
        super.onResume()
        if (!wifiTipShown) {
            // The flag is checked again inside run because several onResume calls within 20 ms
            // could each post a Runnable. Only the first one to run performs the check.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (!wifiTipShown) {
                        // A false result is ignored here; the dialog's confirm button closes the
                        // activity instead.
                        ensureWifiConnected()
                        wifiTipShown = true
                    }
                }
            }, 20L)
        }
    }

    @OnClick(R.id.tv_bindDevice)
    fun onClickView(view: View) {
        when (view.id) {
            // Opens BindDeviceActivity with ACTION_FINISH and closes this screen only when every
            // prerequisite passes; otherwise a dialog is shown and the user stays here.
            R.id.tv_bindDevice -> {
                if (checkScanPrerequisites()) {
                    BindDeviceActivity.goTo(this, BindDeviceActivity.ACTION_FINISH, true)
                    finishView()
                }
            }
        }
    }

    override fun onSubmitBtnClick() {
        finishView()
    }

    private fun checkScanPrerequisites(): Boolean {
        // Bluetooth and GPS are checked before WiFi, so at most one dialog is shown per click, and
        // the WiFi dialog appears only once the first check passes.
        if (!bluetoothOpened() || !gpsOpened()) {
            showBluetoothGpsDialog()
            return false
        }
        if (!wifiIsConnected()) {
            showWifiRequiredDialog()
            return false
        }
        return true
    }
}
