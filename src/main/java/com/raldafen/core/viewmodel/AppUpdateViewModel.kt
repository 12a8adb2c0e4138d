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
    /**
     * Observers receive the version info for the update dialog. The type allows null, so they must
     * handle a null value.
     */
    val showAppUpdateDialogLiveData = MutableLiveData<AppVersionBean?>()
    fun checkUpdate() {
        requestAppVersionCheck()
    }

    private fun requestAppVersionCheck() {
        appUpdateDataSource.checkAppVersion(object :
            RequestMultiplyCallback<AppVersionBean> {
            override fun onSuccess(data: AppVersionBean) {
                // Only builds above this one (221) are offered, unless the user skipped that build.
                if (data.appBuildVersion > 221 && CommonCache.lastUpdateTipVersionCode != data.appBuildVersion) {
                    showAppUpdateDialogLiveData.value = data
                }
            }

            // No version could be had: nothing to offer.
            override fun onFail(exception: BaseException) {
            }
        })
    }
}
