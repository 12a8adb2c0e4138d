/*
 * Shows a bind-failure screen with a reason string passed in the fragment arguments. Tapping the
 * completed view calls skip() from the base class. newInstance stores the reason, and
 * onViewCreated reads it back into the text view after the views are bound.
 */
package com.raldafen.qimeng.ui.device.bind.origin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.qimeng.R

class BindDeviceFailedWithReasonFragment : BaseBindDeviceFragment() {

  companion object {
    private const val REASON_KEY = "failedReason"

    fun newInstance(failedReason: String): BindDeviceFailedWithReasonFragment {
      val fragment = BindDeviceFailedWithReasonFragment()
      fragment.arguments = Bundle().apply { putString(REASON_KEY, failedReason) }
      return fragment
    }
  }

  @BindView(R.id.tv_reason)
  lateinit var tv_reason: TextView
  /**
   * Read from the arguments on every access; a missing bundle or key gives an empty string instead
   * of null.
   */
  private val failedReason get() = arguments?.getString(REASON_KEY) ?: ""

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
        R.layout.fragment_bind_device_failed_with_reason, container,
        false
    )
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // tv_reason is lateinit, so localBindView has to run before the next line reads it, or the
    // access throws.
    localBindView(view)
    tv_reason.text = failedReason
  }

  @OnClick(R.id.tv_completed)
  fun onClickView(view: View) {
    // Only tv_completed is registered with @OnClick, so any other id falls through and does
    // nothing.
    when (view.id) {
      R.id.tv_completed -> {
        skip()
      }
      else -> {
      }
    }
  }

  override fun getTitle(): String {
    return ""
  }
}
