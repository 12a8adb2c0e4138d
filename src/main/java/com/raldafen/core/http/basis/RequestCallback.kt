package com.raldafen.core.http.basis

/**
 * <p/>Description: 请求结果回调
 **/

interface RequestCallback<T> {
    /**
     * Only the success path is reported here.
     */
    fun onSuccess(data: T)
}
