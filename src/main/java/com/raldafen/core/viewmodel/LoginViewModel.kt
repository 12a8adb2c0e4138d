/*
 * Signs the user in and publishes the resulting user on loginUserBeanLiveData. login reuses a
 * cached session only when autoLogin is set, the token is non-blank and a cached user detail
 * exists, and then only after the server accepts the token; otherwise it signs in as a visitor
 * with a random value. SMS and password logins check input first and derive a signature with
 * SignatureUtils. On success they set autoLogin and save the credentials through AccountCache.
 * Failures that must end on the login screen emit ACTION_NAV_TO_LOGIN.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.AccountCache
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AccountDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.utils.SignatureUtils

import java.security.SecureRandom

import kotlin.random.asKotlinRandom

class LoginViewModel : BaseViewModel() {

    private val accountDataSource = AccountDataSource(this)


    val loginUserBeanLiveData = MutableLiveData<UserDetailBean>()

    val actionEventLiveData = MutableLiveData<Int>()

    private fun navToLogin() {
        actionEventLiveData.value = ACTION_NAV_TO_LOGIN
    }

    private fun loginAsVisitor() {
        // A random double in [1.0, 20000.0), rendered as text, serves as the visitor's secret. It
        // feeds the signature, is hashed for loginSign, and is saved in the same slot that
        // password login fills with the password.
        val phoneSignature = SecureRandom().asKotlinRandom().nextDouble(1.0, 20000.0).toString()
        val username = "游客"
        val signature = SignatureUtils.getPhoneIdentifier(username, phoneSignature)
        val loginSign = SignatureUtils.md5(phoneSignature)
        accountDataSource.loginByVisitor(
            username,
            signature,
            loginSign,
            object : RequestMultiplyCallback<UserDetailBean> {
                // A failed visitor login shows the error and sends the user to the login screen.
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    navToLogin()
                }

                override fun onSuccess(data: UserDetailBean) {
                    AccountCache.autoLogin = true
                    AccountCache.saveLoginInfo(data, username, phoneSignature, signature)
                    loginUserBeanLiveData.value = data
                }
            })
    }

    fun login() {
        if (!AccountCache.autoLogin) {
            loginAsVisitor()
            return
        }
        if (AccountCache.userToken.isBlank()) {
            loginAsVisitor()
            return
        }
        val bean = AccountCache.userDetail
        if (null == bean) {
            loginAsVisitor()
            return
        }

        // A false result and a failure both clear the stored token and go to login; only true
        // publishes the cached bean, with no new login request.
        accountDataSource.checktoken(object : RequestMultiplyCallback<Boolean> {
            override fun onFail(exception: BaseException) {
                AccountCache.userToken = ""
                navToLogin()
            }

            override fun onSuccess(data: Boolean?) {

                if (data == true) {
                    loginUserBeanLiveData.value = bean
                    return
                }
                AccountCache.userToken = ""
                navToLogin()
            }
        })
    }

    /**
     * Only smsCode is checked here; mobile is sent as given. On success an empty string is saved
     * where password login stores the password.
     */
    fun loginBySms(mobile: String, smsCode: String) {

        if (smsCode.isBlank()) {
            showToast("请输入验证码")
            return
        }
        val signature = SignatureUtils.getPhoneIdentifier(mobile, smsCode)
        accountDataSource.loginBySmsCode(
            mobile,
            signature,
            smsCode,
            object : RequestMultiplyCallback<UserDetailBean> {
                override fun onFail(exception: BaseException) {
                    ToastHolder.showError(exception.message ?: "发生未知错误")
                }

                override fun onSuccess(data: UserDetailBean) {
                    AccountCache.autoLogin = true
                    AccountCache.saveLoginInfo(data, mobile, "", signature)
                    loginUserBeanLiveData.value = data
                }

            })
    }

    /**
     * quietly is forwarded unchanged to loginByPwd.
     */
    fun loginWithSignature(mobile: String, password: String, quietly: Boolean) {
        if (password.isBlank()) {
            showToast("请输入密码")
            return
        }
        // Example: "12345" fails here and "123456" passes; the check counts characters.
        if (password.length < 6) {
            showToast("密码至少六位")
            return
        }
        val signature = SignatureUtils.getPhoneIdentifier(mobile, password)
        val loginSign = SignatureUtils.md5(password)

        accountDataSource.loginByPwd(
            mobile,
            signature,
            quietly,
            loginSign,
            object : RequestMultiplyCallback<UserDetailBean> {
                override fun onFail(exception: BaseException) {
                    ToastHolder.showError(exception.message ?: "发生未知错误")
                }

                override fun onSuccess(data: UserDetailBean) {
                    AccountCache.autoLogin = true
                    AccountCache.saveLoginInfo(data, mobile, password, signature)
                    loginUserBeanLiveData.value = data
                }

            })
    }

    fun sendSmsCode(phoneNumber: String) {
        // Only the length is checked, so any 11-character string passes; for example,
        // "1380013800", with 10 characters, is rejected.
        if (phoneNumber.length != 11) {
            showToast("请输入正确的手机号码")
            return
        }
        accountDataSource.sendSmsCode(phoneNumber, 2, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                showToast("发送成功")
                actionEventLiveData.value = ACTION_SEND_SMC_CODE_SUCC
            }
        })
    }

    companion object {
        //发送短信验证码成功
        const val ACTION_SEND_SMC_CODE_SUCC = 20

        //登录失败，跳转到登录页面
        const val ACTION_NAV_TO_LOGIN = 30
    }
}
