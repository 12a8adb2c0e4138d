/*
 * Implemented by screens that host BaseViewModel instances: initViewModelEvent collects them and
 * observeEvent subscribes to each one's event LiveData for the screen's lifecycle, sending each
 * action to this interface's methods. Loading is counted in loadingTotal, so overlapping requests
 * share one loading view.
 */
package com.raldafen.core.http.basis

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import java.util.concurrent.atomic.AtomicInteger

/**
 * A screen that carries out what its view models ask for: loading, toasts, closing, token expiry.
 */
interface IBaseViewModelEventObserver : IBaseViewModelEvent {
    val lContext: Context?

    /**
     * Requests still loading; the loading view closes when the last one ends.
     */
    var loadingTotal: AtomicInteger

    val lifecycleOwner: LifecycleOwner

    fun initViewModel(): BaseViewModel?

    fun initViewModelList(): List<BaseViewModel?>?

    fun initViewModelEvent() {
        // A non-null list wins; otherwise the single model from initViewModel is used, and if that
        // is null it is filtered out below.
        observeEvent(initViewModelList() ?: listOf(initViewModel()))
    }

    fun observeEvent(viewModelList: List<BaseViewModel?>) {
        viewModelList.filterNotNull().forEach { viewModel ->
            viewModel.baseEventLiveData.observe(lifecycleOwner, Observer { event ->
                when (event.action) {
                    BaseViewModel.ACTION_SHOW_LOADING -> {
                        loadingTotal.incrementAndGet()
                        showLoading(event.msg ?: "")
                    }
                    BaseViewModel.ACTION_DISMISS_LOADING -> {
                        // Example: two requests show loading, so the count is 2; the first dismiss
                        // leaves 1 and keeps the view, the second reaches 0 and closes it. An
                        // extra dismiss that goes below zero is reset to 0.
                        if (loadingTotal.decrementAndGet() <= 0) {
                            loadingTotal.set(0)
                            dismissLoading()
                        }
                    }
                    BaseViewModel.ACTION_TOAST -> showToast(event.msg)
                    BaseViewModel.ACTION_FINISH -> finishView()
                    BaseViewModel.ACTION_POP -> pop()
                    BaseViewModel.ACTION_TOKEN_INVALID -> showTokenInvalidDialog()
                }
            })
        }
    }

    override fun showToast(msg: String?) {
        if (!msg.isNullOrBlank()) ToastHolder.showToast(msg)
    }
}
