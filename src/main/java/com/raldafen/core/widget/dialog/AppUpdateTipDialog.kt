/*
 * Shows an app update prompt built on MessageDialog, using an AppVersionBean that newInstance
 * stores as JSON in the fragment arguments. onCreate restores the bean and fills the title and
 * intro text. It then picks forced or optional mode from forceUpgrade. The positive action
 * downloads the package with DownloadFileManager and passes the resulting Uri to installApk. The
 * optional negative action records this build in CommonCache as skipped.
 */
package com.raldafen.core.widget.dialog

import android.net.Uri
import android.os.Bundle
import com.raldafen.core.cache.CommonCache
import com.raldafen.core.extend.installApk
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.AppVersionBean
import com.raldafen.core.widget.DownloadFileManager
import com.raldafen.core.widget.DownloadListener
import com.raldafen.core.widget.dialog.base.OnDialogClickListener

class AppUpdateTipDialog : MessageDialog() {


    private lateinit var appVersionBean: AppVersionBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appVersionBean = SerializableHolder.fromJson(arguments?.getString(VERSION_KEY), AppVersionBean::class.java)
        title = "新版本${appVersionBean.appVersion}"
        content = appVersionBean.appVersionIntro

        // A value of 1 means forced: the negative text is left empty, and both back-press cancel
        // and outside-touch dismissal are turned off. Any other value, such as 0, gives a
        // cancelable prompt with a cancel choice.
        if (appVersionBean.forceUpgrade == 1) {
            negativeText = ""
            cancelableDialog = false
            outsideTouchableDialog = false
        } else {
            negativeText = "取消"
            onNegativeClickListener = object :
                OnDialogClickListener {
                override fun onClick() {
                    // 跳过此版本
                    CommonCache.lastUpdateTipVersionCode = appVersionBean.appBuildVersion
                }

            }
        }

        positiveText = "立即更新"
        onPositiveClickListener = object :
            OnDialogClickListener {
            override fun onClick() {
                // 下载Apk
                val context = context ?: return
                val downloadFileManager = DownloadFileManager(context)
                downloadFileManager.downloadListener = object :
                    DownloadListener {
                    override fun onProgressChanged(
                        progress: String,
                        totalSize: Int,
                        downloadedSize: Int
                    ) {
                    }

                    override fun onSuccessful(fileUri: Uri, realPath: String) {
                        context.installApk(fileUri)
                    }

                    override fun onFailed() {


                    }

                }
                downloadFileManager.download(appVersionBean.appUrl, "test.apk")
            }

        }
    }

    companion object {
        private const val VERSION_KEY = "keyAppVersion"

        /**
         * onCreate reads the bean only from this argument, so the dialog should be created here
         * rather than with the bare constructor.
         */
        fun newInstance(bean: AppVersionBean) = AppUpdateTipDialog().apply {
            arguments = Bundle().apply { putString(VERSION_KEY, SerializableHolder.toJson(bean)) }
        }
    }
}
