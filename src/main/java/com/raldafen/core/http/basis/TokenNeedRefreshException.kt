package com.raldafen.core.http.basis

/**
 * HTTP请求--Token过期异常
 */
class TokenNeedRefreshException : BaseException(402, "Token已失效，请重新登录")
