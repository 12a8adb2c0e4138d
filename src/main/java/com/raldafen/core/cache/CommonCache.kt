/*
 * Stores general app data in MMKVKeyValueHolder: a flag for keeping Wi-Fi passwords, a JSON list
 * of Wi-Fi name and password entries, the version code of the last update prompt, and a JSON list
 * of search strings. Each save reads the whole Wi-Fi list, changes it and writes it back, and
 * lookups match the name exactly.
 */
package com.raldafen.core.cache

import com.raldafen.core.holder.MMKVKeyValueHolder
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.WifiInfoBean

/**
 * Description 本地保存通用信息
 */
object CommonCache {

    //region 定义KEY相关
    private const val searchHistoryKey = "keyCommonSearchHistory"
    private const val keepWifiPwdKey = "keyCommonKeepWifiPwd"
    /**
     * Every saved Wi-Fi entry sits in this one JSON array, so cleanWifiPwd drops all of them at
     * once.
     */
    private const val wifiInfoKey = "keyCommonWifiInfoAll"
    private const val lastUpdateTipVersionCodeKey = "keyLastUpdateTipVersionCode"
    //endregion

    //region WiFi相关
    fun cleanWifiPwd() = MMKVKeyValueHolder.remove(wifiInfoKey)

    var keepWifiPwd: Boolean
        get() = MMKVKeyValueHolder.getBoolean(keepWifiPwdKey, false)
        set(value) {
            MMKVKeyValueHolder.putBoolean(keepWifiPwdKey, value)
        }

    /**
     * Returns empty when nothing is stored, when no entry has exactly this name, or when the
     * matching entry has no password.
     */
    fun getWifiPwd(wifiName: String): String {
        val wifiInfoStr = MMKVKeyValueHolder.getString(wifiInfoKey, "")
        if (wifiInfoStr.isBlank()) {
            return ""
        }
        val wifiInfoList =
            SerializableHolder.fromJsonArray(wifiInfoStr, WifiInfoBean::class.java)
        return wifiInfoList.firstOrNull {
            it.wifiName == wifiName
        }?.wifiPwd.orEmpty()
    }

    fun saveWifiInfo(wifiInfoBean: WifiInfoBean) {
        val wifiInfoStr = MMKVKeyValueHolder.getString(wifiInfoKey, "")
        if (wifiInfoStr.isBlank()) {
            val wifiInfoList = arrayListOf(wifiInfoBean)
            val wifiInfoListStr = SerializableHolder.toJson(wifiInfoList)
            MMKVKeyValueHolder.putString(wifiInfoKey, wifiInfoListStr)
        } else {
            val wifiInfoList =
                SerializableHolder.fromJsonArray(wifiInfoStr, WifiInfoBean::class.java)
            // Dropping entries with the same name before appending keeps names unique and moves an
            // updated network to the end; for example [A, B] saved with a new A becomes [B, A].
            wifiInfoList.removeAll { it.wifiName == wifiInfoBean.wifiName }
            wifiInfoList.add(wifiInfoBean)
            val wifiInfoListStr = SerializableHolder.toJson(wifiInfoList)
            MMKVKeyValueHolder.putString(wifiInfoKey, wifiInfoListStr)
        }
    }
    //endregion

    //region 更新版本弹窗相关
    var lastUpdateTipVersionCode: Int
        get() = MMKVKeyValueHolder.getInt(lastUpdateTipVersionCodeKey, 0)
        set(value) {
            MMKVKeyValueHolder.putInt(lastUpdateTipVersionCodeKey, value)
        }
    //endregion

    //region 搜索历史相关

    fun cleanSearchHistory() {
        MMKVKeyValueHolder.remove(searchHistoryKey)
    }

    /**
     * Parsed from storage on every read, so edits to the returned list are kept only once the list
     * is passed to saveSearchHistory, which overwrites the whole stored list.
     */
    val searchHistory: MutableList<String>
        get() {
            val json = MMKVKeyValueHolder.getString(searchHistoryKey)
            return SerializableHolder.fromJsonArray(json, String::class.java)
        }

    fun saveSearchHistory(keyList: List<String>) {
        val json = SerializableHolder.toJson(keyList)
        MMKVKeyValueHolder.putString(searchHistoryKey, json)
    }

    //endregion
}
