/*
 * Fetches the home page data with one getService().getHomeInfo() call. It passes the caller's
 * quietly flag to execute and returns a HomeDataBean to the callback.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.HomeDataBean

/**
 * 主页的数据层
 */
class HomeDataSource (baseViewModel: IBaseViewModelEvent): BaseRemoteDataSource(baseViewModel){

    fun getHomeInfo(
        responseCallback: RequestCallback<HomeDataBean>,
        quietly :Boolean){
        execute(getService().getHomeInfo(), responseCallback,quietly)
    }

}
