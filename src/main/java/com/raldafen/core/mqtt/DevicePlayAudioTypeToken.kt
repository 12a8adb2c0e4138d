/*
 * Gson type token for decoding an MQTT response that wraps the audio a device is playing.
 */
package com.raldafen.core.mqtt

import com.google.gson.reflect.TypeToken
import com.raldafen.core.model.BaseMqttResponseBean
import com.raldafen.core.model.DevicePlayAudioBean

class DevicePlayAudioTypeToken internal constructor() : TypeToken<BaseMqttResponseBean<DevicePlayAudioBean>>()
