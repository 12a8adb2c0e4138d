/*
 * Sends the user profile update and the user-info fetch; the update goes through execute and the
 * fetch through executeQuietly.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.UserDetailBean

class UserDataSource constructor(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {

    /**
     * The whole UserDetailBean is sent as the request, and the callback receives a UserDetailBean
     * back.
     */
    fun completeInfo(nickName: UserDetailBean, callback: RequestCallback<UserDetailBean>) {
        execute(service.completeInfo(nickName), callback)
    }

    fun getUserInfo(callback: RequestCallback<UserDetailBean>){
        executeQuietly(service.getUserInfo(), callback)
    }
}
