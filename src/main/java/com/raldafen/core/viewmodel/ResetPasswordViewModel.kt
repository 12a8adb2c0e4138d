/*
 * Resets a forgotten password. sendSmsCode requests a code for an 11-character number.
 * restPassword sends the number, the transformed password and the code. Each success is reported
 * to the view as an action code on actionEventLiveData.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.AccountDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.utils.SignatureUtils

/**
 * @description 忘记密码
 */
class ResetPasswordViewModel : BaseViewModel() {
    private val accountDataSource = AccountDataSource(this)
    val actionEventLiveData = MutableLiveData<Int>()

    /**
     * 重置密码
     * */
    fun restPassword(phoneNumber: String, password: String, smsCode: String) {
        // The length is checked on the plain password before SignatureUtils.md5 runs; only the md5
        // result is sent.
        if (password.length < 6) {
            showToast("密码至少六位")
            return;
        }
        val newPwd = SignatureUtils.md5(password)
        accountDataSource.restPassword(
            phoneNumber,
            newPwd,
            smsCode,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("重置成功")
                    actionEventLiveData.value = ACTION_RESET_SUCC
                }

            })
    }

    fun sendSmsCode(phoneNumber: String) {
        if (phoneNumber.length == 11) {
            accountDataSource.sendSmsCode(
                phoneNumber, 1, object : RequestCallback<String> {
                    override fun onSuccess(data: String?) {
                        showToast("发送成功")
                        actionEventLiveData.value = ACTION_SEND_SMC_CODE_SUCC
                    }

                })
        } else {
            showToast("请输入正确的手机号码")
        }

    }

    companion object {
        /**
         * Same value as RegisterViewModel.ACTION_SEND_SMC_CODE_SUCC.
         */
        const val ACTION_SEND_SMC_CODE_SUCC = 20
        const val ACTION_RESET_SUCC = 10
    }
}
