/*
 * Fixes the code to HttpConfig.CODE_RESULT_INVALID and uses a preset user-facing message.
 */
package com.raldafen.core.http.basis

class TokenInvalidException : BaseException(HttpConfig.CODE_RESULT_INVALID, "当前账号已在其他手机登录，请重新登录")
