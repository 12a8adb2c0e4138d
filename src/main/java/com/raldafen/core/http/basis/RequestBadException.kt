package com.raldafen.core.http.basis

/**
 * 请求失败异常
 */
class RequestBadException(
    message: String,
    code: Int,
    realException: Throwable
) : BaseException(code, message)
