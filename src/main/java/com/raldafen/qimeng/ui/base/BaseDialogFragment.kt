/*
 * Provides a base for dialog fragments that implement IBaseViewAction, backing its loading,
 * closing, dialog and view-lookup hooks with this fragment's own context, fragment manager and
 * view. One LoadingDialog is created on first need and reused, and onDestroy dismisses it.
 * onCreate calls initViewModelEvent after the superclass setup.
 */
package com.raldafen.qimeng.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.widget.dialog.LoadingDialog
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseDialogFragment : AppCompatDialogFragment(), IBaseViewAction {
    /**
     * Stays null until a showLoading call finds a context, then the same instance is reused.
     */
    private var loadDialog: LoadingDialog? = null

    override fun initViewModel(): BaseViewModel? = null

    override fun initViewModelList(): List<BaseViewModel>? = null

    /**
     * msg is not passed to the dialog.
     */
    override fun showLoading(msg: String) {
        if (loadDialog == null) {
            loadDialog = context?.let {
                LoadingDialog(it)
            }
         loadDialog?.apply {
             // Back can cancel the loading dialog, but a touch outside it cannot.
             setCancelable(true)
             setCanceledOnTouchOutside(false)
         }
        }
        // The isShowing check means repeated calls do not show it again while it is up.
        if (loadDialog != null && !loadDialog!!.isShowing) {

            loadDialog!!.showLoading()
        }
    }

    override fun dismissLoading() {
        loadDialog?.let {
            it.dismiss()
        }
    }

    override fun pop() {
        dismiss()
    }

    override fun finishView() {
        dismiss()
    }

    override fun showTokenInvalidDialog() {
        context?.let {
            showDialog(getTokenInvalidDialogReal(it))
        }
    }

    /**
     * Does nothing when there is no fragment manager; the dialog's class name is used as its tag.
     */
    protected fun showDialog(fragment: DialogFragment) {
        fragmentManager?.let {
            fragment.show(it, fragment.javaClass.name)
        }
    }

    protected fun getBundleString(key: String, defaultValue: String): String {
        // Returns defaultValue both when there are no arguments and when the stored value is null.
        return arguments?.getString(key, defaultValue) ?: defaultValue
    }

    protected fun getBundleBoolean(key: String, defaultValue: Boolean): Boolean {
        return arguments?.getBoolean(key, defaultValue) ?: defaultValue
    }

    protected fun localBindView(view: View) {
        ButterKnife.bind(this, view)
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    override fun <T : View> getView(viewId: Int): T? {
        view?.let {
            return it.findViewById(viewId)
        }
        return null
    }

    /**
     * The activity-scoped instance is shared by fragments of that activity, while the
     * fragment-scoped overload below gives an instance for that fragment alone.
     */
    fun <T : BaseViewModel> getViewModel(activity: FragmentActivity, modelClass: Class<T>): T {
        return ViewModelProviders.of(activity).get(modelClass)
    }

    fun <T : BaseViewModel> getViewModel(fragment: Fragment, modelClass: Class<T>): T {
        return ViewModelProviders.of(fragment).get(modelClass)
    }

    override val lContext: Context?
        get() = context

    override val lLifecycleOwner: LifecycleOwner
        get() = this

    override var loadingTotal: AtomicInteger = AtomicInteger(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModelEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps the loading dialog from outliving this fragment.
        dismissLoading()
    }
}
