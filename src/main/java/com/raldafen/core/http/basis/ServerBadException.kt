package com.raldafen.core.http.basis

/**
 * 服务器异常类
 */
class ServerBadException(message: String, code: Int) : BaseException(code, message)
