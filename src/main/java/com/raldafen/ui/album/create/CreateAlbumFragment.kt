/*
 * Collects an album's name, intro, category, privacy and cover into the view model's
 * CreateAlbumReqBean, which the data-bound layout displays; each edit mutates that one bean and
 * then refreshBinding reassigns it. createAlbumReqBean is filled in initViewModel and bound in
 * onCreateView, so initViewModel has to run first. Name and intro editors reply through
 * onFragmentResult, while cover sources reply through onActivityResult. The camera path goes
 * capture, crop, compress; the gallery path goes pick, compress. The compressed file is held in
 * imageFile and is copied into the bean only when the create button is tapped.
 */
package com.raldafen.ui.album.create

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumCategory
import com.raldafen.core.model.CreateAlbumReqBean
import com.raldafen.core.viewmodel.AlbumCreateViewModel
import com.raldafen.databinding.FragmentCreateAlbumBinding
import com.raldafen.dialog.SelectCategoryDialog
import com.raldafen.dialog.base.CommonListDialog
import com.raldafen.dialog.getCoverSourceDialog
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.InputDescFragment
import com.raldafen.ui.crop.ChooseCropPhotoActivity
import com.raldafen.ui.crop.CropPhotoActivity
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.utils.MediaStoreCompat
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class CreateAlbumFragment : BaseFragment() {

    companion object {
        /**
         * Request codes are split by channel: name and intro come back through onFragmentResult,
         * while capture, crop and choose come back through onActivityResult.
         */
        private const val REQUEST_ALBUM_NAME = 10
        private const val REQUEST_ALBUM_INTRO = 20
        private const val REQUEST_CAPTURE_PHOTO = 30
        private const val REQUEST_CROP_PHOTO = 40
        private const val REQUEST_CHOOSE_PHOTO = 50
        /**
         * Order matters, because showPermissionDialog maps position 0 to TYPE_OPEN and position 1
         * to TYPE_PRIVATE.
         */
        private val PRIVACY_OPTIONS = arrayListOf("公开", "私密")
        private const val AUDIO_IDS_KEY = "audioIdList"

        /**
         * 指定创建专辑默认将这些音频放入其中
         */
        fun newInstance(audioIdList: List<String>): CreateAlbumFragment {
            return CreateAlbumFragment().apply {
                // The list is copied into an ArrayList because putStringArrayList takes that type;
                // the audioIdList getter reads it back.
                arguments = Bundle().apply { putStringArrayList(AUDIO_IDS_KEY, ArrayList(audioIdList)) }
            }
        }

    }

    /**
     * Kept in the arguments by newInstance; initViewModel reads it. Empty without arguments.
     */
    private val audioIdList: List<String> get() = arguments?.getStringArrayList(AUDIO_IDS_KEY).orEmpty()
    private lateinit var binding: FragmentCreateAlbumBinding
    private lateinit var createAlbumReqBean: CreateAlbumReqBean
    private lateinit var albumCreateViewModel: AlbumCreateViewModel
    @BindView(R.id.iv_cover)
    lateinit var iv_cover: ImageView

    /**
     * Assigned by CoverOptionClickListener once camera permission is granted; after the capture
     * returns, onActivityResult reads currentPhotoPath from it.
     */
    var mediaStoreCompat: MediaStoreCompat? = null
    /**
     * The compressed cover file. It stays null until a compression succeeds, so the bean receives
     * null if the user never picks a cover.
     */
    private var imageFile: File? = null
    /**
     * Both dialogs are built lazily on first use and then reused, so the listeners attached at
     * creation stay in place.
     */
    private var permissionDialog: CommonListDialog? = null
    private var coverSourceDialog: CommonListDialog? = null

    /**
     * Hands the preset audio ids to the view model and observes the category list, so that a fetch
     * started by chooseCategory opens the dialog as soon as data arrives.
     */
    override fun initViewModel(): BaseViewModel? {
        albumCreateViewModel = getViewModel(this, AlbumCreateViewModel::class.java)
        albumCreateViewModel.audioIdList = audioIdList
        albumCreateViewModel.albumCategoryListLiveData.observe(this, Observer {
            it?.let(::showCategoryDialog)
        })
        createAlbumReqBean = albumCreateViewModel.createAlbumReqBean
        return albumCreateViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 拍照
            REQUEST_CAPTURE_PHOTO -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If no capture was started from this fragment, mediaStoreCompat is null and
                    // the result is ignored.
                    mediaStoreCompat?.let {
                        val contentPath = it.currentPhotoPath
                        Logger.e("contentPath: $contentPath")
                        CropPhotoActivity.navTo(this@CreateAlbumFragment, contentPath, REQUEST_CROP_PHOTO)
                    }
                }
            }
            // 拍照-剪切
            REQUEST_CROP_PHOTO -> {
                // A cancelled or empty crop leaves the current cover untouched.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    val result = CropPhotoActivity.getPhotoResult(data)
                    compressAndSetCover(result)
                }
            }
            // 选择照片
            REQUEST_CHOOSE_PHOTO -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    val result = ChooseCropPhotoActivity.getPhotoResult(data)
                    // Only the first returned path is used as the cover.
                    compressAndSetCover(result[0])
                }
            }
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when (requestCode) {
            // 修改专辑名
            REQUEST_ALBUM_NAME -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A reply without the key clears the name to an empty string instead of
                    // leaving it null.
                    createAlbumReqBean.albumName = data?.getString("keyAlbumName") ?: ""
                    refreshBinding()
                }
            }
            // 修改专辑简介
            REQUEST_ALBUM_INTRO -> {
                if (resultCode == Activity.RESULT_OK) {
                    createAlbumReqBean.albumIntro = data?.getString("keyDesc") ?: ""
                    refreshBinding()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_album, container, false)
        // Binds the view model's own bean instance, so later mutations followed by refreshBinding
        // show up on screen.
        binding.createAlbumReqBean = createAlbumReqBean
        ButterKnife.bind(this, binding.root)
        iv_cover.loadAlbumImg("")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("创建专辑")
    }

    /**
     * Each row and its text label route to the same action; the cover can only be changed through
     * its row.
     */
    @OnClick(R.id.rl_category, R.id.rl_cover, R.id.rl_des, R.id.rl_name, R.id.rl_permission, R.id.tv_category, R.id.tv_albumDes, R.id.tv_name, R.id.tv_permission, R.id.tv_createAlbum)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.rl_category, R.id.tv_category -> chooseCategory()
            R.id.rl_cover -> showCoverSourceDialog()
            // The current intro is passed in so the editor opens prefilled; the reply arrives
            // under REQUEST_ALBUM_INTRO.
            R.id.rl_des, R.id.tv_albumDes -> startForResult(InputDescFragment.newInstance(
                    "编辑专辑简介", "请输入专辑简介", createAlbumReqBean.albumIntro, 1000
            ), REQUEST_ALBUM_INTRO)
            R.id.rl_name, R.id.tv_name -> startForResult(EditAlbumNameFragment.newInstance(createAlbumReqBean.albumName, "请输入专辑名字"), REQUEST_ALBUM_NAME)
            R.id.rl_permission, R.id.tv_permission -> showPermissionDialog()
            R.id.tv_createAlbum -> {
                // The cover is copied into the bean only at submit time, because compression may
                // finish at any earlier moment.
                createAlbumReqBean.coverFile = imageFile
                albumCreateViewModel.createAlbum()
            }
        }
    }

    /**
     * 压缩图片并设为封面
     */
    private fun compressAndSetCover(result: String) {
        Logger.e("压缩前文件大小：${File(result).length()}")
        Luban.with(context)
                .load(result)
                .ignoreBy(200)
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Logger.e("onSuccess： ${file?.path} ${file?.length()}")
                        file?.let {
                            Logger.e("压缩后文件大小：${it.length()}")
                            // imageFile and the preview are both updated from the same compressed
                            // path, so what is shown is what gets uploaded.
                            imageFile = File(it.path)
                            iv_cover.loadCorner(it.path)
                        }
                        dismissLoading()
                    }

                    override fun onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        Logger.e("onStart")
                        showLoading("")
                    }

                    override fun onError(e: Throwable?) {
                        // 当压缩过程出现问题时调用
                        Logger.e("onError: ${e?.message}")
                        dismissLoading()
                        showToast("图片压缩失败 ${e?.message}")
                    }
                })
                .launch()
    }

    /**
     * Reassigning the same bean makes the generated binding re-read its fields after they were
     * mutated in place.
     */
    private fun refreshBinding() {
        binding.createAlbumReqBean = createAlbumReqBean
    }

    private fun chooseCategory() {
        // On the first tap there is no cached list yet, so a fetch starts and the observer in
        // initViewModel shows the dialog; later taps reuse the cached list.
        albumCreateViewModel.albumCategoryListLiveData.value.let {
            if (it == null) {
                albumCreateViewModel.getAlbumCategories()
            } else {
                showCategoryDialog(it)
            }
        }
    }

    private fun showCategoryDialog(categoryList: List<AlbumCategory>) {
        // 默认选中分类
        val defaultSelectIndex = categoryList
                .firstOrNull { it.categoryId == createAlbumReqBean.albumCategoryId }
                ?.let { categoryList.indexOf(it) } ?: 0
        // 弹层
        val categoryNameList = ArrayList<String>(categoryList.size)
        categoryList.forEach { categoryNameList.add(it.categoryName) }
        SelectCategoryDialog.newInstance(categoryNameList, defaultSelectIndex).apply {
            setClickListener(object : SelectCategoryDialog.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The names were added in the list's own order, so a dialog position indexes
                    // categoryList directly.
                    val category = categoryList[position]
                    createAlbumReqBean.albumCategoryId = category.categoryId
                    createAlbumReqBean.albumCategoryName = category.categoryName
                    refreshBinding()
                }
            })
            showDialog(this)
        }
    }

    /**
     * 展示封面选择对话框
     */
    private fun showCoverSourceDialog() {
        // The listener keeps both the dialog and this fragment; the dialog is created once per
        // fragment instance.
        if (coverSourceDialog == null) {
            coverSourceDialog = getCoverSourceDialog().apply {
                setClickListener(CoverOptionClickListener(this, this@CreateAlbumFragment))
            }
        }
        coverSourceDialog?.let { showDialog(it) }
    }

    /**
     * 展示权限设置对话框
     */
    private fun showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = CommonListDialog.newInstance(PRIVACY_OPTIONS).apply {
                setClickListener(object : CommonListDialog.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Any position other than 0 or 1 leaves the state as it is, but the
                        // binding is still refreshed.
                        when (position) {
                            0 -> createAlbumReqBean.albumOpenState = CreateAlbumReqBean.TYPE_OPEN
                            1 -> createAlbumReqBean.albumOpenState = CreateAlbumReqBean.TYPE_PRIVATE
                        }
                        refreshBinding()
                    }
                })
            }
        }
        permissionDialog?.let { showDialog(it) }
    }

    /**
     * Handles the cover source choice: position 0 takes a photo with the camera and position 1
     * picks one from the gallery. Permissions are requested through the dialog's activity, which
     * must be non-null at that moment or the !! throws. Permission denial only shows a toast.
     */
    class CoverOptionClickListener(private val dialog: CommonListDialog, private val fragment: CreateAlbumFragment) : CommonListDialog.OnItemClickListener {
        override fun onItemClick(position: Int) {
            when (position) {
                // 拍照
                0 -> {
                    RxPermissions(dialog.activity!!)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe { granted ->
                                if (granted) {
                                    // Built with the fragment so the capture result returns to
                                    // this fragment's onActivityResult under
                                    // REQUEST_CAPTURE_PHOTO.
                                    fragment.mediaStoreCompat = MediaStoreCompat(fragment.activity, fragment)
                                    fragment.mediaStoreCompat?.let {
                                        // The captured file is exposed through this FileProvider
                                        // authority.
                                        it.setCaptureStrategy(CaptureStrategy(true, "com.raldafen.qimeng.fileprovider"))
                                        it.dispatchCaptureIntent(fragment.context, REQUEST_CAPTURE_PHOTO)
                                    }
                                } else {
                                    dialog.showToast("请授予文件读写和拍照权限")
                                }
                            }
                }
                // 从相册选择
                1 -> {
                    RxPermissions(dialog.activity!!)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { granted ->
                                if (granted) {
                                    // The picked photo returns under REQUEST_CHOOSE_PHOTO and goes
                                    // straight to compression, with no separate crop step in this
                                    // fragment.
                                    ChooseCropPhotoActivity.navTo(fragment, REQUEST_CHOOSE_PHOTO, 1, true, false)
                                } else {
                                    dialog.showToast("请授予文件读写权限")
                                }
                            }
                }
            }
        }
    }

}
