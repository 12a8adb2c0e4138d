/*
 * Generic MQTT reply envelope: a typed payload plus integer status and type codes.
 */
package com.raldafen.core.model

class BaseMqttResponseBean<T> (
        val data: T,
        val status: Int,
        val type: Int
)
