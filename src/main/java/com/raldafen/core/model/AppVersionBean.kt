/*
 * Describes an app release: build number, version name, intro text and URL.
 */
package com.raldafen.core.model

class AppVersionBean {
    var appVersionIntro: String = ""
    var appBuildVersion: Int = 0
    var appVersion: String = ""
    var appUrl: String = ""
    var forceUpgrade: Int = 0 //0：非强制更新 1：强制更新
}
