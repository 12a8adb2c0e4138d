package com.raldafen.core.http

import com.raldafen.core.key.Constants

/**
 * The one place that reads the setting that points the app at other hosts: the system
 * properties raldafen.api.baseUrl and raldafen.mqtt.uri. The addresses in the code are the defaults.
 */
object ApiConfig {
    val baseUrl: String
        get() = System.getProperty("raldafen.api.baseUrl") ?: Constants.TEST_API

    fun mqttServerUri(default: String): String = System.getProperty("raldafen.mqtt.uri") ?: default
}
