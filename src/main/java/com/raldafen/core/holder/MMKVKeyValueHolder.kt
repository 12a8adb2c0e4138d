/*
 * Implements the key-value contract over MMKV's default instance, which is fetched again on each
 * call. init must run before any other method, and InitHolder.init does this at startup.
 */
package com.raldafen.core.holder

import android.app.Application
import com.tencent.mmkv.MMKV

internal object MMKVKeyValueHolder : IKeyValueHolder() {

    override fun init(application: Application) {
        MMKV.initialize(application)
    }

    override fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV().putBoolean(key, value)
    }

    override fun putInt(key: String, value: Int) {
        MMKV.defaultMMKV().putInt(key, value)
    }

    override fun putString(key: String, value: String) {
        MMKV.defaultMMKV().putString(key, value)
    }

    /**
     * The defaults declared on the abstract functions carry over, so callers may omit defValue
     * here too.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return MMKV.defaultMMKV().getBoolean(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return MMKV.defaultMMKV().getInt(key, defValue)
    }

    override fun getString(key: String, defValue: String): String {
        // MMKV's getString can return null, so the elvis operator falls back to defValue to keep
        // the non-null return type.
        return MMKV.defaultMMKV().getString(key, defValue) ?: defValue
    }

    override fun remove(key: String) {
        MMKV.defaultMMKV().removeValueForKey(key)
    }

}
