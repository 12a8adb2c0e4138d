/*
 * connect builds one BaseMqttClient for the cached user id on a single worker thread, and a lost
 * connection queues another connect; release tears the client down on the same thread. Each
 * payload is read for a numeric type field, then parsed with Gson into the matching bean and
 * passed to every registered listener on the main thread. Listeners sit in a copy-on-write list,
 * so adding or removing one while a message is being handed out is allowed.
 */
package com.raldafen.core.mqtt

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.BaseMqttResponseBean
import com.raldafen.core.model.DeviceOnlineStateBean
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.model.DeviceUnbindBean
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttMessage
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The app's one MQTT connection. It subscribes to the logged-in user's topic, on which the
 * server relays the messages of the user's speakers, and hands each message, parsed by its type,
 * to the listeners on the main thread.
 */
object MessageMqttClient {
    const val TYPE_ONLINE_STATE = 1
    const val TYPE_UNBIND = 2
    const val TYPE_PLAY_AUDIO = 3

    /**
     * Built from the user id and handed to BaseMqttClient, giving one topic per user.
     */
    fun userTopic(uid: String) = "raldafen/user/$uid"

    private val listeners = CopyOnWriteArrayList<MqttMsgListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    // Paho's connect blocks, so connecting and releasing run in order on one thread.
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Read and written only inside worker tasks, so connect and release never race over it.
     */
    private var client: BaseMqttClient? = null

    fun addMqttMsgListener(listener: MqttMsgListener) {
        // addIfAbsent stops a listener registered twice from hearing each message twice.
        listeners.addIfAbsent(listener)
    }

    fun removeMqttMsgListener(listener: MqttMsgListener) {
        listeners.remove(listener)
    }

    fun connect() {
        val uid = AccountCache.userId
        // Without a user id there is no topic, so nothing is queued.
        if (uid.isBlank()) return
        worker.execute {
            // An existing client is reused and only reconnected when it is down; a new one adds
            // the current time to the user id, so a client made after release gets a fresh id.
            val mqttClient = client ?: BaseMqttClient("app_${uid}_${System.currentTimeMillis()}", userTopic(uid))
                .also {
                    it.clientMqttCallback = callback
                    client = it
                }
            if (!mqttClient.isConnected()) mqttClient.connect()
        }
    }

    fun release() {
        worker.execute {
            // Queued behind any pending connect, so a release called right after connect still
            // runs after it.
            client?.release()
            client = null
        }
    }

    private val callback = object : ClientMqttCallback {
        override fun onConnected() {
        }

        override fun connectFailed() {
        }

        // Paho does not reconnect by itself: try again shortly.
        override fun connectionLost(cause: Throwable?) {
            // After 3000 ms connect runs again and queues on the worker; if the user id is blank
            // by then, no reconnect happens.
            mainHandler.postDelayed({ connect() }, 3000)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
        }

        override fun messageArrived(topic: String?, message: MqttMessage) {
            val json = String(message.payload)
            // A missing type field gives null, which matches no branch below, so the message is
            // dropped.
            val type = JsonParser.parseString(json).asJsonObject.get("type")?.asInt
            // Only the type is read on the MQTT callback thread; the full bean is parsed and
            // handed out on the main thread.
            mainHandler.post {
                when (type) {
                    TYPE_ONLINE_STATE -> SerializableHolder.fromJson<BaseMqttResponseBean<DeviceOnlineStateBean>>(json, DeviceOnlineStateTypeToken().type)
                        .data.let { bean -> listeners.forEach { it.onDeviceOnlineStateChanged(bean) } }
                    TYPE_UNBIND -> SerializableHolder.fromJson<BaseMqttResponseBean<DeviceUnbindBean>>(json, DeviceUnbindTypeToken().type)
                        .data.let { bean -> listeners.forEach { it.onDeviceUnbind(bean) } }
                    TYPE_PLAY_AUDIO -> SerializableHolder.fromJson<BaseMqttResponseBean<DevicePlayAudioBean>>(json, DevicePlayAudioTypeToken().type)
                        .data.let { bean -> listeners.forEach { it.onPlayerSongArrived(bean) } }
                }
            }
        }
    }
}
