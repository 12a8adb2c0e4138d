/*
 * Backs a publish screen where the user posts a text message, photos (at most nine), or both, tied
 * to the audio in audioBean. Message edits and calls to addPhoto and removePhoto keep
 * photoPathList in a fixed shape and recompute the submit, add-photo and audio LiveData flags.
 * record validates the input and builds a RecordPublishBean. With photos, it uploads them first
 * and submits the record with the returned attachments; without photos, it submits directly. A
 * successful submit closes the view and posts a RecordEvent on the default EventBus.
 */
package com.raldafen.core.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.raldafen.core.event.RecordEvent
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.RecordDataSource
import com.raldafen.core.http.datasource.UploadFileDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AttachmentBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.ImageBean
import com.raldafen.core.model.RecordPublishBean

import org.greenrobot.eventbus.EventBus

/**
 * @description 打卡发布
 */
class RecordPublishViewModel : BaseViewModel() {
    private val recordDataSource = RecordDataSource(this)
    private val uploadFileDataSource = UploadFileDataSource(this)
    val canSubmitLiveData = MutableLiveData<Boolean>()
    val canAddPhotoLiveData = MutableLiveData<Boolean>()
    val canAudioLiveData = MutableLiveData<Boolean>()
    val actionLiveData = MutableLiveData<Int>()
    /**
     * Must be assigned before record(), because buildRecordBean reads its album, fm and audio ids
     * and an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var audioBean: AudioBean
    /**
     * Every write, including one made through message, reruns updateSubmitState, so the submit
     * flag follows the typing.
     */
    private var messageContent = ""
        set(value) {
            field = value
            updateSubmitState()
        }
    /**
     * Reads return the trimmed text, so "  hi " is checked and submitted as "hi" while
     * messageContent keeps the spaces.
     */
    var message: String
        get() = messageContent.trim()
        set(value) {
            messageContent = value
        }
    /**
     * Holds the chosen paths followed by one "" placeholder while fewer than nine are chosen, e.g.
     * [a, b, ""]. It is empty when nothing is chosen and holds nine paths with no placeholder when
     * full.
     */
    val photoPathList = ObservableArrayList<String>()
    /**
     * Counts only non-empty entries, so the placeholder is ignored: [a, b, ""] gives 9 - 2 = 7.
     */
    val canSelectPhotoSize: Int
        get() {
            var size = 0
            photoPathList.forEach {
                if (it.isNotEmpty()) {
                    size += 1
                }
            }
            return MAX_PHOTO_SIZE - size
        }

    /**
     * 添加图片
     * */
    fun addPhoto(photoList: List<String>) {
        // New paths go in front of the placeholder so it stays last. Example: eight paths plus "",
        // with one new path added, gives ten entries; removing the last one drops the placeholder
        // and leaves nine paths.
        val indexOfEmptyPath = photoPathList.indexOf("")
        if (indexOfEmptyPath >= 0) {
            photoPathList.addAll(indexOfEmptyPath, photoList)
            if (photoPathList.size > MAX_PHOTO_SIZE) {
                photoPathList.removeAt(photoPathList.size - 1)
            }
        } else {
            // No placeholder means the list is empty or full. After appending, the placeholder is
            // restored only below nine entries, so adding [a, b] to an empty list gives [a, b,
            // ""].
            photoPathList.addAll(photoList)
            if (photoPathList.size < MAX_PHOTO_SIZE) {
                photoPathList.add("")
            }
        }
        updateSubmitState()
        updateCanAddPhotoState()
        updateCanAudioState()
    }

    /**
     * 打卡
     * */
    fun record() {
        if (checkInputNotEmpty()) {
            val publishBean = buildRecordBean()
            when (publishBean.attachmentType) {
                0 -> {
                    submitRecord(publishBean)
                }
                1 -> {
                    uploadImagesAndClock(publishBean)
                }
            }
        }
    }

    /**
     * 移除图片
     * */
    fun removePhoto(position: Int) {
        photoPathList.removeAt(position)
        // If the only entry left is the placeholder, no photos remain, so it is cleared. A list
        // with no placeholder was full, so it gets one back now that a slot is free.
        if (photoPathList.contains("")) {
            if (photoPathList.size == 1) {
                photoPathList.removeAt(0)
            }
        } else {
            if (photoPathList.size > 0) {
                photoPathList.add("")
            }
        }
        updateSubmitState()
        updateCanAddPhotoState()
        updateCanAudioState()
    }

    /**
     * 声音打卡可用状态
     * */
    private fun updateCanAudioState() {
        // Audio posting is offered only while the list holds no entry at all, placeholder
        // included.
        canAudioLiveData.value = photoPathList.isEmpty()
    }


    /**
     * 图片打卡可用状态
     * */
    private fun updateCanAddPhotoState() {
        canAddPhotoLiveData.value = canSelectPhotoSize > 0
    }

    /**
     * 打卡可用状态
     * */
    private fun updateSubmitState() {
        if (message.isBlank()) {
            canSubmitLiveData.value = photoPathList.isNotEmpty()
        } else {
            canSubmitLiveData.value = true
        }
    }


    private fun checkInputNotEmpty(): Boolean {
        return if (message.isBlank() && photoPathList.isEmpty()) {
            showToast("待发送的数据为空")
            false
        } else true

    }

    private fun buildRecordBean(): RecordPublishBean {
        val recordPublishBean = RecordPublishBean(
            audioBean.albumId,
            audioBean.fmId,
            audioBean.audioId,
            message,
            attachmentType = if (photoPathList.isNotEmpty()) {
                1
            } else {
                0
            }
        )
        return recordPublishBean
    }

    private fun postRecordEvent() {
        val event = RecordEvent(RECORD_SUCC)
        EventBus.getDefault().post(event)
    }

    private fun uploadImagesAndClock(bean: RecordPublishBean) {
        // Drops the placeholder so that only real paths are uploaded.
        val realPhotoPath = photoPathList.filter { !it.isBlank() }
        uploadFileDataSource.uploadImageClock(
            realPhotoPath,
            object : RequestMultiplyCallback<List<ImageBean>> {
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                }

                override fun onSuccess(data: List<ImageBean>) {
                    // A null path becomes "" and an unparsable size such as "abc" becomes 0L,
                    // while "1024" becomes 1024L.
                    val attachments = data.map {
                        val attachmentBean = AttachmentBean(
                            it.filePath ?: "",
                            it.fileSize.toLongOrNull() ?: 0L
                        )
                        attachmentBean
                    }
                    bean.attachmentList = attachments
                    submitClockRecord(bean)
                }

            }, 80
        )
    }


    private fun submitClockRecord(bean: RecordPublishBean) {
        recordDataSource.clockRecord(bean, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                showToast("打卡成功")
                // On success the screen is finished, then listeners receive a RecordEvent carrying
                // RECORD_SUCC.
                finishView()
                postRecordEvent()
            }

        })
    }

    private fun submitRecord(bean: RecordPublishBean) {
        submitClockRecord(bean)
    }

    companion object {
        const val MAX_PHOTO_SIZE = 9
        const val RECORD_SUCC = 10
    }


}
