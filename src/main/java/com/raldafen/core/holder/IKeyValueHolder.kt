/*
 * Defines the key-value storage contract that MMKVKeyValueHolder fulfils. Because the class is
 * sealed, it cannot be subclassed outside this module.
 */
package com.raldafen.core.holder

import android.app.Application

internal sealed class IKeyValueHolder {

    /**
     * Must run before any put, get or remove call.
     */
    abstract fun init(application: Application)

    abstract fun putBoolean(key: String, value: Boolean)

    abstract fun putInt(key: String, value: Int)

    abstract fun putString(key: String, value: String)

    abstract fun getBoolean(key: String, defValue: Boolean = false): Boolean

    abstract fun getInt(key: String, defValue: Int = 0): Int

    abstract fun getString(key: String, defValue: String = ""): String

    abstract fun remove(key: String)
}
