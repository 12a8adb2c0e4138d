/*
 * Runs the device-binding step: the Wi-Fi name and password come in through the arguments and go
 * to a BleDeviceScanner, which then starts scanning while a timeout runs and an icon spins. The
 * scanner connects the first Bluetooth device it finds. When that device reports connected, the
 * timeout is cancelled and DeviceViewModel is asked to bind it. LiveData from the ViewModel then
 * shows the success views, streams log text or leads to a failure screen. One Handler carries both
 * the timeout and the delayed failure steps. onCreate must build the animator and scanner before
 * onViewCreated uses them.
 */
package com.raldafen.qimeng.ui.device.bind.origin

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
import com.raldafen.core.device.BleDeviceScanner
import com.raldafen.core.http.ApiConfig
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.DeviceViewModel
import com.raldafen.qimeng.R

/**
 * @Description 发送网络信息 链接设备
 */
class BindDeviceActionFragment : BaseBindDeviceFragment() {

    companion object {
        private const val CODE_TIME_OUT = 100
        /**
         * Delay in milliseconds, 80 seconds, before CODE_TIME_OUT reaches the handler and the flow
         * is abandoned.
         */
        private const val TIME_OUT_LENGTH = 80000L
        private const val WIFI_NAME_KEY = "wifiName"
        private const val WIFI_PWD_KEY = "wifiPwd"

        /**
         * The credentials are kept in the arguments and are read in onViewCreated.
         */
        fun newInstance(wifiName: String, wifiPwd: String): BindDeviceActionFragment {
            val fragment = BindDeviceActionFragment()
            fragment.arguments = Bundle().apply {
                putString(WIFI_NAME_KEY, wifiName)
                putString(WIFI_PWD_KEY, wifiPwd)
            }
            return fragment
        }
    }

    @BindView(R.id.ivConnected)
    lateinit var ivConnected: ImageView
    @BindView(R.id.tvConnectedHint)
    lateinit var tvConnectedHint: TextView
    @BindView(R.id.ivConnecting)
    lateinit var ivConnecting: ImageView
    @BindView(R.id.tvConnectingHint)
    lateinit var tvConnectingHint: TextView


    private lateinit var bleDeviceScanner: BleDeviceScanner
    @BindView(R.id.tv_log)
    lateinit var tv_log: TextView

    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var valueAnimator: ValueAnimator

    @BindView(R.id.tv_connectSucc)
    lateinit var tv_connectSucc: TextView

    /**
     * Holds the first scanned device so that only it gets connected. It is never cleared here, so
     * every later scan result is ignored while this fragment lives. Volatile makes the write
     * visible to callbacks on other threads.
     */
    @Volatile
    private var tempBluetoothDevice: BluetoothDevice? = null

    @BindView(R.id.logView)
    lateinit var logView: View

    /**
     * Falls back to an empty string when the arguments or the key are missing, so setWifi always
     * receives non-null values.
     */
    private val wifiName get() = arguments?.getString(WIFI_NAME_KEY) ?: ""
    private val wifiPwd get() = arguments?.getString(WIFI_PWD_KEY) ?: ""

    private fun initAnimator() {
        // Turns ivConnecting once every 1500 ms at constant speed, from 0 to 360 degrees, and
        // keeps restarting until pauseAnimator cancels it.
        valueAnimator = ValueAnimator.ofFloat(0f, 360f)
        valueAnimator.duration = 1500L
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            ivConnecting.rotation = value
        }
    }

    /**
     * Swaps the connecting views for the connected ones and stops the spinner. tv_connectSucc
     * becomes visible here, and it is the view whose click calls skip.
     */
    private fun onConnectSucc() {
        tvConnectingHint.visibility = View.GONE
        ivConnecting.visibility = View.GONE
        tvConnectedHint.visibility = View.VISIBLE
        ivConnected.visibility = View.VISIBLE
        tv_connectSucc.visibility = View.VISIBLE
        pauseAnimator()
    }

    private fun onConnecting() {
        tvConnectingHint.visibility = View.VISIBLE
        ivConnecting.visibility = View.VISIBLE
        tvConnectedHint.visibility = View.GONE
        ivConnected.visibility = View.GONE
        tv_connectSucc.visibility = View.GONE
        valueAnimator.start()
    }

    private fun pauseAnimator() {
        valueAnimator.cancel()
    }


    private fun showLog(syslog: String) {
        bleDeviceScanner.printLog(syslog)
    }

    /**
     * The observers are tied to this fragment's lifecycle. A connect state of 10 is the only value
     * acted on, and any other value is ignored. A failReason value takes the failure path that
     * carries a reason.
     */
    override fun initViewModel(): BaseViewModel? {
        deviceViewModel = getViewModel(this, DeviceViewModel::class.java)
        deviceViewModel.connectState().observe(this, Observer {
            if (it == 10) {
                onConnectSucc()
            }
        })
        deviceViewModel.logMessages().observe(this, Observer {
            showLog(it)
        })
        deviceViewModel.failReason().observe(this, Observer {
            navToFailedView(it)
        })

        return deviceViewModel
    }

    @OnClick(R.id.tv_connectSucc)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_connectSucc ->
                skip()
        }
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == CODE_TIME_OUT) {
                showLog("设备配网超过一分钟，超时，结束流程 ！！！！")
                bleDeviceScanner.stopScan()
                navToFailedView()
            }
        }
    }


    private val logListener = object : BleDeviceScanner.BleLogListener {
        override fun log(stringBuffer: StringBuilder) {
            tv_log.text = stringBuffer
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAnimator()
        // The double-bang throws if the fragment has no context at this point.
        bleDeviceScanner = BleDeviceScanner(context!!)
        bleDeviceScanner.setDeviceListener(object : BleDeviceScanner.BleDeviceListener {
            override fun onConnected(deviceMac: String, deviceName: String) {
                // The timeout is cleared and scanning stops before binding begins, so the pending
                // timeout cannot send the user to the failure screen during the bind.
                handler.removeCallbacksAndMessages(null)
                bleDeviceScanner.stopScan()
                showLog("即将要进行绑定的设备是：$deviceMac   $deviceName")
                deviceViewModel.bindDevice(deviceMac, deviceName, true)
            }

            override fun onStartConnect() {
            }

            override fun onScanResult(bluetoothDeviceList: MutableList<BluetoothDevice>) {
            }

            override fun onScanResult(bluetoothDevice: BluetoothDevice) {
                // This check-then-set keeps a second result from starting another connect while
                // the first is in progress.
                if (tempBluetoothDevice == null) {
                    tempBluetoothDevice = bluetoothDevice
                    bleDeviceScanner.connect(bluetoothDevice)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bind_device_action, container, false)
    }

    /**
     * Teardown removes the log listener so the scanner no longer writes into tv_log after the view
     * is gone. It also cancels queued timeout and navigation work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        pauseAnimator()
        bleDeviceScanner.setLogListener(null)
        bleDeviceScanner.stopScan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        // The credentials are handed over before the scan starts. The 80-second timeout is armed
        // at the same moment.
        bleDeviceScanner.setWifi(wifiName, wifiPwd)
        bleDeviceScanner.startScan()
        handler.sendEmptyMessageDelayed(CODE_TIME_OUT, TIME_OUT_LENGTH)
        onConnecting()
        bleDeviceScanner.setLogListener(logListener)
        // The log panel is shown only in debug builds.
        if (ApiConfig.isDebug()) {
            logView.visibility = View.VISIBLE
        } else {
            logView.visibility = View.GONE
        }
    }

    /**
     * Runs in two timed steps. At 200 ms, if still attached, the current log text plus the reason
     * is exported through the ViewModel. At 600 ms, in non-debug builds only, this fragment is
     * replaced by the reason screen. Debug builds stay here with the log visible.
     */
    private fun navToFailedView(reason: String) {
        handler.postDelayed({
            val context = this.context
            context?.let {
                deviceViewModel.exportLog(it, "${tv_log.text?.toString()?:""}\n${reason}")
            }
        }, 200L)
        handler.postDelayed({
            if (!ApiConfig.isDebug()) {
                val fragment = BindDeviceFailedWithReasonFragment.newInstance(reason)
                startWithPop(fragment)
            }
        }, 600L)

    }

    /**
     * Used by the timeout path. It exports only the log text and opens a failure screen that gets
     * the Wi-Fi name and password again.
     */
    private fun navToFailedView() {
        handler.postDelayed({
            val context = this.context
            context?.let {
                deviceViewModel.exportLog(it, "${tv_log.text?.toString()?:""}")
            }
        }, 200L)
        handler.postDelayed({
            if (!ApiConfig.isDebug()) {
                val fragment = BindDeviceFailedFragment.newInstance(wifiName, wifiPwd)
                startWithPop(fragment)
            }
        }, 600L)

    }

}
