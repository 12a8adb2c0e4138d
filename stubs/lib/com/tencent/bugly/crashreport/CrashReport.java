// Stand-in for Tencent Bugly's CrashReport (crash reporting service): the service can't be had here
// and its native part doesn't load on the JVM. Reporting is plain: nothing is reported, and
// testJavaCrash throws.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static class UserStrategy {
        private String appVersion;
        private String deviceID;

        public UserStrategy(Context context) {
        }

        public String getAppVersion() { return appVersion; }

        public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

        public String getDeviceID() { return deviceID; }

        public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void setUserId(String id) {
    }

    public static void testJavaCrash() {
        throw new RuntimeException("crash test");
    }
}
