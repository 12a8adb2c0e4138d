/*
 * SMS code check request carrying phone, code type and code, all mutable.
 */
package com.raldafen.core.model

class CheckSmsCodeReqBean(
        var phone: String,
        var type: Int,
        var code: String
)
