/*
 * Each IBaseViewModelEvent call becomes a ViewEvent with an action code and an optional message,
 * set on baseEventLiveData on the main thread. The hosting screen observes that LiveData and
 * carries out the action, so data sources given this model as their event sink can drive loading,
 * toasts and closing without holding the screen.
 */
package com.raldafen.core.http.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldafen.core.http.basis.IBaseViewModelEvent

/**
 * Turns what a view model asks of its screen into events that the screen observes
 * (IBaseViewModelEventObserver.observeEvent).
 */
open class BaseViewModel : ViewModel(), IBaseViewModelEvent {

    class ViewEvent(action: Int, val msg: String? = null) : BaseEvent(action)

    val baseEventLiveData = MutableLiveData<ViewEvent>()

    private fun post(action: Int, msg: String? = null) {
        val event = ViewEvent(action, msg)
        /**
         * LiveData.value may only be set on the main thread, so calls from other threads are
         * posted to it; unlike postValue, this delivers each event separately instead of keeping
         * only the latest.
         */
        if (Looper.myLooper() == Looper.getMainLooper()) baseEventLiveData.value = event
        else Handler(Looper.getMainLooper()).post { baseEventLiveData.value = event }
    }

    override fun showLoading(msg: String) = post(ACTION_SHOW_LOADING, msg)

    override fun dismissLoading() = post(ACTION_DISMISS_LOADING)

    override fun showToast(msg: String?) = post(ACTION_TOAST, msg)

    override fun finishView() = post(ACTION_FINISH)

    override fun pop() = post(ACTION_POP)

    override fun showTokenInvalidDialog() = post(ACTION_TOKEN_INVALID)

    companion object {
        // Codes matched in IBaseViewModelEventObserver.observeEvent; a new action needs a branch
        // there as well.
        const val ACTION_SHOW_LOADING = 1
        const val ACTION_DISMISS_LOADING = 2
        const val ACTION_TOAST = 3
        const val ACTION_FINISH = 4
        const val ACTION_POP = 5
        const val ACTION_TOKEN_INVALID = 6
    }
}
