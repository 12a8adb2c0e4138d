/*
 * Keeps a process-wide registry of BaseActivity instances, held through weak references, so that
 * logout can close every open screen at once. Callers register and unregister activities with add
 * and remove. finishAllActivity walks the list and finishes each referent that is still alive.
 * Both logout paths release music playback, finish the tracked activities and then start
 * AccountActivity; the clearing variant first wipes the session and the user info.
 */
package com.raldafen.qimeng.handler

import android.content.Context
import android.content.Intent
import com.raldafen.qimeng.service.MusicPlaybackController
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.base.BaseActivity
import lib.common.data.session.UserSessionManager
import lib.common.data.user.UserManager
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.LazyThreadSafetyMode

/**
 * @program: QiMengDemo
 *
 * @description: 退出帮助类，用于安全退出等操作
 */

class ActivityHandler private constructor() {
    /**
     * Weak references let an activity be garbage collected even if it is never removed; its entry
     * then returns null from get() and is skipped.
     */
    private val activityList: MutableList<WeakReference<BaseActivity>> =
        Collections.synchronizedList(mutableListOf())

    fun addActivity(baseActivity: BaseActivity) {
        // The identity check (===) stores each instance only once, so adding the same activity
        // twice does nothing.
        activityList.forEach {
            if (it.get() === baseActivity) {
                return
            }
        }
        val weakReference = WeakReference(baseActivity)
        activityList.add(weakReference)
    }

    fun removeActivity(baseActivity: BaseActivity) {
        // Only the first entry pointing at this instance is removed, and returning right away
        // stops the iteration over the list it just changed.
        activityList.forEach {
            if (it.get() === baseActivity) {
                activityList.remove(it)
                return
            }
        }
    }

    /**
     * 退出所有活着的activity
     */
    fun finishAllActivity() {
        activityList.forEach {
            // Entries whose activity was collected yield null and are skipped; they are not
            // removed from the list.
            it.get()?.finish()
        }
    }


    /**
     * 退出登录的账号，不清除账号
     */
    fun logoutUnClearAccount(context : Context) {
        // Playback is released before the screens close, and AccountActivity is started from the
        // given context afterwards.
        MusicPlaybackController.release(context)
        // 然后关闭所有activity
        finishAllActivity()
        // 进入登录界面
        context.startActivity(Intent(context, AccountActivity::class.java))
    }

    /**
     * 退出要登陆的账号，并清空账号信息
     */
    fun logoutAndClearAccount(context: Context) {
        // 首先清空账号信息
        UserSessionManager.clearSession()
        // Session and user info are cleared before delegating, so the login screen opens with no
        // stored account.
        UserManager.clearUserInfo()
        logoutUnClearAccount(context)
    }


    /**
     * kotlin单例对象写法
     */
    companion object {
        /**
         * The synchronized lazy delegate creates exactly one handler on first access, even when
         * several threads reach it at once.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityHandler() }
    }
}
