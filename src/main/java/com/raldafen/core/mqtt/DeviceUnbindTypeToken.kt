/*
 * Gson type token for decoding an MQTT response that wraps a device unbind event.
 */
package com.raldafen.core.mqtt

import com.google.gson.reflect.TypeToken
import com.raldafen.core.model.BaseMqttResponseBean
import com.raldafen.core.model.DeviceUnbindBean

class DeviceUnbindTypeToken internal constructor() : TypeToken<BaseMqttResponseBean<DeviceUnbindBean>>()
