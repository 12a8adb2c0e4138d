/*
 * Base class for dialog fragments that implement IBaseViewAction. It uses the fragment's context
 * and lifecycle, keeps one loading dialog that is created when first needed, and passes most
 * interface members on to their default implementations. onCreate runs initViewModelEvent before
 * the fragment has a view, and onDestroy dismisses the loading dialog. pop and finishView both
 * dismiss the fragment. Helpers read optional arguments with fallbacks and fetch view models
 * scoped to a fragment or an activity. Members that need a context or a fragment manager skip
 * their work while the fragment is detached, except lContext, which throws.
 */
package com.raldafen.ui.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import com.raldafen.core.event.BaseEvent
import com.raldafen.core.http.basis.IBaseViewAction
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.widget.dialog.LoadingDialog
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseDialogFragment : AppCompatDialogFragment(),
    IBaseViewAction {
    private var loadingDialog: LoadingDialog? = null
    /**
     * Counter required by IBaseViewAction; each instance starts at zero.
     */
    override var loadingTotal: AtomicInteger = AtomicInteger(0)
    /**
     * Valid only while the fragment is attached; when context is null it throws
     * NullPointerException.
     */
    override val lContext: Context
        get() = context ?: throw NullPointerException()
    override val lifecycleOwner: LifecycleOwner
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so getView still returns null at this point.
        initViewModelEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a loading dialog that is still showing so it does not outlive the fragment.
        dismissLoading()
    }

    protected fun localBindView(rootView: View) {
        // Takes the root explicitly because the fragment's view is not set yet while onCreateView
        // is still running.
        ButterKnife.bind(this, rootView)
    }

    override fun <T : View> getView(viewId: Int): T? {
        // Returns null before onCreateView has returned, after onDestroyView, and when the id is
        // not found.
        return view?.findViewById(viewId)
    }

    override fun showLoading(msg: String) {
        if (loadingDialog == null)
            // While the fragment is detached, context is null, so loadingDialog stays null and
            // nothing is shown; a later call tries again.
            loadingDialog= context?.let {
                LoadingDialog(it)
            }
        // If the dialog is already showing, takeIf yields null and start is skipped, so repeated
        // calls do not restart it.
        loadingDialog?.takeIf { !it.isShowing }
            ?.start()
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun showToast(message: String?) {
        super.showToast(message)
    }

    override fun setTopBarSubmitBtnEnabled(enabled: Boolean) {
        super.setTopBarSubmitBtnEnabled(enabled)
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
        // The explicit qualifier selects the IBaseViewAction default implementation of this
        // generic overload.
        super<IBaseViewAction>.startActivity(clazz)
    }

    override fun onSubmitBtnClick() {
        super.onSubmitBtnClick()
    }

    override fun onRightIconClick() {
        super.onRightIconClick()
    }

    override fun showTopBarSubmitBtn(msg: String) {
        super.showTopBarSubmitBtn(msg)
    }

    override fun showTopBarSubmitBtn() {
        super.showTopBarSubmitBtn()
    }


    override fun showRightIcon(@DrawableRes resId: Int) {
        super.showRightIcon(resId)
    }

    override fun showTopBarSubmitBtn(msg: String, clickListener: View.OnClickListener) {
        super.showTopBarSubmitBtn(msg, clickListener)
    }

    override fun initTopBar(title: String) {
        super.initTopBar(title)
    }

    override fun initTopBarFinish(title: CharSequence) {
        super.initTopBarFinish(title)
    }

    override fun initTopBarPop(title: String) {
        super.initTopBarPop(title)
    }

    override fun initTopBar(
        title: CharSequence,
        backClickListener: View.OnClickListener,
        submitClickListener: View.OnClickListener
    ) {
        super.initTopBar(title, backClickListener, submitClickListener)
    }

    override fun initTopBar(
        title: CharSequence,
        clickListener: View.OnClickListener
    ) {
        super.initTopBar(title, clickListener)
    }

    protected fun getBundleString(key: String, defaultValue: String): String {
        val arguments = arguments
        // Returns defaultValue when there are no arguments or no string under key;
        // Bundle.getString also returns defaultValue when key is mapped to null.
        return if (arguments != null) arguments.getString(key, defaultValue) else defaultValue
    }

    protected fun getBundleBoolean(key: String, defaultValue: Boolean): Boolean {
        val arguments = arguments
        // Also returns defaultValue when key holds a value that is not a Boolean.
        return if (arguments != null) arguments.getBoolean(key, defaultValue) else defaultValue
    }

    override fun pop() {
        // Closes the dialog fragment, the same way finishView does.
        dismiss()
    }

    override fun initViewModelList(): List<BaseViewModel?>? {
        return null
    }

    override fun initViewModel(): BaseViewModel? {
        return null
    }

    fun <T : BaseViewModel> getViewModel(fragment: Fragment, modelClass: Class<T>): T {
        // The instance is scoped to the given fragment; the activity overload below instead shares
        // one instance with the host activity and its other fragments.
        return ViewModelProviders.of(fragment).get(modelClass)
    }

    fun <T : BaseViewModel> getViewModel(activity: FragmentActivity, modelClass: Class<T>): T {
        return ViewModelProviders.of(activity).get(modelClass)
    }

    override fun observeEvent(viewModelList: List<BaseViewModel?>) {
        super.observeEvent(viewModelList)
    }

    override fun registerEvent() {
        super.registerEvent()
    }

    override fun unregisterEvent() {
        super.unregisterEvent()
    }

    override fun finishView() {
        dismiss()
    }


    override fun getColorCompat(@ColorRes color: Int): Int {
        return super.getColorCompat(color)
    }

    override fun getDrawableCompat(@DrawableRes resId: Int): Drawable? {
        return super.getDrawableCompat(resId)
    }

    /**
     * token失效
     */
    override fun showTokenInvalidDialog() {
        // Skipped while the fragment is detached, because building the dialog needs a context.
        context?.let { showDialog(createTokenInvalidDialog(it)) }
    }

    protected fun showDialog(dialog: DialogFragment) {
        // fragmentManager is the manager this fragment belongs to; when it is null the dialog is
        // not shown. The class name is used as the tag, so each dialog type gets its own tag.
        fragmentManager?.also {
            dialog.show(it, dialog.javaClass.name)
        }
    }

    override fun initViewModelEvent() {
        super.initViewModelEvent()
    }
}
