/*
 * Loads contact entries by passing a lambda that calls the service's getContacts, together with
 * the caller's callback, to the inherited execute.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.model.ContactBean

/**
 * @describe 问题反馈数据源
 */
class SupportDataSource(baseViewModel: IBaseViewModelEvent): BaseRemoteDataSource(baseViewModel) {

    /**
     * 获取联系我们内容
     */
    fun getContact(responseCallback: RequestCallback<List<ContactBean>>) {
        execute({ getService().getContacts() }, responseCallback)
    }
}
