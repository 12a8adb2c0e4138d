/*
 * Drives registration in steps. sendSmsCode confirms that an 11-character number is not already
 * registered before requesting a code, and checkSmsCode then verifies that code. completeInfo
 * uploads the avatar and registers with the returned image path. Results reach the view through
 * actionEventLiveData codes and registerUserBeanLiveData. btnEnabled mirrors validateRegisterInfo
 * run without toasts. registerBean is lateinit, so it must be assigned before checkInfoComplete,
 * completeInfo or register is called, or the read throws.
 */
package com.raldafen.core.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AccountDataSource
import com.raldafen.core.http.datasource.UploadFileDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ImageBean
import com.raldafen.core.model.RegisterBean
import com.raldafen.core.model.UserDetailBean

class RegisterViewModel : BaseViewModel() {
    private val accountDataSource = AccountDataSource(this)
    private val uploadFileDataSource = UploadFileDataSource(this)
    val registerUserBeanLiveData = MutableLiveData<UserDetailBean>()
    val actionEventLiveData = MutableLiveData<Int>()
    val btnEnabled = MutableLiveData<Boolean>()
    lateinit var registerBean: RegisterBean
    /**
     * Local path of the chosen avatar. Validation rejects null or blank, so completeInfo never
     * uploads the "" fallback.
     */
    var imageFilePath: String? = null

    /**
     * 检查信息完整性
     * 刷新按钮状态
     */
    fun checkInfoComplete() {
        // Runs the checks silently, so the button can refresh on every edit without toasts.
        btnEnabled.value = validateRegisterInfo(false)
    }

    /**
     * 校验验证码
     * */
    fun checkSmsCode(phone: String, pwd: String, code: String) {
        // pwd is only length-checked here and is not sent; fewer than six characters stops before
        // any request.
        if (pwd.length < 6) {
            showToast("密码至少六位")
            return
        }

        accountDataSource.checkSmsCode(
            phone,
            0,
            code,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    actionEventLiveData.value = ACTION_CHECK_SMS_CODE_SUCC
                }

            })
    }

    /**
     * 上传头像信息并注册
     * */
    fun completeInfo() {
        // Runs the same checks with toasts; a failure also disables the button.
        if (validateRegisterInfo(true)) {
            uploadAvatarAndRegister()
        } else {
            btnEnabled.value = false
        }

    }

    /**
     * 注册
     * */
    fun register() {
        accountDataSource.register(registerBean, object : RequestMultiplyCallback<UserDetailBean> {
            override fun onFail(exception: BaseException) {
                showToast(exception.message)
            }

            override fun onSuccess(data: UserDetailBean) {
                showToast("注册成功")
                registerUserBeanLiveData.value = data
            }

        })
    }

    /**
     * 发送验证码
     */
    fun sendSmsCode(phoneNumber: String) {
        // Only the length is checked, so any 11-character string reaches the server-side account
        // check.
        if (phoneNumber.length == 11) {
            accountDataSource.checkAccount(phoneNumber, object : RequestCallback<Boolean> {
                override fun onSuccess(data: Boolean) {
                    // true means the number is taken; only an unregistered number gets a code
                    // requested.
                    if (data) {
                        showToast("该手机号码已被注册")
                    } else {
                        requestSmsCode(phoneNumber)
                    }
                }

            })
        } else {
            showToast("请输入正确的手机号码")
        }
    }

    private fun requestSmsCode(phoneNumber: String) {
        accountDataSource.sendSmsCode(phoneNumber, 0, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                showToast("发送成功")
                actionEventLiveData.value = ACTION_SEND_SMC_CODE_SUCC
            }
        })
    }

    /**
     * 上传头像
     * */
    private fun uploadAvatarAndRegister() {
        uploadFileDataSource.uploadImageUser(
            (imageFilePath ?: ""),
            object : RequestMultiplyCallback<List<ImageBean>> {
                override fun onFail(exception: BaseException) {
                    showToast("头像上传失败")
                }

                override fun onSuccess(data: List<ImageBean>) {
                    // Registration continues only when exactly one image comes back with a
                    // non-empty path, which becomes registerBean.headImageUrl. Every other outcome
                    // shows the same failure toast.
                    if (data.size == 1) {
                        val imageBean = data[0]
                        if (!TextUtils.isEmpty(imageBean.filePath)) {
                            registerBean.headImageUrl = imageBean.filePath ?: ""
                            register()
                        } else {
                            showToast("头像上传失败")
                        }
                    } else {
                        showToast("头像上传失败")
                    }
                }

            })
    }


    /**
     * 校验注册信息完整性
     * @param showErrorTips 是否吐司提示错误
     * @return boolean 是否有效
     */
    private fun validateRegisterInfo(showErrorTips: Boolean): Boolean {
        // Checks run in the order avatar, nickname, birthday, sex, and the first failure returns,
        // so at most one toast is shown per call.
        if (imageFilePath.isNullOrBlank()) {
            if (showErrorTips)
                showToast("请选择头像哦")
            return false
        }
        if (registerBean.nickName.isBlank()) {
            if (showErrorTips)
                showToast("请输入昵称哦")
            return false
        }
        if (registerBean.birthday.isBlank()) {
            if (showErrorTips)
                showToast("请选择生日哦")
            return false
        }
        // sex must be 0, 1 or 2; any other value counts as not chosen.
        if (registerBean.sex != 1
            && registerBean.sex != 2
            && registerBean.sex != 0
        ) {
            if (showErrorTips)
                showToast("请选择性别哦")
            return false
        }
        return true
    }

    companion object {
        /**
         * Values the view receives on actionEventLiveData after each step succeeds.
         */
        const val ACTION_SEND_SMC_CODE_SUCC = 20
        const val ACTION_CHECK_SMS_CODE_SUCC = 30
    }
}
