/*
 * A base fragment that gives screens a single reusable loading dialog, argument lookups that fall
 * back to defaults, and ViewModel lookup scoped to an activity or a fragment. The loading dialog
 * is built lazily on the first showLoading call and kept in loadDialog, so later calls reuse it.
 * onDestroy dismisses that dialog. onCreate calls initViewModelEvent once, before the fragment has
 * a view.
 */
package com.raldafen.qimeng.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.widget.dialog.LoadingDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.HandlerDispatcher
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseOriginFragment : Fragment(),
    IBaseViewAction {
    override var loadingTotal: AtomicInteger = AtomicInteger(0)
    private var loadDialog: LoadingDialog? = null


    protected fun getBundleBoolean(key: String, defaultValue: Boolean): Boolean {
        // Missing arguments or a missing key both yield defaultValue.
        return arguments?.getBoolean(key, defaultValue) ?: defaultValue
    }

    protected fun getBundleString(key: String, defaultValue: String): String {
        return arguments?.getString(key, defaultValue) ?: defaultValue
    }

    override val lLifecycleOwner: LifecycleOwner
        get() = this
    override val lContext: Context?
        get() = activity


    override fun <T : View> getView(viewId: Int): T? {
        // Returns null before the view is created or after it is destroyed, because view is null
        // then.
        return view?.findViewById(viewId)
    }

    protected fun localBindView(view: View) {
        ButterKnife.bind(this, view)
    }

    /**
     * 获取viewModel
     */
    fun <T : BaseViewModel> getViewModel(activity: FragmentActivity, modelClass: Class<T>): T =
        ViewModelProviders.of(activity).get(modelClass)

    /**
     * 获取viewModel
     */
    fun <T : BaseViewModel> getViewModel(fragment: Fragment, modelClass: Class<T>): T =
        ViewModelProviders.of(fragment).get(modelClass)

    override val lifecycleCoroutineScope: GlobalScope by lazy { GlobalScope }
    override val mainDispatcher: HandlerDispatcher by lazy { createDefaultMainDispatcher() }

    override fun initViewModel(): BaseViewModel? = null

    override fun initViewModelList(): MutableList<BaseViewModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before onCreateView.
        initViewModelEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog still open, so it does not outlive the screen that opened it.
        dismissLoading()
    }
    override fun finishView() = activity?.finish() ?: Unit

    override fun pop() {}

    override fun showLoading(msg: String) {
        // If the fragment is detached and context is null, no dialog is created and nothing is
        // shown.
        if (loadDialog == null) {
            loadDialog = context?.let { LoadingDialog(it) }
            loadDialog?.apply {
                setCancelable(true)
                // The back key can close the dialog, but a touch outside it cannot.
                setCanceledOnTouchOutside(false)
            }
        }
        // Repeated calls while the dialog is visible do nothing.
        loadDialog?.run { if (isShowing.not()) show(false, false) }
    }

    override fun dismissLoading() {
        loadDialog?.dismiss()
    }

    override fun showTokenInvalidDialog() {
        context?.let { showDialog(getTokenInvalidDialogReal(it)) }
    }

    fun showDialog(fragment: DialogFragment) {
        // With no fragmentManager nothing is shown; the class name is used as the tag.
        fragmentManager?.let {
            fragment.show(it, fragment.javaClass.name)
        }
    }
}
