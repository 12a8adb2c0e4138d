/*
 * start and startWithPop go through the hosting activity. startForResult also makes the current
 * top page this page's result target. setFragmentResult only stores a code and a bundle; they
 * reach the target in onDestroy, unless that destroy is a configuration change. Target, codes and
 * data are saved and restored across recreation. Resume, pause, hide and pager hint changes all
 * lead to one visibility check, which fires onSupportVisible or onSupportInvisible only when the
 * state flips.
 */
package com.raldafen.ui.base

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * A page of a CustomSupportActivity's fragment stack. It is told when it comes into sight and when
 * it leaves it, and a page started for a result hands its result back when it closes.
 */
abstract class CustomSupportFragment : Fragment() {
    /**
     * Set only by the activity's start when a request code is given; otherwise no result is
     * delivered.
     */
    private var resultTarget: CustomSupportFragment? = null
    private var requestCode = 0
    private var resultCode = 0
    private var resultData: Bundle? = null
    /**
     * The last reported state, compared so that each callback fires only on a change.
     */
    private var supportVisible = false

    internal fun setResultTarget(target: CustomSupportFragment?, requestCode: Int) {
        resultTarget = target
        this.requestCode = requestCode
    }

    /**
     * Null when the host isn't a CustomSupportActivity; start, startWithPop and startForResult
     * then do nothing.
     */
    private fun supportActivity() = activity as? CustomSupportActivity

    fun start(fragment: CustomSupportFragment) {
        supportActivity()?.start(fragment)
    }

    fun startWithPop(fragment: CustomSupportFragment) {
        supportActivity()?.startWithPop(fragment)
    }

    fun startForResult(fragment: CustomSupportFragment, requestCode: Int) {
        supportActivity()?.start(fragment, requestCode, false)
    }

    open fun pop() {
        // Outside a CustomSupportActivity the whole activity is finished.
        supportActivity()?.popFragment() ?: activity?.finish()
    }

    /**
     * Nothing is sent now; the target receives these values only when this page is destroyed, and
     * a later call replaces them.
     */
    fun setFragmentResult(resultCode: Int, bundle: Bundle?) {
        this.resultCode = resultCode
        resultData = bundle
    }

    open fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
    }

    open fun onSupportVisible() {
    }

    open fun onSupportInvisible() {
    }

    fun hideSoftInput() {
        // Uses the focused view, or else this fragment's root; with neither, nothing happens.
        val view = activity?.currentFocus ?: view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    // In sight: resumed, not hidden under a started page, and the current page of a pager.
    private fun updateSupportVisible() {
        val visible = isResumed && !isHidden && userVisibleHint
        // Repeated lifecycle calls with no change in state return here without a callback.
        if (visible == supportVisible) return
        supportVisible = visible
        if (visible) onSupportVisible() else onSupportInvisible()
    }

    override fun onResume() {
        super.onResume()
        updateSupportVisible()
    }

    override fun onPause() {
        super.onPause()
        updateSupportVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateSupportVisible()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateSupportVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new page keeps what setResultTarget gave it.
        savedInstanceState ?: return
        // The target is looked up in the same fragment manager that saved it; a missing entry
        // leaves it null.
        resultTarget = parentFragmentManager.getFragment(savedInstanceState, KEY_RESULT_TARGET) as? CustomSupportFragment
        requestCode = savedInstanceState.getInt(KEY_REQUEST_CODE)
        resultCode = savedInstanceState.getInt(KEY_RESULT_CODE)
        resultData = savedInstanceState.getBundle(KEY_RESULT_DATA)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putFragment needs the fragment to be in this manager, so a target that is gone or
        // elsewhere isn't saved.
        resultTarget?.takeIf { it.isAdded && it.parentFragmentManager === parentFragmentManager }
            ?.let { parentFragmentManager.putFragment(outState, KEY_RESULT_TARGET, it) }
        outState.putInt(KEY_REQUEST_CODE, requestCode)
        outState.putInt(KEY_RESULT_CODE, resultCode)
        outState.putBundle(KEY_RESULT_DATA, resultData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a rotation or similar change the page is rebuilt from saved state, so the result
        // waits for the real close.
        if (activity?.isChangingConfigurations == true) return
        // Sent even without setFragmentResult, in which case the code is 0 and the data is null.
        resultTarget?.onFragmentResult(requestCode, resultCode, resultData)
        resultTarget = null
    }

    private companion object {
        const val KEY_RESULT_TARGET = "custom_support_result_target"
        const val KEY_REQUEST_CODE = "custom_support_request_code"
        const val KEY_RESULT_CODE = "custom_support_result_code"
        const val KEY_RESULT_DATA = "custom_support_result_data"
    }
}
