/*
 * Asks the server for the current app version and publishes it through showAppUpdateDialogLiveData
 * so the UI can show an update dialog. checkUpdate is the only public entry point and simply
 * forwards to requestAppVersionCheck. On success a value is set only when the build passes both
 * the version check and the skipped-build check, so in all other cases observers receive nothing.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.CommonCache
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AppUpdateDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AppVersionBean

class AppUpdateViewModel : BaseViewModel() {
    private val appUpdateDataSource = AppUpdateDataSource(this)
    val showAppUpdateDialogLiveData = MutableLiveData<AppVersionBean?>()
    fun checkUpdate() {
        requestAppVersionCheck()
    }

    private fun requestAppVersionCheck() {
        appUpdateDataSource.checkAppVersion(object :
            RequestMultiplyCallback<AppVersionBean> {
            // lastUpdateTipVersionCode is compared for equality, so a skipped build stays hidden
            // only until the server reports a different build.
            override fun onSuccess(data: AppVersionBean) {
                // Only builds above this one (221) are offered, unless the user skipped that build.
                if (data.appBuildVersion > 221 && CommonCache.lastUpdateTipVersionCode != data.appBuildVersion) {
                    showAppUpdateDialogLiveData.value = data
                }
            }

            // On failure a locally built AppVersionBean is published without the build checks
            // above, so observers still receive a value.
            override fun onFail(exception: BaseException) {
                showAppUpdateDialogLiveData.value = AppVersionBean()?.apply {
                    appBuildVersion = 200
                    appUrl = "https://imtt.dd.qq.com/16891/apk/9FDF21EDFE927DD2FA76826CB66B4CC5.apk?fsname=com.tencent.mobileqq_8.1.3_1246.apk&csr=1bbd"
                    appVersion = "v2.121.21"
                    forceUpgrade = 0
                    appVersionIntro =
                        "1、优化巴拉巴拉吧\n2、优化巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧\n3、优化巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧\n2、优化巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧优化巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧\n3、优化巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧\n优化巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧\n优化巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧巴拉巴拉吧"
                }
            }
        })
    }
}
