/*
 * Gives fragments a shared base that fills in IBaseViewAction. The lifecycle owner and context
 * come from this fragment and its activity, one loading dialog is built lazily and reused, and
 * bundle arguments are read with fallbacks. onCreate runs initViewModelEvent after super.onCreate,
 * and onDestroy dismisses any loading dialog and hides the soft keyboard. Most other overrides
 * only forward to the super implementation, giving subclasses one place to override them.
 */
package com.raldafen.qimeng.ui.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import app.core.bus.event.BaseEvent
import butterknife.ButterKnife
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.widget.dialog.LoadingDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.HandlerDispatcher
import java.util.concurrent.atomic.AtomicInteger

/**
 * IBaseViewAction 的基本实现类
 * 当需要使用 ButterKnife，请使用 localBindView() 方法
 */
abstract class BaseFragment : CustomSupportFragment(), IBaseViewAction {

    /**
     * Built on the first showLoading call that has a context, then kept for the fragment's
     * lifetime. It stays null while the fragment is detached, so loading calls do nothing then.
     */
    private var loadDialog: LoadingDialog? = null

    /**
     * Starts at zero; nothing in this class reads or changes it.
     */
    override var loadingTotal = AtomicInteger(0)

    override val lLifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Lazily hands out the global scope, which is not bound to this fragment's lifecycle, so
     * coroutines launched in it keep running after onDestroy.
     */
    override val lifecycleCoroutineScope: GlobalScope by lazy {
        GlobalScope
    }

    /**
     * Created on first access, then the same dispatcher is reused for this fragment.
     */
    override val mainDispatcher: HandlerDispatcher by lazy {
        createDefaultMainDispatcher()
    }

    /**
     * Null whenever the fragment is not attached to an activity.
     */
    override val lContext: Context?
        get() = activity

    override fun initViewModel(): BaseViewModel? = null
    override fun initViewModelList(): MutableList<BaseViewModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, after the superclass has finished its own onCreate.
        initViewModelEvent()
    }

    override fun pop() {
        super.pop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the loading dialog from staying on screen once the fragment is
        // gone.
        dismissLoading()
        hideSoftInput()
    }

    /**
     * Binds this fragment's annotated fields to views under the given root, so the root view must
     * already exist.
     */
    protected fun localBindView(view: View) {
        ButterKnife.bind(this, view)
    }

    fun <T : BaseViewModel> getViewModel(fragment: Fragment, modelClass: Class<T>): T {
        // Scoped to the given fragment, so repeated calls with the same fragment and class return
        // the same instance.
        return ViewModelProviders.of(fragment).get(modelClass)
    }

    fun <T : BaseViewModel> getViewModel(activity: FragmentActivity, modelClass: Class<T>): T {
        // Activity scope lets every fragment of that activity share one instance of the class.
        return ViewModelProviders.of(activity).get(modelClass)
    }

    override fun showLoading(msg: String) {
        // Example: the first call with a context builds the dialog and shows it. A second call
        // while it is showing does nothing. After dismissLoading, the next call shows the same
        // dialog again.
        if (loadDialog == null) {
            loadDialog = context?.run { LoadingDialog(this) }
            loadDialog?.apply {
                // The back key can cancel the dialog, but taps outside it cannot.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
            }
        }
        loadDialog?.run {
            if (!isShowing) showLoadingDialog()
        }
    }

    override fun dismissLoading() {
        loadDialog?.dismiss()
    }

    override fun postEvent(baseEvent: BaseEvent) {
        super.postEvent(baseEvent)
    }

    override fun postStickyEvent(baseEvent: BaseEvent) {
        super.postStickyEvent(baseEvent)
    }

    override fun removeStickyEvent(baseEvent: BaseEvent) {
        super.removeStickyEvent(baseEvent)
    }

    override fun <T> startActivity(clazz: Class<T>) {
        super.startActivity(clazz)
    }

    override fun initTopBar(title: CharSequence, clickListener: View.OnClickListener) {
        super.initTopBar(title, clickListener)
    }

    override fun initTopBarFinish(title: CharSequence) {
        super.initTopBarFinish(title)
    }

    override fun initTopBarPop(title: String) {
        super.initTopBarPop(title)
    }

    override fun showToast(s: String?) {
        super.showToast(s)
    }

    override fun showErrorToast(msg: String) {
        super.showErrorToast(msg)
    }

    override fun registerEvent() {
        super.registerEvent()
    }

    override fun unregisterEvent() {
        super.unregisterEvent()
    }

    override fun initViewModelEvent() {
        super.initViewModelEvent()
    }

    override fun showTopBarSubmitBtn(text: String) {
        super.showTopBarSubmitBtn(text)
    }

    override fun setTopBarSubmitBtnEnabled(boolean: Boolean) {
        super.setTopBarSubmitBtnEnabled(boolean)
    }

    override fun onSubmitBtnClick() {
        super.onSubmitBtnClick()
    }

    override fun showRightIcon(@DrawableRes iconRes: Int) {
        super.showRightIcon(iconRes)
    }

    override fun onRightIconClick() {
        super.onRightIconClick()
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun <T : View> getView(viewId: Int): T? {
        // Returns null before the view is created or after it is destroyed; the result is cast to
        // T without a check.
        return view?.findViewById(viewId)
    }

    override fun getColorCompat(@ColorRes colorRes: Int): Int {
        return super.getColorCompat(colorRes)
    }

    override fun getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? {
        return super.getDrawableCompat(drawableRes)
    }

    /**
     * 显示Dialog
     */
    fun showDialog(fragment: DialogFragment) {
        val fragmentManager = fragmentManager
        // With no fragment manager the dialog is simply not shown; the dialog's class name serves
        // as its tag.
        if (fragmentManager != null) {
            fragment.show(fragmentManager, fragment.javaClass.name)
        }
    }

    override fun finishView() {
        // Finishes the whole host activity, not just this fragment, and does nothing when
        // detached.
        activity?.finish()
    }

    override fun showTokenInvalidDialog() {
        // A context is needed to build the dialog, so nothing happens while detached.
        context?.let { showDialog(getTokenInvalidDialogReal(it)) }

    }

    protected fun getBundleString(key: String, defaultValue: String): String {
        // Falls back to defaultValue both when there are no arguments and when the key is absent.
        return arguments?.getString(key, defaultValue) ?: defaultValue
    }

    protected fun getBundleBoolean(key: String, defaultValue: Boolean): Boolean {
        // Follows the same fallback rule as getBundleString.
        return arguments?.getBoolean(key, defaultValue) ?: defaultValue
    }
}
