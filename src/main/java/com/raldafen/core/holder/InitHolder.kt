/*
 * Runs app-wide startup. It stores the Application for the other holders, silences Logger, and
 * then starts MMKV storage, sharing and crash reporting.
 */
package com.raldafen.core.holder

import android.app.Application
import com.raldafen.qimeng.share.ShareHolder
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

class InitHolder {

    companion object {

        fun init(context: Application) {
            // Set first, because ToastHolder reads this context.
            ContextHolder.context = context
            Logger.addLogAdapter(object : AndroidLogAdapter() {
                // Returning false drops every Logger message at every priority.
                override fun isLoggable(priority: Int, tag: String?): Boolean {
                    return false
                }
            })
            MMKVKeyValueHolder.init(context)
            ShareHolder.init(context)
            CrashReportHolder.init(context)
        }
    }
}
