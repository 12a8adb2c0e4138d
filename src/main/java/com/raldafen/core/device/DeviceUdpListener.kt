/*
 * Receives UDP device announcements on a fixed port and reports them to an OnSearchDeviceListener.
 * A single-thread scheduler reruns a receiver each second, and each run blocks until one datagram
 * arrives. The run decodes the datagram as GBK text and posts it to a Handler, which parses it on
 * the thread that created this object. Set the listener before calling startListener, and call
 * release to stop.
 */
package com.raldafen.core.device

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.nio.charset.Charset
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class DeviceUdpListener {

    private val udpRunnable = UdpRunnable()
    private var listener: OnSearchDeviceListener? = null

    var onSearchDeviceListener: OnSearchDeviceListener?
        get() = listener
        set(value) { listener = value }

    private var executor: ScheduledExecutorService? = null

    fun startListener() {
        try {
            // The listener is copied only here, so setting onSearchDeviceListener after this call
            // has no effect until the next start.
            udpRunnable.listener = listener
            executor = Executors.newSingleThreadScheduledExecutor()
            // Runs never overlap on the single thread, and each run blocks in receive until a
            // datagram arrives.
            executor?.scheduleAtFixedRate(udpRunnable, 0, 1, TimeUnit.SECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        // Closing the socket makes a receive blocked on the scheduler thread end with an
        // exception.
        udpRunnable.shutdown()
        listener = null
        executor?.shutdownNow()
    }

    interface OnSearchDeviceListener {
        // Called only the first time a device address is seen
        fun onFoundDevice(deviceMac: String, productDeviceName: String, realDeviceName: String)
        // Called for every received device announcement
        fun onFoundDeviceAll(deviceMac: String, productDeviceName: String, realDeviceName: String)
    }

    private class UdpRunnable : Runnable {
        companion object {
            private const val BUFFER_SIZE = 1024 * 4
            private const val PORT = 19210

            private const val MSG_FOUND_DEVICE = 200
        }

        /**
         * Set to null from the shutdown thread while the scheduler thread reads it.
         */
        @Volatile
        private var socket: DatagramSocket? = null

        private val buffer = ByteArray(BUFFER_SIZE)
        var listener: OnSearchDeviceListener? = null
        /**
         * Maps each address to its display name and is touched only on the Handler's thread.
         */
        private val foundDevices = HashMap<String, String>()

        /**
         * The no-argument Handler binds to the looper of the constructing thread, so callbacks run
         * there.
         */
        @SuppressLint("HandlerLeak")
        private val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val currentListener = listener
                if (msg.what == MSG_FOUND_DEVICE && currentListener != null) {
                    try {
                        val packet = msg.obj as String
                        // For example, "x$AA:BB:CC:DD:EE:FF$a$b$c" splits into five fields, and
                        // field 1 is the address.
                        val info = packet.split("\\$".toRegex())
                        if (info.size > 4) {
                            val macAddress = info[1]
                            if (macAddress.isBlank()) return
                            val temp = macAddress.replace(":", "")
                            // Addresses that are not exactly 12 characters without colons are
                            // dropped, so subSequence below stays in range.
                            if (temp.length != 12) return
                            // For that example, AABBCCDDEEFF yields the suffix DDEEFF from
                            // characters 6 to 11.
                            val modelName = "示例设备-" + temp.subSequence(6, 12)
                            val exist = foundDevices[macAddress]
                            if (exist == null) {
                                foundDevices[macAddress] = modelName
                                currentListener.onFoundDevice(macAddress, modelName, "")
                            }
                            currentListener.onFoundDeviceAll(macAddress, modelName, "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        override fun run() {
            try {
                if (socket == null) {
                    socket = DatagramSocket(PORT)
                }
                socket?.let {
                    // The whole buffer is decoded below, so zeroing it keeps bytes from an
                    // earlier, longer datagram out of this text.
                    clearBuffer()
                    val packet = DatagramPacket(buffer, buffer.size)
                    it.receive(packet) // wait
                    val data = packet.data
                    val packetInfo = String(data, Charset.forName("GBK"))
                    val msg = handler.obtainMessage(MSG_FOUND_DEVICE, packetInfo)
                    handler.sendMessage(msg)
                }

            } catch (e: Exception) {
                // Caught so the scheduled task keeps repeating, because an escaping exception
                // would cancel all later runs.
                e.printStackTrace()
            }
        }

        private fun clearBuffer() {
            for (i in buffer.indices) {
                buffer[i] = 0
            }
        }

        fun shutdown() {
            object : Thread() {
                override fun run() {
                    listener = null
                    socket?.let { socket ->
                        try {
                            socket.disconnect()
                            socket.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    socket = null
                    handler.removeCallbacksAndMessages(null)
                    clearBuffer()
                    handler.post { foundDevices.clear() }
                }
            }.start()
        }
    }
}
