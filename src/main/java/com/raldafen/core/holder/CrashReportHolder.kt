/*
 * Starts Bugly crash reporting at startup, tagging reports with a fixed app version and the cached
 * user name as both device ID and user ID.
 */
package com.raldafen.core.holder

import android.app.Application
import android.content.pm.ApplicationInfo
import com.raldafen.core.cache.AccountCache
import com.tencent.bugly.crashreport.CrashReport

internal class CrashReportHolder {

    companion object {

        fun init(context: Application) {
            val strategy = CrashReport.UserStrategy(context)
            strategy.appVersion = "1.4.21"
            strategy.deviceID = AccountCache.userDetail?.userName ?: ""
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
            // Marks this device as a development device only when the app was built debuggable, by
            // testing the FLAG_DEBUGGABLE bit.
            CrashReport.setIsDevelopmentDevice(context, (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            CrashReport.setUserId(AccountCache.userDetail?.userName ?: "")
        }

        fun crashTest() {
            CrashReport.testJavaCrash()
        }
    }
}
