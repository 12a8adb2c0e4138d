/*
 * Base class for activities that implement IBaseViewAction. It gives the activity itself as the
 * context and lifecycle owner, keeps one loading dialog that is created when first needed, and
 * passes most interface members on to the interface's default implementations. onCreate paints the
 * status bar white, registers the activity with ActivityHandler and then runs initViewModelEvent.
 * onDestroy dismisses the loading dialog and removes the activity from ActivityHandler, so the add
 * and remove calls come in pairs. initViewModel and initViewModelList return null unless a
 * subclass overrides them.
 */
package com.raldafen.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import com.raldafen.core.event.BaseEvent
import com.raldafen.core.extend.setStatusBarColor
import com.raldafen.core.http.basis.IBaseViewAction
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.widget.dialog.LoadingDialog
import com.raldafen.handler.ActivityHandler
import java.util.concurrent.atomic.AtomicInteger

/**
 * Suppresses the lint warning about an activity missing from the manifest; only concrete
 * subclasses are ever launched.
 */
@SuppressLint("Registered")
abstract class BaseActivity : CustomSupportActivity(), IBaseViewAction {
    /**
     * Created on the first showLoading call and reused after that; while it is null,
     * dismissLoading does nothing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Counter required by IBaseViewAction; each instance starts at zero.
     */
    override var loadingTotal: AtomicInteger = AtomicInteger(0)
    override val lContext: Context
        get() = this
    override val lifecycleOwner: LifecycleOwner
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so a subclass that sets a status bar color later in its own
        // onCreate replaces this white default.
        setStatusBarColor(Color.WHITE)
        ActivityHandler.INSTANCE.addActivity(this)
        // Runs inside super.onCreate, so it completes before any code a subclass places after its
        // own super.onCreate call.
        initViewModelEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a loading dialog that is still showing so it does not outlive the activity.
        dismissLoading()
        ActivityHandler.INSTANCE.removeActivity(this)
    }

    protected fun localBindView() {
        // Binds against the activity's content view, so call it after setContentView.
        ButterKnife.bind(this)
    }

    override fun <T : View> getView(viewId: Int): T? {
        // Returns null when the content view has no view with this id.
        return findViewById(viewId)
    }

    override fun showLoading(msg: String) {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog(this)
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

    /**
     * Does nothing for an activity; finishView is what closes it.
     */
    override fun pop() {
    }

    override fun initViewModelList(): List<BaseViewModel?>? {
        return null
    }

    override fun initViewModel(): BaseViewModel? {
        return null
    }

    fun <T : BaseViewModel> getViewModel(activity: FragmentActivity, modelClass: Class<T>): T {
        // Returns the instance scoped to the activity, so repeated calls with the same class get
        // the same view model for the activity's lifetime.
        return ViewModelProviders.of(activity).get(modelClass) as T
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
        finish()
    }

    override fun getColorCompat(@ColorRes color: Int): Int {
        return super.getColorCompat(color)
    }

    override fun getDrawableCompat(@DrawableRes resId: Int): Drawable? {
        return super.getDrawableCompat(resId)
    }

    override fun showTokenInvalidDialog() {
        // The activity itself is the context for building the dialog.
        showDialog(createTokenInvalidDialog(this))
    }

    protected fun showDialog(dialog: DialogFragment) {
        // The dialog class name is used as the tag, so each dialog type gets its own tag.
        dialog.show(supportFragmentManager, dialog.javaClass.name)
    }

    override fun initViewModelEvent() {
        super.initViewModelEvent()
    }
}
