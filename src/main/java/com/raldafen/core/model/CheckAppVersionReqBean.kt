/*
 * Version-check request whose platform and installed build number are fixed values.
 */
package com.raldafen.core.model

class CheckAppVersionReqBean {
    open val type: String = "ANDROID"
    /**
     * 当前安装APP版本号
     */
    open val appBuildVersion: Int = 221;
}
