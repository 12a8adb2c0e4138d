/*
 * Wraps a Paho MQTT client for one device id and a fixed set of topics. Connection options are
 * built once when the object is created. connect() creates the client on first use, connects,
 * subscribes to every topic and then reports the outcome through clientMqttCallback. release()
 * tears the client down and drops the callback. The callback must be set before the first
 * connect(), because it is attached only when the client is created.
 */
package com.raldafen.core.mqtt

import com.orhanobut.logger.Logger
import com.raldafen.core.http.ApiConfig
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class BaseMqttClient(
    private val deviceId: String,
    vararg topic: String
) {
    private var connectOptions: MqttConnectOptions? = null
    private var mqttClient: MqttClient? = null

    private val topics: Array<out String> = topic
    var clientMqttCallback: ClientMqttCallback? = null

    init {
        initConnectOptions()
    }

    private fun initConnectOptions() {
        connectOptions = MqttConnectOptions()
        connectOptions?.run {
            mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1
            isAutomaticReconnect = false
            isCleanSession = true
            userName = Companion.userName
            password = Companion.password.toCharArray()
            // Timeout and keep-alive are in seconds for Paho, so a dead link is noticed after
            // about two seconds of silence.
            connectionTimeout = 10
            keepAliveInterval = 2
        }
    }

    fun connect() {
        try {
            Logger.e("尝试 connect")
            if (mqttClient == null) {
                // The device id becomes the MQTT client id, and MemoryPersistence keeps in-flight
                // messages only in memory.
                mqttClient = MqttClient(ApiConfig.mqttServerUri(Companion.serverUri), deviceId, MemoryPersistence())
                mqttClient?.setCallback(clientMqttCallback)
            }

            mqttClient?.connect(connectOptions)
            // subscribe every topic with QoS 2
            mqttClient?.subscribe(topics, IntArray(topics.size) {
                2
            })
            clientMqttCallback?.onConnected()
        } catch (e: MqttException) {
            Logger.e("连接Mqtt服务器发生异常 : " + e.message)
            // Force-disconnects only when connect succeeded but subscribe failed, so the client is
            // not left half set up.
            if (mqttClient?.isConnected == true) {
                try {
                    mqttClient?.disconnectForcibly()
                } catch (ignored: MqttException) {
                    Logger.e("mqttClient.disconnectForcibly() MqttException: " + ignored.message)
                }
            }
        } finally {
            // If the client could not even be created, it is still null and this check is false,
            // so connectFailed is not reported.
            if (mqttClient?.isConnected == false) {
                clientMqttCallback?.connectFailed()
            }
        }
    }

    fun isConnected(): Boolean {
        return mqttClient?.let {
            it.isConnected
        } ?: false
    }

    fun release() {
        try {
            mqttClient?.run {
                // Detaches the callback first, so no messages or connection-lost events reach it
                // during teardown.
                setCallback(null)
                if (isConnected) disconnect()
                close()
            }
        } catch (e: Exception) {
            Logger.e("mqttClient.close() MqttException: " + e.message)
        } finally {
            // Clearing the reference makes the next connect() build a new client, which needs
            // clientMqttCallback to be assigned again first.
            mqttClient = null
        }
        clientMqttCallback = null
    }

    companion object {
        private const val serverUri = "tcp://203.0.113.10:1883"
        private const val userName = "YOUR_MQTT_USERNAME"
        private const val password = "YOUR_MQTT_PASSWORD"
    }
}
