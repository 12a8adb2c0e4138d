/*
 * Bridges RxJava results to a RequestCallback. onNext unwraps OptionT and passes its value to
 * onSuccess, while onError logs the failure and routes it according to the callback's type.
 */
package com.raldafen.core.http.basis

import com.raldafen.core.holder.ToastHolder
import com.orhanobut.logger.Logger
import io.reactivex.observers.DisposableObserver

class BaseSubscriber<T> constructor(private val requestCallback: RequestCallback<T>?) :
    DisposableObserver<OptionT<T>>() {

    override fun onNext(t: OptionT<T>) {
        requestCallback?.onSuccess(t.value)
    }

    override fun onError(e: Throwable) {
        Logger.e(e.message ?: "未知异常")
        // Without a callback, failures are only logged. Token-invalid errors get nothing further
        // here.
        val requestCallback = requestCallback ?: return
        if (e is TokenInvalidException) {
            return
        }
        if (e is DeviceOfflineException) {
            // A plain RequestMultiplyCallback stays silent for offline devices. The toast variant
            // gets the offline toast plus onFail, and every other callback gets only the toast.
            if (requestCallback is RequestMultiplyCallback && requestCallback !is RequestMultiplyToastCallback) return
            if (requestCallback is RequestMultiplyToastCallback) {
                ToastHolder.showDeviceOffline()
                requestCallback.onFail(e)
            } else {
                ToastHolder.showDeviceOffline()
            }
            return
        }
        val error = e.message.let { if (it.isNullOrBlank()) "未知错误" else it }
        // Toast callbacks show the message and receive onFail. Errors that are not BaseException
        // are wrapped in a ServerResultException that carries the message.
        if (requestCallback is RequestMultiplyToastCallback) {
            ToastHolder.showToast(error)
            if (e is BaseException) {
                requestCallback.onFail(e)
            } else {
                requestCallback.onFail(ServerResultException(message = error))
            }
            return
        }
        if (requestCallback is RequestMultiplyCallback) {
            if (e is BaseException) {
                requestCallback.onFail(e)
            } else {
                requestCallback.onFail(ServerResultException(message = error))
            }
            return
        }
        // Any other callback type sees only a toast, and onSuccess is never called for a failure.
        ToastHolder.showToast(error)
    }

    override fun onComplete() {

    }
}
