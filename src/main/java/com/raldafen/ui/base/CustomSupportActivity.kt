package com.raldafen.ui.base

import androidx.appcompat.app.AppCompatActivity

/**
 * An activity that holds a stack of CustomSupportFragments in one container: the root, then each
 * started fragment above the one before it, which stays hidden until the top is popped.
 */
abstract class CustomSupportActivity : AppCompatActivity() {
    private var containerId = 0

    fun loadRootFragment(containerId: Int, fragment: CustomSupportFragment) {
        this.containerId = containerId
        supportFragmentManager.beginTransaction().add(containerId, fragment).commitNow()
    }

    fun getTopFragment(): CustomSupportFragment? = supportFragmentManager.fragments
        .lastOrNull { it is CustomSupportFragment && it.id == containerId && !it.isRemoving } as CustomSupportFragment?

    internal fun start(fragment: CustomSupportFragment, requestCode: Int?, popTop: Boolean) {
        val top = getTopFragment()
        if (requestCode != null) fragment.setResultTarget(top, requestCode)
        if (popTop && top != null && supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else if (popTop && top != null) {
            supportFragmentManager.beginTransaction().remove(top).commitNow()
        }
        val below = getTopFragment()
        supportFragmentManager.beginTransaction().apply {
            below?.let { hide(it) }
            add(containerId, fragment)
            if (below != null) addToBackStack(null)
        }.commit()
    }

    fun start(fragment: CustomSupportFragment) = start(fragment, null, false)

    fun startWithPop(fragment: CustomSupportFragment) = start(fragment, null, true)

    /**
     * Closes the top fragment, or the activity when the root is on top.
     */
    open fun pop() = popFragment()

    // What a fragment's pop does, whatever a subclass makes of pop() (BaseActivity's does nothing).
    internal fun popFragment() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }
}
