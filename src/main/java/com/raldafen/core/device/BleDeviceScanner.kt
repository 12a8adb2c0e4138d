/*
 * Finds nearby BLE devices advertising a fixed name, connects to one of them over GATT, and writes
 * queued WiFi name and password packets to a matched characteristic. Packets are chained: each
 * write completion posts a delayed handler message that sends the next queued packet. Once the
 * queue is empty, a UDP listener waits for a packet whose MAC equals the target device's address,
 * then reports the connection. setWifiInfo must fill the queue before connectGatt starts writing,
 * and startScan starts the UDP listener. Log text from any thread is posted through a handler into
 * one buffer that is handed to logListener.
 */
package com.raldafen.core.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Message

import com.orhanobut.logger.Logger

import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class BleDeviceScanner(private val context: Context) {
    /**
     * Unique scan results keyed by address, in discovery order; emptied only by release.
     */
    private val devices = mutableListOf<BluetoothDevice>()
    /**
     * The GATT adopted by the first onServicesDiscovered; its non-null value also stops the
     * discovery retry loop and blocks later discoveries.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Whatever connectGatt returned, kept so release can close it even if services were never
     * discovered.
     */
    private var connectingGatt: BluetoothGatt? = null
    /**
     * Set by connectGatt and cleared once its UDP confirmation arrives, so later UDP packets are
     * ignored.
     */
    private var targetDevice: BluetoothDevice? = null
    private var gattService: BluetoothGattService? = null
    private var characteristic: BluetoothGattCharacteristic? = null

    private val bluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    /**
     * Null when the adapter gives no LE scanner, in which case startScan and stopScan do nothing.
     */
    private val leScanner: BluetoothLeScanner? = bluetoothManager.adapter.bluetoothLeScanner
    private val udpListener = DeviceUdpListener()

    private var searchDeviceListener =
        object : DeviceUdpListener.OnSearchDeviceListener {
            override fun onFoundDevice(
                deviceMac: String,
                productDeviceName: String,
                realDeviceName: String
            ) = Unit

            // Matches MACs case-insensitively, so "aa:bb…" from UDP equals "AA:BB…" from the
            // device; with no target set the packet is dropped without logging.
            override fun onFoundDeviceAll(
                deviceMac: String,
                productDeviceName: String,
                realDeviceName: String
            ) {

                targetDevice?.let { device ->
                    showLog ( "接收到设备（ $deviceMac  $productDeviceName  $realDeviceName ）发来的UDP包" )
                    if (deviceMac.equals(device.address, ignoreCase = true)) { //是目标设备
                        showLog ( "是目标设备，配网成功，等待向后台绑定设备......." )
                        Logger.e("$deviceMac  $productDeviceName")
                        bleScanCallback?.onConnected(deviceMac, productDeviceName)
                        targetDevice = null
                    } else {
                        showLog ( "非目标设备，继续等待......" )
                    }
                }
            }
        }
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)

            result?.device?.let {
                onDeviceFound(it)
            }

        }
    }

    companion object {
        const val DEVICE_NAME = "bleconfig"
        const val CODE_SEND_DATA = 100
    }


    var bleScanCallback: BleScanCallback? = null

    @Synchronized
    @SuppressLint("MissingPermission")
    private fun onDeviceFound(device: BluetoothDevice) {
        Logger.e("onScanResult： ${device.address}")
        val existed = devices.firstOrNull { it.address == device.address }

        if (existed == null) {
            showLog( "发现设备：${device.name}    ${device.address}" )
            devices.add(device)
            bleScanCallback?.also {
                it.onScanResult(device)
                it.onScanResult(devices)
            }
        }

    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            if (msg.what == CODE_SEND_DATA) {
                sendNextPacket()
            }
        }
    }

    /**
     * FIFO of byte chunks filled by enqueueData and drained one per CODE_SEND_DATA message.
     */
    private val packetQueue = ArrayDeque<ByteArray>()

    private fun cancelSend() {
        // Drops a pending send but keeps the queued packets.
        handler.removeMessages(CODE_SEND_DATA)
    }

    /**
     * An empty queue ends the write chain. Without both gatt and characteristic the packet is
     * polled and discarded without writing.
     */
    private fun sendNextPacket() {
        val packet = packetQueue.poll()
        if (packet == null) {
            showLog ( "wifi信息均已发送结束，检测目标设备是否有在发送 UDP 包......" )
            return
        }
        Logger.e("待发送的数据长度为： ${packet.size}")
        showLog( "待发送的数据长度：${packet.size}" )
        gatt?.also { localGatt ->
            characteristic?.also { localCharacteristic ->
                showLog ( "开始发送" )
                localCharacteristic.value = packet // 发送 WiFi 的账号或密码分段
                Logger.e("发送数据的结果：${localGatt.writeCharacteristic(localCharacteristic)}")
            }
        }
    }

    /**
     * Waits 500 ms before each send; returns whether the message was queued.
     */
    private fun scheduleSend() = handler.sendEmptyMessageDelayed(CODE_SEND_DATA, 500)

    private val timeFormat = SimpleDateFormat("mm:ss", Locale.CHINA)
    private var logBuffer = StringBuilder()

    /**
     * Notifies the listener only when something was actually removed.
     */
    fun clearMsg(){
        if (logBuffer.isNotEmpty()) {
            logBuffer.delete(0,logBuffer.length)
            logListener?.log(logBuffer)
        }
    }
    @SuppressLint("HandlerLeak")
    private val logHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            (msg.obj as? String)?.also {
                logBuffer.append("${timeFormat.format(Date())} : $it\n")
                logListener?.log(logBuffer)
                Logger.e("stringBuffer: ${logBuffer.toString()}")

            }
        }
    }

    @SuppressLint("MissingPermission")
    fun connectGatt(lastBluetoothDevice: BluetoothDevice) {
        showLog (
            "开始尝试连接设备蓝牙 Gatt： ${lastBluetoothDevice.name}  ${lastBluetoothDevice.address}" )
        targetDevice = lastBluetoothDevice
        bleScanCallback?.onStartConnect()
        connectingGatt = lastBluetoothDevice.connectGatt(context, false, object : BluetoothGattCallback() {
            override fun onCharacteristicRead(
                gatt: BluetoothGatt?,
                characteristic: BluetoothGattCharacteristic?,
                status: Int
            ) {
                super.onCharacteristicRead(gatt, characteristic, status)
                Logger.e("onCharacteristicRead")
                characteristic?.value?.let {
                    Logger.e("value: ${String(it)}")
                }
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt?,
                characteristic: BluetoothGattCharacteristic?,
                status: Int
            ) {
                super.onCharacteristicWrite(gatt, characteristic, status)
                Logger.e("onCharacteristicWrite")
                characteristic?.value?.let {
                    Logger.e("value size: ${it.size}")
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Logger.e("发送成功")

                    showLog( "数据发送结果： true" )
                }
                showLog( "准备发送下一段wifi信息" )
                // Scheduled whatever the status, so a failed write is not retried and the next
                // packet follows.
                scheduleSend()
            }

            override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
                super.onConnectionStateChange(gatt, status, newState)
                Logger.e("newState： $newState")
                showLog ( "newState： $newState" )
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {

                        showLog ( "Gatt 连接成功" )
                        // Retries discovery up to 21 times, 500 ms apart, blocking this callback
                        // thread, until onServicesDiscovered has set the outer gatt.
                        for (i in 0..20) {
                            if (this@BleDeviceScanner.gatt != null){
                                break
                            }
                            gatt?.discoverServices()
                            Thread.sleep(500)
                        }
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        // Closes the connection only if discovery never adopted it; an adopted
                        // GATT is left for release.
                        if (this@BleDeviceScanner.gatt == null) {
                            gatt?.close()
                        }
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                super.onServicesDiscovered(gatt, status)
                Logger.e("onServicesDiscovered")
                showLog ( "onServicesDiscovered" )
                // Repeated discoveries from the retry loop end here once the first has been
                // adopted.
                if (this@BleDeviceScanner.gatt != null){
                    return
                }
                this@BleDeviceScanner.gatt = gatt

                gatt.services?.forEach {
                    val uuid = it.uuid.toString()
                    // Compares characters 4 to 7 of the UUID string, the last four hex digits of
                    // its first group; if several services match, the last one wins.
                    val str = uuid.substring(4, 8)
                    if (str.equals("fee7", ignoreCase = true)) {
                        showLog( "找到目标蓝牙 gatt.services 的 uuid ：$uuid" )
                        gattService = it
                    }
                }

                gattService?.let { service ->
                    service.characteristics?.forEach {
                        val uuid = it.uuid
                        val str = uuid.toString().substring(4, 8)
                        if (str.equals("fec7", ignoreCase = true)) {
                            showLog ( "找到目标蓝牙 gatt.services.characteristicsList 的 uuid ：$uuid" )
                            characteristic = it
                        }
                    }

                    // Writing starts only once the characteristic is found; with no match nothing
                    // is sent.
                    if (characteristic != null) {
                        showLog ( "准备发送wifi信息" )
                        scheduleSend()
                    }
                }
            }
        })

    }

    @SuppressLint("MissingPermission")
    fun startScan() {
        showLog ( "开始扫描附近的蓝牙设备" )
        Logger.e("开启扫描")
        // The UDP listener is started before scanning so a confirmation arriving later is not
        // missed.
        udpListener.onSearchDeviceListener = searchDeviceListener
        udpListener.startListener()
        val scanList = ArrayList<ScanFilter>()
        // Matches the advertised name exactly against DEVICE_NAME with default scan settings.
        val scanFilter = ScanFilter.Builder().setDeviceName(DEVICE_NAME).build()
        scanList.add(scanFilter)
        val scanSetting = ScanSettings.Builder().build()
        leScanner?.startScan(scanList, scanSetting, scanCallback)
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        showLog( "结束扫描" )
        Logger.e("结束扫描")
        // Leaves the UDP listener running so a confirmation can still arrive.
        leScanner?.stopScan(scanCallback)
    }

    fun release() {
        stopScan()
        targetDevice = null
        gatt?.also {
            it.disconnect()
            it.close()
        }
        connectingGatt?.also {
            // Compared by identity so the same object is not closed twice when discovery adopted
            // it.
            if (it !== gatt) {
                it.disconnect()
                it.close()
            }
        }
        connectingGatt = null
        gatt = null
        gattService = null
        devices.clear()
        cancelSend()
        udpListener.release()
    }

    /**
     * Frames each value as a tag, its UTF-8 byte length as at least two digits, "#", then the
     * value. Example: name "HomeNet" gives "#u07#HomeNet", 12 bytes, one packet; a 24-byte
     * password gives "#p24#" plus 24 bytes, 29 bytes, sent as 20 and 9. Clearing first drops
     * packets left from an earlier call.
     */
    fun setWifiInfo(wifiName: String, wifiPwd: String) {

        val head = "#u"
        val headPwd = "#p"
        val netName =
            String.format(Locale.CHINA, "%s%02d%s%s", head, wifiName.toByteArray().size, "#", wifiName)
        val pwd =
            String.format(Locale.CHINA, "%s%02d%s%s", headPwd, wifiPwd.toByteArray().size, "#", wifiPwd)
        packetQueue.clear()
        enqueueData(netName.toString())
        enqueueData(pwd.toString())

        showLog( "wifiName：$wifiName" )
        showLog( "数据组装：$netName" )
        // Logs only the password header, not the password itself.
        showLog( "数据组装：$headPwd${String.format(Locale.CHINA, "%02d", wifiPwd.toByteArray().size)}#" )

    }

    fun showLog(msg: String) {
        // Handing the text to logHandler keeps every logBuffer change on that handler's thread,
        // even when called from GATT callbacks.
        logHandler.sendMessage(Message().apply { obj = msg })
    }

    // Splits the data into packets of at most 20 bytes
    private fun enqueueData(str: String) {
        // Example: 45 bytes become chunks of 20, 20 and 5 in order; 20 bytes or fewer stay one
        // packet, and an empty string queues one empty array.
        val str2Bytes = str.toByteArray()
        val length = str2Bytes.size
        if (length > 20) {
            var bytesCopied = 0
            while (bytesCopied < length) {
                var remaining = length - bytesCopied
                if (remaining >= 20) {
                    remaining = 20
                }
                val value = ByteArray(remaining)
                System.arraycopy(str2Bytes, bytesCopied, value, 0, remaining)
                bytesCopied += remaining
                packetQueue.offer(value)
            }
        } else {
            packetQueue.offer(str2Bytes)
        }
    }

    /**
     * Receives scan results, the start of a connection attempt and the UDP-confirmed MAC with its
     * product name.
     */
    interface BleScanCallback {
        fun onScanResult(bluetoothDevice: BluetoothDevice)
        fun onScanResult(bluetoothDeviceList: MutableList<BluetoothDevice>)
        fun onStartConnect()
        fun onConnected(deviceMac: String, deviceName: String)
    }

    /**
     * Receives the full accumulated log after each change.
     */
    interface LogListener {
        fun log(stringBuffer: StringBuilder)
    }
    var logListener: LogListener? = null
}
