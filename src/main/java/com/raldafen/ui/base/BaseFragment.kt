/*
 * Base fragment that sends top bar, toast, event bus, resource and view model calls to the default
 * bodies in IBaseViewAction through explicit super<IBaseViewAction> calls, while pop goes to
 * CustomSupportFragment. It owns one loading dialog, created on first use and reused afterwards,
 * and onDestroy dismisses that dialog and hides the keyboard. onCreate runs initViewModelEvent.
 * initViewModel and initViewModelList return null here, so subclasses override them to supply
 * their models.
 */
package com.raldafen.ui.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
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

/**
 *
 * @Description: fragment的基类封装
 */
abstract class BaseFragment : CustomSupportFragment(), IBaseViewAction {
    /**
     * 等待提示框
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * 批量的网络请求或事件静默，确保请求完成后再图层消失
     */
    override var loadingTotal: AtomicInteger = AtomicInteger(0)

    /**
     * super.onDestroy runs first, then the dialog is dismissed and the keyboard hidden. The dialog
     * instance itself is kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        hideSoftInput()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the fragment is attached but its view is not yet inflated.
        initViewModelEvent()
    }

    override fun setTopBarSubmitBtnEnabled(enable: Boolean) {
        // The qualified super call picks the interface's default body. pop below picks
        // CustomSupportFragment's instead.
        super<IBaseViewAction>.setTopBarSubmitBtnEnabled(enable)
    }

    override fun showTopBarSubmitBtn(text: String) {
        super<IBaseViewAction>.showTopBarSubmitBtn(text)
    }

    override fun showTopBarSubmitBtn() {
        super<IBaseViewAction>.showTopBarSubmitBtn()
    }

    override fun showTopBarSubmitBtn(msg: String, clickListener: View.OnClickListener) {
        super<IBaseViewAction>.showTopBarSubmitBtn(msg, clickListener)
    }

    override fun onSubmitBtnClick() {
        super<IBaseViewAction>.onSubmitBtnClick()
    }
    override val lContext: Context
        get() = context!!

    override val lifecycleOwner: LifecycleOwner
        get() = this


    override fun showRightIcon(@DrawableRes resId: Int) {
        super<IBaseViewAction>.showRightIcon(resId)
    }

    override fun onRightIconClick() {
        super<IBaseViewAction>.onRightIconClick()
    }

    override fun initTopBar(title: CharSequence, clickListener: View.OnClickListener) {
        super<IBaseViewAction>.initTopBar(title, clickListener)
    }

    override fun initTopBar(title: String) {
        super<IBaseViewAction>.initTopBar(title)
    }

    override fun initTopBarPop(title: String) {
        super<IBaseViewAction>.initTopBarPop(title)
    }

    override fun initTopBarFinish(title: CharSequence) {
        super<IBaseViewAction>.initTopBarFinish(title)
    }

    override fun initTopBar(title: CharSequence, backClickListener: View.OnClickListener, submitClickListener: View.OnClickListener) {
        super<IBaseViewAction>.initTopBar(title, backClickListener, submitClickListener)
    }

    override fun showToast(msg: String?) {
        super<IBaseViewAction>.showToast(msg)
    }

    //初始化viewmodel事件
    override fun initViewModelEvent() {
        super<IBaseViewAction>.initViewModelEvent()
    }

    /**
     * Finishes the whole host activity, not just this fragment. It does nothing when detached.
     */
    override fun finishView() {
        activity?.finish()
    }

    /**
     * msg is not passed to the dialog. The dialog is created only when a context exists, so a
     * detached first call shows nothing. The isShowing check stops repeated calls from starting it
     * again.
     */
    override fun showLoading(msg: String) {
        if (loadingDialog == null) {
            loadingDialog = context?.let { LoadingDialog(it) }
        }
        loadingDialog?.also {
            if (!it.isShowing) {
                it.start()
            }
        }
    }

    /**
     * Only dismisses the dialog. The instance stays in loadingDialog for the next showLoading.
     */
    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun pop() {
        super<CustomSupportFragment>.pop()
    }

    /**
     * Binds ButterKnife-annotated members to views inside view, so call it after the layout is
     * inflated.
     */
    protected fun localBindView(view: View) {
        ButterKnife.bind(this, view)
    }

    override fun showLoading() {
        super.showLoading();
    }

    override fun showTokenInvalidDialog() {
        // Skipped when there is no context.
        context?.let { context -> showDialog(createTokenInvalidDialog(context)) }
    }

    fun showDialog(fragment: DialogFragment) {
        // The tag is the dialog's class name, so two dialogs of the same class share a tag.
        // Nothing is shown when fragmentManager is null.
        fragmentManager?.let { fragment.show(it, fragment.javaClass.name) }
    }

    override fun getColorCompat(@ColorRes color: Int): Int {
        return super<IBaseViewAction>.getColorCompat(color)
    }

    override fun getDrawableCompat(@DrawableRes drawable: Int): Drawable? {
        return super<IBaseViewAction>.getDrawableCompat(drawable)
    }

    override fun registerEvent() {
        super<IBaseViewAction>.registerEvent()
    }

    override fun unregisterEvent() {
        super<IBaseViewAction>.unregisterEvent()
    }

    override fun postEvent(baseEvent: BaseEvent) {
        super<IBaseViewAction>.postEvent(baseEvent)
    }

    override fun postStickyEvent(baseEvent: BaseEvent) {
        super<IBaseViewAction>.postStickyEvent(baseEvent)
    }

    override fun removeStickyEvent(baseEvent: BaseEvent) {
        super<IBaseViewAction>.removeStickyEvent(baseEvent)
    }

    override fun <T : View> getView(viewId: Int): T? {
        // Returns null before the view is created or after it is destroyed.
        return view?.findViewById(viewId)
    }

    /**
     * Scoped to the activity, so every fragment of that activity asking for the same class gets
     * the same instance.
     */
    fun <T : BaseViewModel> getViewModel(activity: FragmentActivity,modelClass: Class<T>):T{
            return ViewModelProviders.of(activity).get(modelClass)
    }
    /**
     * Scoped to the given fragment, so the model lives as long as that fragment's ViewModel store.
     */
    fun <T : BaseViewModel> getViewModel(fragment: Fragment,modelClass: Class<T>):T{
        return ViewModelProviders.of(fragment).get(modelClass)
    }


    /**
     * Null means this fragment has no view model unless a subclass overrides this.
     */
    override fun initViewModel(): BaseViewModel? {
        return null
    }

    override fun initViewModelList(): MutableList<BaseViewModel>? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun getBundleString(key: String, defaultValue: String): String {
        // Falls back to defaultValue when there are no arguments, and Bundle.getString also
        // returns it when the key is missing or null.
        return arguments?.getString(key, defaultValue) ?: defaultValue
    }

    protected fun getBundleBoolean(key: String, defaultBool: Boolean): Boolean {
        // Falls back to defaultBool when there are no arguments or the key is absent.
        return arguments?.getBoolean(key, defaultBool) ?: defaultBool
    }


}
