/*
 * Base screen that the app's activities extend. It registers each instance with ActivityHandler in
 * onCreate and removes it in onDestroy. It supplies defaults for the IBaseViewAction contract: a
 * shared loading dialog, view lookup by id, closing the screen, and showing dialog fragments.
 * Subclasses override initViewModel or initViewModelList to supply view models, since both return
 * null here.
 */
package com.raldafen.qimeng.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import base.common.core.util.ViewUtils
import butterknife.ButterKnife
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.widget.dialog.LoadingDialog
import com.raldafen.qimeng.handler.ActivityHandler
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.HandlerDispatcher

@SuppressLint("Registered")
abstract class BaseActivity : CustomSupportActivity(), IBaseViewAction {

    /**
     * Starts at zero, and no code in this class changes it.
     */
    override var loadingTotal: AtomicInteger = AtomicInteger(0)

    override val lifecycleCoroutineScope: GlobalScope by lazy {
        GlobalScope
    }

    override val mainDispatcher: HandlerDispatcher by lazy {
        createDefaultMainDispatcher()
    }

    override val lContext: Context?
        get() = this

    override val lLifecycleOwner: LifecycleOwner
        get() = this

    override fun initViewModel(): BaseViewModel? {
        return null
    }

    override fun initViewModelList(): MutableList<BaseViewModel>? {
        return null
    }

    /**
     * Created on the first showLoading call, then reused until the activity is destroyed.
     */
    private var loadDialog: LoadingDialog? = null

    override fun pop() {}

    override fun <T : View> getView(viewId: Int): T? {
        return findViewById(viewId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open loading dialog so it does not outlive the activity, then undoes the
        // registration made in onCreate.
        dismissLoading()
        ActivityHandler.getInstance().removeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.setColor(this, -1)
        ActivityHandler.getInstance().addActivity(this)
        // Runs after super.onCreate and registration, so the activity already exists when view
        // model events are set up.
        initViewModelEvent()
    }

    /**
     * 获取ViewModel
     */
    fun <T : BaseViewModel> getViewModel(
        activity: FragmentActivity,
        modelClass: Class<T>
    ): T = ViewModelProviders.of(activity).get(modelClass)

    /**
     * 关闭当前页面
     */
    override fun finishView() {
        finish()
    }

    override fun showTokenInvalidDialog() {
        showDialog(getTokenInvalidDialogReal(this))
    }

    /**
     * 显示加载对话框
     */
    override fun showLoading(msg: String) {
        // The back button can cancel the dialog, but a touch outside it cannot.
        if (loadDialog == null) {
            loadDialog = LoadingDialog(this)
            loadDialog?.setCancelable(true)
            loadDialog?.setCanceledOnTouchOutside(false)
        }
        // This check stops repeated calls from showing it twice. The msg argument is never passed
        // to the dialog.
        if (loadDialog?.isShowing == false) {
            loadDialog?.showLoading()
        }
    }

    /**
     * 隐藏对话框
     */
    override fun dismissLoading() {
        loadDialog?.dismiss()
    }

    /**
     * 显示 dialog
     */
    fun showDialog(fragment: DialogFragment) {
        // The fragment's class name is used as its tag.
        fragment.show(this.supportFragmentManager, fragment.javaClass.name)
    }

    protected fun localBindView() {
        ButterKnife.bind(this)
    }
}
