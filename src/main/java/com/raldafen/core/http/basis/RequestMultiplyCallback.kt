package com.raldafen.core.http.basis

/**
 * <p/>Description: 请求回调，成功和失败
 **/

interface RequestMultiplyCallback<T> : RequestCallback<T> {
    /**
     * Failures arrive as BaseException, alongside onSuccess from the parent.
     */
    fun onFail(exception: BaseException)
}
