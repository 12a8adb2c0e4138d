/*
 * Request body for resetting a password, with SMS verification.
 */
package com.raldafen.core.model

class ResetPwdReqBean (var phoneNumber: String,
                       var password: String,
                       var confirmPassword: String,
                       var smsCode: String)
