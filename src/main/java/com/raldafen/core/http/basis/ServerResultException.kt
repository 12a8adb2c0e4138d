package com.raldafen.core.http.basis

/**
 * <p/>Description: 服务端返回的错误信息
 **/

class ServerResultException(code: Int = -100, message: String) :
    BaseException(code, message)
