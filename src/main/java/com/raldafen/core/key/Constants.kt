/*
 * Compile-time switches for release and logging, plus the file provider authority and test API
 * base URL.
 */
package com.raldafen.core.key

object Constants {
    const val IS_RELEASE = true
    //是否打开log
    const val OPEN_LOG = false

    //provider auth
    const val FILE_PROVIDER_PATH = "com.raldafen.qimeng.fileprovider"
    //测试环境的URL
    const val TEST_API = "https://api.sample.example/v2/appapi/"

}
