/*
 * Paho message callback extended with the two connect outcomes that BaseMqttClient reports.
 */
package com.raldafen.core.mqtt

import org.eclipse.paho.client.mqttv3.MqttCallback

interface ClientMqttCallback : MqttCallback {
    fun onConnected()
    fun connectFailed()
}
