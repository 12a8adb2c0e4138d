/*
 * Gson type token for decoding an MQTT response that wraps a device online state.
 */
package com.raldafen.core.mqtt

import com.google.gson.reflect.TypeToken
import com.raldafen.core.model.BaseMqttResponseBean
import com.raldafen.core.model.DeviceOnlineStateBean

class DeviceOnlineStateTypeToken internal constructor() : TypeToken<BaseMqttResponseBean<DeviceOnlineStateBean>>()
