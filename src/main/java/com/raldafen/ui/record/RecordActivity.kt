/*
 * Composes and publishes a record entry tied to an AudioBean that arrives as a JSON extra through
 * navTo. Text input, the photo grid and the action bar all write into RecordPublishViewModel,
 * which owns the message, the photo path list and the audio. The view model's LiveData decides
 * which buttons are enabled. Camera and recording actions first ask for runtime permissions
 * through RxPermissions, and picked or captured photos come back through onActivityResult.
 * onCreate runs initView, which reads recordViewModel, so initViewModel must already have set it.
 */
package com.raldafen.ui.record

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.raldafen.R
import com.raldafen.adapter.RecordPublishPhotoAdapter
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.viewmodel.RecordPublishViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import androidx.databinding.ObservableList
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.crop.ChooseCropPhotoActivity
import com.raldafen.ui.record.sound.SoundRecordingDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.utils.MediaStoreCompat

import io.reactivex.disposables.Disposable

class RecordActivity : BaseActivity() {

    companion object {
        private const val KEY_AUDIO = "keyAudio"
        private const val MAX_CONTENT_LENGTH = 500
        private const val REQUEST_PHOTO = 100
        private const val REQUEST_CAMERA = 200

        /**
         * The AudioBean is passed as a JSON string, and initView turns it back into an AudioBean
         * with the same holder.
         */
        fun navTo(context: Context, audioBean: AudioBean) {
            Intent(context, RecordActivity::class.java).apply {
                putExtra(KEY_AUDIO, SerializableHolder.toJson(audioBean))
                context.startActivity(this)
            }
        }
    }

    /**
     * Kept between the capture intent and onActivityResult, because the captured file path is read
     * from it there.
     */
    private var mediaStoreCompat: MediaStoreCompat? = null

    private lateinit var recordViewModel: RecordPublishViewModel
    private lateinit var audioBean: AudioBean
    private lateinit var photoAdapter: RecordPublishPhotoAdapter
    private lateinit var recordActionPresenter: RecordActionPresenter

    /**
     * Held so onDestroy can dispose a permission request that is still pending.
     */
    private var cameraDisposable: Disposable? = null
    private var audioDisposable: Disposable? = null
    private var photoListCallback: DynamicChangeCallback<ObservableList<String>>? = null

    @BindView(R.id.et_content)
    lateinit var et_content: EditText

    @BindView(R.id.layout_record_action)
    lateinit var layout_record_action: View

    @BindView(com.raldafen.qimeng.R.id.rv_photoList)
    lateinit var rv_photoList: RecyclerView

    @BindView(R.id.tv_limit)
    lateinit var tv_limit: TextView

    /**
     * Surrounding whitespace is trimmed, so input made only of spaces becomes an empty message.
     */
    private fun getContentText(): String {
        return et_content.text?.toString()?.trim() ?: ""
    }

    private fun openPhotoChooser() {
        // canSelectPhotoSize is passed as the limit, so the chooser only offers the slots that are
        // still free.
        ChooseCropPhotoActivity.navTo(
            this@RecordActivity,
            REQUEST_PHOTO,
            recordViewModel.canSelectPhotoSize,
            false,
            false
        )
    }

    private val recordActionListener = object : RecordActionPresenter.OnRecordActionListener {
        override fun onClickCamera() {
            openCamera()
        }

        override fun onClickPhoto() {
            openPhotoChooser()
        }

        override fun onClickRecord() {
            requestRecordAudio()
        }
    }

    private fun openCamera() {
        // RxPermissions emits a single boolean that is true only when all three permissions are
        // granted.
        cameraDisposable = RxPermissions(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe {
            if (it) {
                // 权限已经获取了，打开摄像头选择照片
                mediaStoreCompat = MediaStoreCompat(this)
                mediaStoreCompat?.apply {
                    setCaptureStrategy(
                        CaptureStrategy(
                            true,
                            "com.raldafen.qimeng.fileprovider"
                        )
                    )
                    dispatchCaptureIntent(this@RecordActivity, REQUEST_CAMERA)
                }
            } else {
                showToast("请授予拍照权限")
            }
        }
    }

    private fun requestRecordAudio() {
        audioDisposable = RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe {
            if (it) {
                showSoundRecordingDialog()
            } else {
                showToast("请授予麦克风录音权限")
            }
        }
    }

    /**
     * The counter uses the raw length, while the message uses trimmed text. For "  hi " the
     * counter shows 5/500 and the message is "hi".
     */
    private fun updateContentState() {
        val length = et_content.text?.length ?: 0

        tv_limit.text = "$length/$MAX_CONTENT_LENGTH"

        recordViewModel.message = getContentText()
    }

    private fun showSoundRecordingDialog() {
        showDialog(SoundRecordingDialog())
    }

    private fun initView() {
        // Restores the bean serialized by navTo and hands it to the view model before any view
        // state is built.
        audioBean =
            SerializableHolder.fromJson(intent.getStringExtra(KEY_AUDIO), AudioBean::class.java)
        recordViewModel.audioBean = audioBean
        localBindView()
        initTopBarFinish("我要打卡")
        showTopBarSubmitBtn("发布")
        // Called once here so the counter and message are set before the first keystroke.
        updateContentState()
        et_content.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateContentState()
            }
        })

        // The length filter stops typed input at 500 characters, so for typed text the counter
        // does not go past 500/500.
        et_content.filters = arrayOf(InputFilter.LengthFilter(MAX_CONTENT_LENGTH))

        photoAdapter = RecordPublishPhotoAdapter(recordViewModel.photoPathList)

        photoAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_remove) {
                // The position is used as an index into the view model's list, and the callback
                // registered below updates the adapter.
                recordViewModel.removePhoto(position)
            }
        }

        photoAdapter.setOnItemClickListener { adapter, view, position ->
            if (recordViewModel.photoPathList[position].isBlank()) {
                openPhotoChooser()
            }
        }

        val callback = ItemDragAndSwipeCallback(photoAdapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(rv_photoList)
        // Dragging is started from the iv_photo view through the ItemTouchHelper attached above.
        photoAdapter.enableDragItem(helper, R.id.iv_photo,false)

        photoListCallback = DynamicChangeCallback<ObservableList<String>>(photoAdapter)
        // Adapter updates follow changes to the view model's list, so add, remove and reorder
        // operations go through the view model.
        recordViewModel.photoPathList.addOnListChangedCallback(photoListCallback)

        rv_photoList.layoutManager = GridLayoutManager(this, 3)
        rv_photoList.adapter = photoAdapter
        // Turning off nested scrolling lets the grid scroll together with the rest of the page.
        rv_photoList.isNestedScrollingEnabled = false

        recordActionPresenter = RecordActionPresenter(layout_record_action)
        recordActionPresenter.onRecordActionListener = recordActionListener
    }

    override fun initViewModel(): BaseViewModel {
        return getViewModel(
            this@RecordActivity,
            RecordPublishViewModel::class.java
        ).also {
            recordViewModel = it
            // LiveData delivers values only once this activity is at least started, which is after
            // initView has created recordActionPresenter.
            it.canSubmitLiveData.observe(this) {
                setTopBarSubmitBtnEnabled(it)
            }

            it.canAddPhotoLiveData.observe(this) {
                // Camera and gallery share one flag because both add photos.
                recordActionPresenter.serCameraEnabled(it)
                recordActionPresenter.serPhotoEnabled(it)
            }

            it.canAudioLiveData.observe(this) {
                recordActionPresenter.serRecordEnabled(it)
            }

            it.actionLiveData.observe(this, ActionObserver)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_PHOTO -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null Intent with RESULT_OK is ignored, so no photo is added.
                    if (data != null) {
                        val imagePathList = ChooseCropPhotoActivity.getPhotoResult(data)
                        // 插入新的照片
                        recordViewModel.addPhoto(imagePathList)
                    }
                }
            }

            REQUEST_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    // This is null if the activity was recreated while the camera was open, and in
                    // that case the captured photo is dropped.
                    mediaStoreCompat?.let {
                        // 插入新的照片
                        recordViewModel.addPhoto(listOf(it.currentPhotoPath))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list belongs to the view model, not to this activity, so the callback that holds the
        // adapter has to be unregistered here.
        photoListCallback?.let {
            recordViewModel.photoPathList.removeOnListChangedCallback(it)
        }
        // Disposing stops a pending permission result from opening the camera or a dialog after
        // the activity is destroyed.
        cameraDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        audioDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    override fun onSubmitBtnClick() {
        // The enabled state of the submit button comes from canSubmitLiveData.
        recordViewModel.record()
    }
}
