/*
 * The binding step itself runs here. On view creation it gives the WiFi credentials to
 * BleDeviceScanner, starts a BLE scan and schedules a timeout message. The first device found is
 * connected over GATT. On connection, the timeout is cancelled, the scanner is released and
 * DeviceViewModel.bindDevice is called. The view model's LiveData then drives the success view,
 * the log text or a failure page. The timeout releases the scanner and replaces this fragment with
 * BindDeviceFailedFragment, and onDestroyView cancels the timeout, the animation and the scanner.
 */
package com.raldafen.ui.device.bind.origin

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.core.device.BleDeviceScanner
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.DeviceViewModel

class BindDeviceActionFragment : BaseBindDeviceFragment() {

    /**
     * Assigned in initViewModel and read by onConnected to start the server-side bind.
     */
    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var valueAnimator: ValueAnimator
    /**
     * Holds the first device reported by the scan; only onScanResult assigns it, so once set,
     * every later result is ignored.
     */
    private var pendingDevice: BluetoothDevice? = null
    @BindView(R.id.ivConnected)
    lateinit var ivConnected: ImageView
    @BindView(R.id.ivConnecting)
    lateinit var ivConnecting: ImageView
    @BindView(R.id.logView)
    lateinit var logView: View

    @BindView(R.id.tvConnectedHint)
    lateinit var tvConnectedHint: TextView

    @BindView(R.id.tvConnectingHint)
    lateinit var tvConnectingHint: TextView
    @BindView(R.id.tv_connectSucc)
    lateinit var tv_connectSucc: TextView
    @BindView(R.id.tv_log)
    lateinit var tv_log: TextView
    private lateinit var bleDeviceScanner: BleDeviceScanner
    /**
     * These are read from the arguments on each access, as written by newInstance.
     */
    private val wifiName get() = getBundleString(WIFI_NAME_KEY, "")
    private val wifiPwd get() = getBundleString(WIFI_PWD_KEY, "")

    private fun initAnimator() {
        // One full turn of ivConnecting every 1500 ms, at constant speed, repeating until
        // stopAnimation cancels it.
        valueAnimator = ValueAnimator.ofFloat(0f, 360f)
        valueAnimator.duration = 1500
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.addUpdateListener {
            val floatValue = it.animatedValue as Float
            ivConnecting.rotation = floatValue
        }
    }

    private fun showBindFailed() {
        startWithPop(BindDeviceFailedFragment.newInstance(wifiName, wifiPwd))
    }

    /**
     * tv_connectSucc becomes visible only here, so the user can leave via skip only after a
     * successful bind.
     */
    private fun showConnectedState() {
        tvConnectingHint.visibility = View.GONE
        ivConnecting.visibility = View.GONE
        tvConnectedHint.visibility = View.VISIBLE
        ivConnected.visibility = View.VISIBLE
        tv_connectSucc.visibility = View.VISIBLE
        stopAnimation()
    }

    private fun showConnectingState() {
        tvConnectingHint.visibility = View.VISIBLE
        ivConnecting.visibility = View.VISIBLE
        tvConnectedHint.visibility = View.GONE
        ivConnected.visibility = View.GONE
        tv_connectSucc.visibility = View.GONE
        valueAnimator.start()
    }

    private fun stopAnimation() {
        valueAnimator.cancel()
    }

    /**
     * Of the action codes, only CODE_BIND_SUCC changes the UI; the rest are ignored.
     */
    override fun initViewModel(): BaseViewModel? {
        deviceViewModel = getViewModel(this, DeviceViewModel::class.java)
        deviceViewModel.actionLiveData.observe(this, Observer<Int> {
            if (it != null) {
                when (it) {
                    DeviceViewModel.CODE_BIND_SUCC -> {
                        showConnectedState()
                    }
                }
            }
        })
        deviceViewModel.logLiveData.observe(this, Observer {
            appendLog(it)
        })
        deviceViewModel.bindDeviceFailedLiveData.observe(this, Observer {
            showFailedWithReason(it)
        })
        return deviceViewModel
    }

    @OnClick(R.id.tv_connectSucc)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_connectSucc -> {
                skip()
            }
        }
    }

    companion object {
        /**
         * Identifies the timeout message; it is posted in onViewCreated and removed in onConnected
         * and onDestroyView.
         */
        private const val MSG_TIMEOUT = 100
        /**
         * 配网超时时间，超时后结束流程并进入失败页面。
         */
        private const val SCAN_TIMEOUT_MS = 80_000L
        private const val WIFI_NAME_KEY = "wifiName"
        private const val WIFI_PWD_KEY = "wifiPwd"
        /**
         * The credentials, kept in the arguments, go to the scanner and, on timeout, to the
         * failure page.
         */
        fun newInstance(wifiName: String, wifiPwd: String): BindDeviceActionFragment {
            val homeFragment = BindDeviceActionFragment()
            homeFragment.arguments = Bundle().apply {
                putString(WIFI_NAME_KEY, wifiName)
                putString(WIFI_PWD_KEY, wifiPwd)
            }
            return homeFragment
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so handleMessage
     * runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    appendLog("设备配网超过一分钟，超时，结束流程 ！！！！")
                    // The scanner is released before the failure page replaces this fragment, with
                    // the same credentials passed along.
                    bleDeviceScanner.release()
                    showBindFailed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAnimator()
        // The animator and scanner are built here, before onViewCreated starts them; context!!
        // throws if the fragment is not attached.
        bleDeviceScanner = BleDeviceScanner(context!!)
        bleDeviceScanner.bleScanCallback = object : BleDeviceScanner.BleScanCallback {
            override fun onStartConnect() {
            }

            override fun onScanResult(bluetoothDeviceList: MutableList<BluetoothDevice>) {
            }

            override fun onScanResult(device: BluetoothDevice) {
                // 只连接第一个扫描到的设备
                if (pendingDevice == null) {
                    pendingDevice = device
                    bleDeviceScanner.connectGatt(device)
                }
            }

            // The timeout is removed first so a late MSG_TIMEOUT cannot show the failure page
            // after a connection. Scanning and GATT are no longer needed once the MAC and name are
            // known.
            override fun onConnected(deviceMac: String, deviceName: String) {
                handler.removeCallbacksAndMessages(null)
                bleDeviceScanner.release()
                appendLog("即将要进行绑定的设备是：$deviceMac   $deviceName")
                deviceViewModel.bindDevice(deviceMac, deviceName, true)
            }


        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bind_device_action, container, false)
    }

    /**
     * Clearing messages stops handleMessage from calling startWithPop after the view is gone.
     * Nulling logListener stops the scanner from writing to tv_log.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        stopAnimation()
        bleDeviceScanner.apply {
            logListener = null
            release()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        bleDeviceScanner.apply {
            // Credentials are set before startScan, and the 80-second timeout is scheduled right
            // after scanning begins.
            setWifiInfo(wifiName, wifiPwd)
            logListener = this@BindDeviceActionFragment.logListener
            startScan()
        }
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, SCAN_TIMEOUT_MS)
        showConnectingState()
        logView.visibility = View.GONE
    }

    /**
     * Each call replaces tv_log's whole text with the builder the scanner passes in.
     */
    private val logListener = object : BleDeviceScanner.LogListener {
        override fun log(builder: StringBuilder) {
            tv_log.text = builder
        }

    }

    /**
     * Messages go to bleDeviceScanner.showLog rather than straight to tv_log; in the code shown,
     * only logListener writes tv_log.
     */
    private fun appendLog(log: String) {
        bleDeviceScanner.showLog(log)
    }

    /**
     * The reason page replaces this fragment.
     */
    private fun showFailedWithReason(reason: String) {
        startWithPop(BindDeviceFailedWithReasonFragment.newInstance(reason))
    }

}
