/*
 * Exposes the current user's details through LiveData: it shows the cached or current value at
 * once, then replaces both the cache and the LiveData with the server's answer.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.UserDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.UserDetailBean

class UserViewModel : BaseViewModel() {

    private val userDataSource: UserDataSource = UserDataSource(this)

    val userDetailLiveData = MutableLiveData<UserDetailBean>()

    fun getUserInfo() {
        // The first call seeds from AccountCache. Later calls post the current value again, so
        // observers are told at once, before the network reply.
        if (userDetailLiveData.value == null) {
            userDetailLiveData.value = AccountCache.userDetail
        } else {
            userDetailLiveData.value = userDetailLiveData.value
        }
        // 请求最新数据并刷新缓存
        userDataSource.getUserInfo(object : RequestCallback<UserDetailBean> {
            override fun onSuccess(data: UserDetailBean) {
                // Updates the cache first, so AccountCache and the observers hold the same data.
                AccountCache.userDetail = data
                userDetailLiveData.value = data
            }
        })
    }
}
