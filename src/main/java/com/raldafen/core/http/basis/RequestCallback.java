package com.raldafen.core.http.basis;

/**
 * <p/>Description: 请求结果回调
 * (Java, so that Kotlin callers may take the data as nullable or not.)
 **/

public interface RequestCallback<T> {
    /**
     * Only the success path is reported here.
     */
    void onSuccess(T data);
}
