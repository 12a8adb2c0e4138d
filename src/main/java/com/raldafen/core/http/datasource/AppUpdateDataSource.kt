/*
 * Checks the app version by sending a fresh CheckAppVersionReqBean through execute. The third
 * argument is fixed at true, so callers cannot choose it. The callback receives an AppVersionBean.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AppVersionBean
import com.raldafen.core.model.CheckAppVersionReqBean

class AppUpdateDataSource(baseViewModel: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModel){
    fun checkAppVersion(responseCallback: RequestCallback<AppVersionBean>) {
        execute(getService().checkAppVersion(CheckAppVersionReqBean()), responseCallback,true)
    }
}
