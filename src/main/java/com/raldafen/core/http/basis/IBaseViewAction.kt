/*
 * Default methods give any screen the same top-bar, resource, navigation and event-bus helpers
 * once it supplies getView. Top-bar views are found by fixed ids, and each helper skips its work
 * when its view is missing. The resource and startActivity helpers fall back or do nothing when
 * lContext is null. Default listeners send clicks to the overridable onSubmitBtnClick and
 * onRightIconClick hooks, or to finishView or pop, and unregisterEvent undoes registerEvent.
 */
package com.raldafen.core.http.basis

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.raldafen.core.R
import com.raldafen.core.event.BaseEvent

import org.greenrobot.eventbus.EventBus

interface IBaseViewAction : IBaseViewModelEventObserver {
    /**
     * A null result makes the top-bar helpers below skip their work, so screens that lack a bar
     * view need no special handling.
     */
    fun <T : View> getView(viewId: Int): T?

    private fun getTopBarBackView() = getView<ImageView>(R.id.iv_topBarBack)

    private fun getTopBarTitleView() = getView<TextView>(R.id.tv_topBarTitle)

    private fun getTopBarSubmitView() = getView<TextView>(R.id.tv_topBarSubmit)

    private fun getTopBarRightIconView() = getView<ImageView>(R.id.iv_rightIcon)

    /**
     * Gives 0, a fully transparent colour int, when lContext is null instead of failing.
     */
    fun getColorCompat(@ColorRes colorRes: Int): Int {
        return if (lContext != null) ContextCompat.getColor(lContext!!, colorRes)
        else 0
    }

    fun getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? {
        return if (lContext != null) ContextCompat.getDrawable(lContext!!, drawableRes)
        else null
    }

    fun showTopBarSubmitBtn() {
        showTopBarSubmitBtn("完成", View.OnClickListener {
            onSubmitBtnClick()
        })
    }

    fun showTopBarSubmitBtn(text: String) {
        showTopBarSubmitBtn(text, View.OnClickListener {
            onSubmitBtnClick()
        })
    }

    /**
     * Makes the submit view visible as well as setting its label and listener.
     */
    fun showTopBarSubmitBtn(msg: String, clickListener: View.OnClickListener) {
        getTopBarSubmitView()?.apply {
            visibility = View.VISIBLE
            text = msg
            setOnClickListener(clickListener)
        }
    }

    fun setTopBarSubmitBtnEnabled(enable: Boolean) {
        getTopBarSubmitView()?.apply {
            isEnabled = enable
        }
    }

    /**
     * The single listener goes to the back view, and the submit view falls back to the
     * onSubmitBtnClick hook.
     */
    fun initTopBar(title: CharSequence, clickListener: View.OnClickListener) {
        initTopBar(title, clickListener, View.OnClickListener {
            onSubmitBtnClick()
        })
    }

    fun initTopBar(
        title: CharSequence,
        backClickListener: View.OnClickListener,
        submitClickListener: View.OnClickListener
    ) {
        // Unlike showTopBarSubmitBtn, this sets the submit listener without making that view
        // visible.
        getTopBarTitleView()?.text = title
        getTopBarBackView()?.setOnClickListener(backClickListener)
        getTopBarSubmitView()?.setOnClickListener(submitClickListener)
    }

    fun initTopBar(title: String) {
        getTopBarTitleView()?.text = title
    }

    fun initTopBarFinish(title: CharSequence) {
        initTopBar(title, View.OnClickListener {
            finishView()
        })
    }

    fun initTopBarPop(title: String) {
        initTopBar(title, View.OnClickListener {
            pop()
        })
    }

    fun showRightIcon(@DrawableRes id: Int) {
        getTopBarRightIconView()?.apply {
            setImageResource(id)
            visibility = View.VISIBLE
            setOnClickListener {
                onRightIconClick()
            }
        }
    }

    fun onSubmitBtnClick() {

    }

    fun onRightIconClick() {

    }

    /**
     * Does nothing when lContext is null, and the Intent carries no extras.
     */
    fun <T> startActivity(clazz: Class<T>) {
        lContext?.apply {
            startActivity(Intent(this, clazz))
        }
    }

    fun registerEvent() {
        // Checked first because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun postEvent(baseEvent: BaseEvent) {
        EventBus.getDefault().post(baseEvent)
    }

    fun postStickyEvent(baseEvent: BaseEvent) {
        // The event stays stored after posting, so subscribers that register for its type later
        // still receive it.
        EventBus.getDefault().postSticky(baseEvent)
    }

    fun removeStickyEvent(baseEvent: BaseEvent) {
        EventBus.getDefault().removeStickyEvent(baseEvent)
    }
}
