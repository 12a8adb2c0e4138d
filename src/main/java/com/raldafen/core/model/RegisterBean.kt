/*
 * Sign-up form data; sex defaults to 2.
 */
package com.raldafen.core.model

import com.raldafen.core.utils.SignatureUtils

class RegisterBean {
    var phoneNumber: String = ""
    var smsCode: String = ""

    var nickName: String = ""
    var birthday: String = ""
    var sex: Int = 2
    var headImageUrl: String = ""

    /**
     * The field is transient, so serializers that honor it skip the plain password; setting it
     * also stores its MD5 hash in password.
     */
    @Transient
    var passwordOrigin: String = ""
        set(value) {
            field = value
            password = SignatureUtils.md5(value)
        }
    var password: String = ""


}
