/*
 * Tracks open BaseActivity screens through weak references in one shared instance, so that all of
 * them can be finished together. The logout methods stop the music service, close every tracked
 * screen and open the account screen.
 */
package com.raldafen.handler

import android.content.Context
import android.content.Intent
import com.raldafen.core.cache.AccountCache
import com.raldafen.service.MusicServiceHolder
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.base.BaseActivity
import java.lang.ref.WeakReference
import java.util.Collections

class ActivityHandler private constructor() {

    /**
     * Weak references let finished screens be garbage-collected, but cleared entries stay in the
     * list until removeActivity matches them.
     */
    private val activities = Collections.synchronizedList(mutableListOf<WeakReference<BaseActivity>>())

    fun addActivity(activity: BaseActivity) {
        // The return inside the inline forEach exits addActivity, so an activity that is already
        // tracked is not added a second time.
        activities.asSequence().filter { it.get() === activity }.forEach { return }
        activities.add(WeakReference<BaseActivity>(activity))
    }

    fun removeActivity(activity: BaseActivity) {
        // Removes only the first matching entry, then returns.
        activities.asSequence().filter { it.get() === activity }.forEach {
            activities.remove(it)
            return
        }
    }

    fun finishAllActivity() {
        activities.forEach { it.get()?.finish() }
    }

    fun logoutAndClearAccount(context: Context) {
        AccountCache.logout()
        logoutUnClearAccount(context)
    }

    fun logoutUnClearAccount(context: Context) {
        // The order is to stop playback, close the tracked screens, then open the account screen.
        MusicServiceHolder.stopService(context)
        finishAllActivity()
        val intentAccount = Intent(context, AccountActivity::class.java)
        context.startActivity(intentAccount)
    }

    companion object {

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityHandler()
        }

        val INSTANCE by instanceLazy
    }
}
