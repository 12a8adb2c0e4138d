/*
 * Account requests for login, registration, SMS codes, token checks and password reset, each built
 * from ApiService and run through BaseRemoteDataSource.execute, so results reach the callback on
 * the main thread. checktoken always runs without the loading view, and loginByPwd lets the caller
 * choose. The three login methods differ only in the LoginBean they send: the identifier, the type
 * constant, and whether loginSign or the SMS code is filled, the other being empty.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.model.CheckSmsCodeReqBean
import com.raldafen.core.model.LoginBean
import com.raldafen.core.model.RegisterBean
import com.raldafen.core.model.ResetPwdReqBean
import com.raldafen.core.model.UserDetailBean

/**
 * Log in (type 1 password, 2 SMS code, 3 visitor), register, check and reset the password.
 * SMS code types: 0 register, 1 reset the password, 2 log in.
 */
class AccountDataSource(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {

    fun loginByVisitor(username: String, signature: String, loginSign: String, callback: RequestMultiplyCallback<in UserDetailBean>) {
        execute(service.login(LoginBean(username, signature, LOGIN_TYPE_VISITOR, loginSign, "")), callback)
    }

    fun loginBySmsCode(mobile: String, signature: String, smsCode: String, callback: RequestMultiplyCallback<in UserDetailBean>) {
        execute(service.login(LoginBean(mobile, signature, LOGIN_TYPE_SMS, "", smsCode)), callback)
    }

    fun loginByPwd(mobile: String, signature: String, quietly: Boolean, loginSign: String, callback: RequestMultiplyCallback<in UserDetailBean>) {
        // Passing quietly as true skips the loading view for this request only.
        execute(service.login(LoginBean(mobile, signature, LOGIN_TYPE_PASSWORD, loginSign, "")), callback, quietly)
    }

    fun checktoken(callback: RequestMultiplyCallback<in Boolean>) {
        // Runs without the loading view; a token-invalid result still reaches the view model
        // through the doOnError step in execute.
        executeQuietly(service.checktoken(), callback)
    }

    fun sendSmsCode(phone: String, type: Int, callback: RequestCallback<in String>) {
        execute(service.sendSmsCode(phone, type), callback)
    }

    fun checkSmsCode(phone: String, type: Int, code: String, callback: RequestCallback<in String>) {
        execute(service.checkSmsCode(CheckSmsCodeReqBean(phone, type, code)), callback)
    }

    fun register(bean: RegisterBean, callback: RequestMultiplyCallback<in UserDetailBean>) {
        execute(service.register(bean), callback)
    }

    /**
     * true: the phone number is registered already.
     */
    fun checkAccount(phone: String, callback: RequestCallback<in Boolean>) {
        execute(service.checkAccount(phone), callback)
    }

    fun restPassword(phone: String, md5Pwd: String, smsCode: String, callback: RequestCallback<in String>) {
        // The same md5Pwd value fills both password fields of ResetPwdReqBean, so the two always
        // match.
        execute(service.restPassword(ResetPwdReqBean(phone, md5Pwd, md5Pwd, smsCode)), callback)
    }

    companion object {
        /**
         * Sent as the login type inside LoginBean, so changing a value changes what the request
         * asks for.
         */
        const val LOGIN_TYPE_PASSWORD = 1
        const val LOGIN_TYPE_SMS = 2
        const val LOGIN_TYPE_VISITOR = 3
    }
}
