/*
 * Extends RequestCallback with onFail, which receives the failure as a BaseException.
 */
package com.raldafen.core.http.basis;

/**
 * <p/>Description: 请求回调，成功和失败
 **/

public interface RequestMultiplyCallback<T> extends RequestCallback<T> {
    void onFail(BaseException exception);
}
