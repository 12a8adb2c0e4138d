/*
 * Connection-failure error with code CODE_CONNECTION_FAILED and a fixed user-facing message.
 */
package com.raldafen.core.http.basis

class ConnectionFailedException : BaseException(HttpConfig.CODE_CONNECTION_FAILED, "网络异常，请检查网络")
