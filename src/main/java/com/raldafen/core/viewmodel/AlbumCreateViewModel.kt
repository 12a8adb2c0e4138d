/*
 * Creates an album in three chained steps: validate the form held in createAlbumReqBean and upload
 * its cover, submit the album with the uploaded image path, then add the selected audio ids to the
 * new album. Each step starts from the previous step's success callback, so createAlbum is the
 * entry point for the chain, and audioIdList must be set before it is called. getAlbumCategories
 * separately loads the category choices into LiveData.
 */
package com.raldafen.core.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.ManageAlbumDataSource
import com.raldafen.core.http.datasource.PersonalAlbumDataSource
import com.raldafen.core.http.datasource.UploadFileDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumCategory
import com.raldafen.core.model.CreateAlbumReqBean
import com.raldafen.core.model.ImageBean

class AlbumCreateViewModel : BaseViewModel() {
    private val manageAlbumDataSource = ManageAlbumDataSource(this)
    private val uploadFileDataSource = UploadFileDataSource(this)
    private val personalAlbumDataSource =
        PersonalAlbumDataSource(this)
    val albumCategoryListLiveData = MutableLiveData<List<AlbumCategory>>()
    /**
     * Form state filled in by the view. createAlbum reads it, and the upload step writes albumImg
     * into it.
     */
    val createAlbumReqBean = CreateAlbumReqBean()

    /**
     * Audio ids to attach in step three. A null or empty value skips that step.
     */
    var audioIdList: List<String>? = null

    /**
     * 第一步创建专辑，数据填完了之后
     */
    fun createAlbum() {
        // Fields are checked in order, and the first missing one shows a toast and returns before
        // any request is made. The cover must be a file that exists on disk.
        if (createAlbumReqBean.coverFile == null || createAlbumReqBean.coverFile?.exists() != true) {
            showToast("请选择专辑封面")
            return
        }
        if (TextUtils.isEmpty(createAlbumReqBean.albumName)) {
            showToast("请填写专辑名称")
            return
        }
        if (TextUtils.isEmpty(createAlbumReqBean.albumCategoryId)) {
            showToast("请选择专辑分类")
            return
        }
        // The permission must equal exactly one of the two constants. Any other value counts as
        // not chosen.
        if (createAlbumReqBean.albumOpenState != CreateAlbumReqBean.TYPE_OPEN && createAlbumReqBean.albumOpenState != CreateAlbumReqBean.TYPE_PRIVATE) {
            showToast("请选择专辑权限")
            return
        }
        if (TextUtils.isEmpty(
                createAlbumReqBean.albumIntro
            )
        ) {
            showToast("请填写专辑简介")
            return
        }

        // 上传封面
        uploadFileDataSource.uploadImageAlbum(
            createAlbumReqBean.coverFile?.path ?: "",
            object : RequestMultiplyCallback<List<ImageBean>> {
                override fun onSuccess(data: List<ImageBean>) {
                    // Success requires exactly one image with a non-empty filePath. Any other
                    // response falls through to the failure toast.
                    if (data.size == 1) {
                        val imageBean = data[0]
                        if (!TextUtils.isEmpty(imageBean.filePath)) {
                            createAlbumReqBean.albumImg = imageBean.filePath
                            submitCreateAlbum()
                            return
                        }
                    }
                    showToast("头像上传失败")
                }

                override fun onFail(exception: BaseException) {
                    showToast("头像上传失败")
                }
            })
    }

    /**
     * 第二步,提交创建专辑
     */
    private fun submitCreateAlbum() {
        manageAlbumDataSource.createAlbum(
            createAlbumReqBean,
            object : RequestCallback<String> {
                override fun onSuccess(data: String) {
                    // The returned string is used as the new album's id.
                    addAudioToAlbum(data)
                }
            })
    }

    /**
     * 第三布，将选好的音频添加进专辑
     *
     * @param albumId 专辑id
     */
    fun addAudioToAlbum(albumId: String) {
        // With no audio to add, the album is already complete, so the view finishes here.
        if (audioIdList == null || audioIdList!!.isEmpty()) {
            showToast("专辑创建成功")
            finishView()
        } else {
            personalAlbumDataSource.addAudioToAlbum(
                albumId,
                audioIdList!!,
                object : RequestMultiplyCallback<String> {
                    override fun onSuccess(data: String?) {
                        showToast("专辑创建成功，音频已添加到该专辑")
                        finishView()
                    }

                    // The album itself already exists at this point, so a failed audio add still
                    // reports creation and finishes the view.
                    override fun onFail(exception: BaseException) {
                        showToast("专辑创建成功")
                        finishView()
                    }
                })
        }
    }

    fun getAlbumCategories() {
        manageAlbumDataSource.getAlbumCategories(object : RequestCallback<List<AlbumCategory>> {
            override fun onSuccess(data: List<AlbumCategory>) {
                albumCategoryListLiveData.value = data
            }
        })
    }
}
