/*
 * Application subclass that passes itself to InitHolder.init right after the platform's own
 * onCreate.
 */
package com.raldafen

import android.app.Application

import com.raldafen.core.holder.InitHolder

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        InitHolder.init(this)
    }
}
