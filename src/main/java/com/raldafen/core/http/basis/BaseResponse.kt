package com.raldafen.core.http.basis

/**
 * The server's envelope around every result: code 200 carries data, any other code a message.
 */
class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)
