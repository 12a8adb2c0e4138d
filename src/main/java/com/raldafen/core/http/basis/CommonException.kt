package com.raldafen.core.http.basis

/**
 * A failure found on the client, with its own message.
 */
class CommonException(msg: String) : BaseException(HttpConfig.CODE_UNKNOWN, msg)
