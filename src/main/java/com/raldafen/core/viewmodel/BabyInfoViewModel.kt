/*
 * Checks the profile fields in the cached user detail, uploads a newly chosen avatar if needed,
 * then submits the profile and closes the view. completeInfo runs validateInfo with tips, then
 * uploadHeadThenComplete, which runs submitCompleteInfo directly or after a successful upload.
 * checkInfoComplete runs the same checks without tips, only to set btnEnabled. Every step reads
 * and writes the shared userBean and imageFilePath.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.UploadFileDataSource
import com.raldafen.core.http.datasource.UserDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ImageBean
import com.raldafen.core.model.UserDetailBean

class BabyInfoViewModel : BaseViewModel() {

    private val userDataSource = UserDataSource(this)
    private val uploadFileDataSource = UploadFileDataSource(this)

    /**
     * Requires AccountCache.userDetail to be non-null when the view model is built; otherwise
     * construction throws a NullPointerException.
     */
    var userBean = AccountCache.userDetail!!
    /**
     * Starts equal to the stored avatar URL, so uploadHeadThenComplete can tell an unchanged
     * avatar from a newly chosen path.
     */
    var imageFilePath: String? = userBean.headImageUrl
    val btnEnabled: MutableLiveData<Boolean> = MutableLiveData()

    fun completeInfo() {
        if (validateInfo(true)) {
            uploadHeadThenComplete()
        } else {
            btnEnabled.value = false
        }
    }

    fun checkInfoComplete() {
        btnEnabled.value = validateInfo(false)
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one tip is shown per
     * call.
     */
    private fun validateInfo(showTip: Boolean): Boolean {
        when {
            imageFilePath.isNullOrBlank() -> {
                if (showTip) showToast("请选择头像哦")
                return false
            }
            userBean.nickName.isBlank() -> {
                if (showTip) showToast("请输入昵称哦")
                return false
            }
            userBean.birthday.isBlank() -> {
                if (showTip) showToast("请选择生日哦")
                return false
            }
            // Only sex values 0, 1 and 2 pass; for example 3 or -1 fails here.
            userBean.sex != 1 && userBean.sex != 2 && userBean.sex != 0 -> {
                if (showTip) showToast("请选择性别哦")
                return false
            }
            userBean.userIntro.isBlank() -> {
                if (showTip) showToast("请输入宝宝介绍哦")
                return false
            }
            else -> {
                return true
            }
        }
    }

    private fun uploadHeadThenComplete() {
        // An unchanged path skips the upload and submits at once.
        if (imageFilePath == userBean.headImageUrl) {
            submitCompleteInfo()
        } else {
            uploadFileDataSource.uploadImageUser(imageFilePath ?: "",
                object : RequestMultiplyCallback<List<ImageBean>> {
                    override fun onSuccess(data: List<ImageBean>) {
                        // Needs exactly one result with a non-blank filePath; otherwise it shows
                        // the failure tip and does not submit.
                        if (data.size != 1 || data[0].filePath.isBlank()) {
                            showToast("头像上传失败")
                            return
                        }
                        userBean.headImageUrl = data[0].filePath
                        submitCompleteInfo()
                    }

                    override fun onFail(exception: BaseException) {
                        showToast("头像上传失败")
                    }
                })
        }
    }

    private fun submitCompleteInfo() {
        userDataSource.completeInfo(userBean,
            object : RequestCallback<UserDetailBean> {
                override fun onSuccess(data: UserDetailBean) {
                    // The cache takes the server's returned profile before the view is finished.
                    AccountCache.userDetail = data
                    showToast("信息已完善")
                    finishView()
                }
            })
    }

}
