/*
 * Login payload: username, phone MAC, a numeric type, password and SMS code, all required by the
 * constructor.
 */
package com.raldafen.core.model

data class LoginBean(
    var username: String,
    var phoneMac: String,
    var type: Int,
    var password: String,
    var smsCode: String
)
