/*
 * Uploads local image files as one multipart request tagged with a numeric file type, optionally
 * compressing them with Luban first. The single-path methods pick a type and go through
 * uploadImageFile. The list method goes through compressImages, which either passes the paths
 * straight on or compresses them off the main thread before calling uploadImageFiles with the new
 * paths. Compression failures reach the caller through callback.onFail, while upload results go
 * through execute.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.CommonException
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.model.ImageBean
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadFileDataSource constructor(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {

    /**
     * Builds one form part named "file" for each path, plus a text part holding fileType, and
     * sends both through execute; an empty list still sends a request with no file parts.
     */
    private fun uploadImageFiles(
        files: List<String>,
        fileType: Int,
        callback: RequestCallback<List<ImageBean>>
    ) {
        val parts = mutableListOf<MultipartBody.Part>()
        files.forEach {
            val file = File(it)
            // OkHttp reads the file only when it writes the body, so a missing path does not fail
            // at this point.
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData(
                "file",
                URLEncoder.encode(file.name, "UTF-8"),
                requestFile
            )
            parts.add(part)
        }
        val fileTypeBody = fileType.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        execute(service.uploadImage(fileTypeBody, parts), callback)
    }

    private fun uploadImageFile(
        file: String,
        fileType: Int,
        callback: RequestCallback<List<ImageBean>>
    ) {
        uploadImageFiles(listOf(file), fileType, callback)
    }
    /**
     * Sends type 4, the same value uploadImageClock uses.
     */
    fun uploadAudioClock(filePath: String, responseCallback: RequestCallback<List<ImageBean>>) {
        uploadImageFile(filePath, 4, responseCallback)
    }

    fun uploadImageAlbum(filePath: String, responseCallback: RequestCallback<List<ImageBean>>) {
        uploadImageFile(filePath, 3, responseCallback)
    }

    fun uploadImageClock(filePath: String, responseCallback: RequestCallback<List<ImageBean>>) {
        uploadImageFile(filePath, 4, responseCallback)
    }

    fun uploadImageUser(filePath: String, responseCallback: RequestCallback<List<ImageBean>>) {
        uploadImageFile(filePath, 2, responseCallback)
    }

    /**
     * maxSize defaults to 0, which skips compression; the RequestMultiplyCallback is also handed
     * to uploadImageFiles in place of a RequestCallback.
     */
    fun uploadImageClock(filePath: List<String>, responseCallback: RequestMultiplyCallback<List<ImageBean>>, maxSize: Int = 0) {
        compressImages(filePath, maxSize, { uploadImageFiles(it, 4, responseCallback) }, responseCallback)
    }

    // Compresses the files with Luban when ignoreSize > 0, then hands the resulting paths to function
    private fun compressImages(filePath: List<String>, ignoreSize: Int, function: (files: List<String>) -> Unit, callback: RequestMultiplyCallback<List<ImageBean>>) {
        // The sizes come from File.length(), which reports 0 for a path that does not exist.
        var log = "压缩前文件数量：${filePath.size}\n"
        filePath.forEach {
            val file = File(it)
            log += "${file.path} 压缩前文件大小： ${file.length()}\n"
        }
        Logger.e(log)
        if (ignoreSize > 0) {
            // Compression runs on an io thread, and its result and errors arrive on the main
            // thread; showLoading runs on subscription and dismissLoading runs after completion or
            // error.
            Observable.create(LubanCompressSource(filePath, ignoreSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    Logger.e("showLoading*****************************${Thread.currentThread().name}")
                    showLoading()
                }
                .doFinally {
                    dismissLoading()
                    Logger.e("doFinally*****************************:${Thread.currentThread().name}")
                }
                .subscribe(object : Observer<List<File>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: List<File>) {
                        var log = "压缩后文件数量：${t.size}\n"
                        t.forEach {
                            log += "${it.path} 压缩后文件大小： ${it.length()}\n"
                        }
                        Logger.e(log)
                        // The upload starts here, before onComplete triggers doFinally, so
                        // dismissLoading runs after the upload has begun.
                        function.invoke(t.map { it.path })
                    }

                    // A compression error gets a prefixed message and is passed to
                    // callback.onFail, and no upload is started for it.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        callback.onFail(
                            CommonException(
                                msg = "图片压缩失败：${e.message}"
                            )
                        )
                    }

                })
        } else {
            function.invoke(filePath)
        }
    }
}
