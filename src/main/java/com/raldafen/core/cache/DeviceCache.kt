/*
 * Stores the bound device list and a default device as JSON in MMKVKeyValueHolder, along with a
 * maximum volume. saveDeviceList chooses the default by taking the first device whose state is 1,
 * and an empty list clears both entries. removeDevice goes through saveDeviceList, so the default
 * is chosen again after each removal.
 */
package com.raldafen.core.cache

import com.raldafen.core.holder.MMKVKeyValueHolder
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.DeviceBean

/**
 * Description 本地保存设备信息、实时状态
 */
object DeviceCache {

    private const val deviceListKey = "keyDeviceList"
    private const val defaultDeviceKey = "keyDeviceDefault"
    private const val maxVolumeKey = "keyDeviceMaxVolume"

    private fun clearDevices() {
        MMKVKeyValueHolder.remove(deviceListKey)
        defaultDevice = null
    }

    var defaultDevice: DeviceBean?
        get() {
            val defaultDevice = MMKVKeyValueHolder.getString(defaultDeviceKey)
            return if (defaultDevice.isBlank()) null else
                SerializableHolder.fromJson(defaultDevice, DeviceBean::class.java)
        }
        set(defaultDevice) {
            if (defaultDevice == null) MMKVKeyValueHolder.remove(defaultDeviceKey)
            else {
                val deviceStr = SerializableHolder.toJson(defaultDevice)
                MMKVKeyValueHolder.putString(defaultDeviceKey, deviceStr)
            }
        }

    val defaultDeviceIsOnline: Boolean
        get() = defaultDevice?.isOnline == 1

    val defaultDeviceMac: String
        get() = defaultDevice?.devMac ?: ""

    /**
     * The match ignores case, so "AA:BB" matches a default of "aa:bb"; a blank mac always gives
     * false.
     */
    fun isDefaultDevice(mac: String): Boolean =
        mac.isNotBlank() && defaultDeviceMac.equals(mac, true)

    val deviceList: MutableList<DeviceBean>
        get() {
            val deviceList = MMKVKeyValueHolder.getString(deviceListKey)
            // Blank storage and a null parse result both give a new empty list.
            return if (deviceList.isBlank()) ArrayList() else
                SerializableHolder.fromJsonArray(deviceList, DeviceBean::class.java) ?: ArrayList()
        }

    fun saveDeviceList(deviceBeanList: List<DeviceBean>) {
        if (deviceBeanList.isEmpty()) {
            clearDevices()
        } else {
            // When no device has state 1, this assigns null, which removes the stored default.
            defaultDevice = deviceBeanList.firstOrNull { it.state == 1 }
            val deviceStr = SerializableHolder.toJson(deviceBeanList)
            MMKVKeyValueHolder.putString(deviceListKey, deviceStr)
        }
    }

    fun removeDevice(mac: String) {
        val deviceList = deviceList
        deviceList.firstOrNull { it.devMac.equals(mac, true) }?.let {
            deviceList.remove(it)
        }
        // The list is rewritten even when no device matched. Removing the last device goes through
        // the empty branch and clears the default as well.
        saveDeviceList(deviceList)
    }


    /**
     * The Int type comes from the getter, which gives 100 when nothing has been set.
     */
    var maxVolume
        get() = MMKVKeyValueHolder.getInt(maxVolumeKey, 100)
        set(maxVolume) = MMKVKeyValueHolder.putInt(maxVolumeKey, maxVolume)


}
