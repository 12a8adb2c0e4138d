/*
 * Result codes for the HTTP layer. The positive ones are server codes, and the negative ones mark
 * unknown errors and failed connections.
 */
package com.raldafen.core.http.basis

object HttpConfig {

    /**
     * 网络请求成功
     */
    const val CODE_SUCCESS: Int = 200

    /**
     * 用户未登录或凭证失效
     */
    const val CODE_RESULT_INVALID: Int = 401

    /**
     * 设备不在线
     */
    const val CODE_DEVICE_OFFLINE: Int = 531

    /**
     * 未知
     */
    const val CODE_UNKNOWN = -100

    /**
     * 连接失败
     */
    const val CODE_CONNECTION_FAILED = -200


}
