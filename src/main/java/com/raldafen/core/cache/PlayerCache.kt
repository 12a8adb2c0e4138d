/*
 * Persists player state in MMKVKeyValueHolder: the last audio played on a device as JSON, and for
 * the phone player its last index, repeat mode, target id and type. It also keeps the chosen
 * player core and whether the phone player view is shown. Objects and enums are turned into JSON
 * or Int on write and back again on read, with defaults when nothing is stored.
 */
package com.raldafen.core.cache

import com.raldafen.core.holder.MMKVKeyValueHolder
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.player.PlayerPresenter
import com.raldafen.core.player.base.PlayerMode

/**
 * Description 本地保存播放器相关
 */
object PlayerCache {

    private const val lastViewKey = "keyPlayerLastView"

    private const val phoneTargetIdKey = "keyPlayerPhoneTargetId"

    private const val phoneTargetTypeKey = "keyPlayerPhoneTargetType"

    private const val phoneLastPlayModeKey = "keyPlayerPhoneLastPlayMode"

    private const val phoneLastPlayAudioIdKey = "keyPlayerPhoneLastPlayAudioId"

    private const val deviceLastPlayAudioKey = "keyPlayerDeviceLastPlayAudio"

    private const val playerTypeKey = "keyPlayerType"

    var deviceLastPlayAudio: DevicePlayAudioBean?
        get() = MMKVKeyValueHolder.getString(deviceLastPlayAudioKey).run {
            if (isBlank()) null else {
                SerializableHolder.fromJson(this, DevicePlayAudioBean::class.java)
            }
        }
        set(value) {
            if (value == null) MMKVKeyValueHolder.remove(deviceLastPlayAudioKey)
            else {
                val json = SerializableHolder.toJson(value)
                MMKVKeyValueHolder.putString(deviceLastPlayAudioKey, json)
            }
        }

    /**
     * Gives -1 when nothing has been stored.
     */
    var phoneLastPlayAudioIndex: Int
        get() = MMKVKeyValueHolder.getInt(phoneLastPlayAudioIdKey, -1)
        set(value) {
            MMKVKeyValueHolder.putInt(phoneLastPlayAudioIdKey, value)
        }

    var phoneLastPlayMode: PlayerMode
        get() {
            // 未保存时的默认值不对应任何模式，回落到 REPEAT_MODE_ALL
            val type = MMKVKeyValueHolder.getInt(phoneLastPlayModeKey, -12111414)
            // The stored Int is matched against each mode's type, so an unknown stored value also
            // falls back.
            return PlayerMode.values().find { it.type == type } ?: PlayerMode.REPEAT_MODE_ALL
        }
        set(value) {
            // Only the mode's type code is stored, not the enum itself.
            MMKVKeyValueHolder.putInt(phoneLastPlayModeKey, value.type)
        }

    /**
     * The player core chosen in SwitchPlayerCodeActivity: 1 = ijk, 2 = exo, 3 = system; 0 until one
     * is chosen.
     */
    var playerType: Int
        get() = MMKVKeyValueHolder.getInt(playerTypeKey, 0)
        set(value) {
            MMKVKeyValueHolder.putInt(playerTypeKey, value)
        }

    var phoneTargetId: String
        get() = MMKVKeyValueHolder.getString(phoneTargetIdKey, "")
        set(value) {
            MMKVKeyValueHolder.putString(phoneTargetIdKey, value)
        }

    var phoneTargetType: Int
        get() = MMKVKeyValueHolder.getInt(phoneTargetTypeKey, 0)
        set(value) {
            MMKVKeyValueHolder.putInt(phoneTargetTypeKey, value)
        }

    /**
     * Reads as true whenever no default device is stored, whatever value was saved.
     */
    var showPhonePlayer: Boolean
        get() = if (DeviceCache.defaultDevice == null) true else
            MMKVKeyValueHolder.getBoolean(lastViewKey, true)
        set(value) {
            MMKVKeyValueHolder.putBoolean(lastViewKey, value)
            // The call comes after the write, so a read of this property from the callback sees
            // the new value, unless no default device exists.
            PlayerPresenter.onPlayerViewChanged()
        }

    fun setLastPlatSongPause() {
        deviceLastPlayAudio?.let {
            // The getter parses the stored JSON on every read, so the cleared status is kept only
            // by writing the bean back. Nothing happens when no audio is stored.
            deviceLastPlayAudio = it.apply { status = "" }
        }
    }
}
