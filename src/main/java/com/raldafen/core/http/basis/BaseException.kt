/*
 * Base error type for the HTTP layer, carrying a numeric code that defaults to CODE_UNKNOWN.
 * Because the class is sealed, subclasses must stay in this package and module.
 */
package com.raldafen.core.http.basis

sealed class BaseException : RuntimeException {

    var errorCode: Int = HttpConfig.CODE_UNKNOWN

    private constructor() : super()

    constructor(errorCode: Int, errorMessage: String?) : super(errorMessage) {
        this.errorCode = errorCode
    }

    override fun toString(): String {
        return "BaseException(errorCode=$errorCode , errorMsg=$message)"
    }

}
