/*
 * Shows a pairing-failed screen with a text reason and a completion button. newInstance puts the
 * reason in the arguments, onViewCreated binds the views and copies the reason into tv_reason, and
 * tapping tv_completed calls skip.
 */
package com.raldafen.ui.device.bind.origin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R

/**
 * @Description: 配网失败
 */
class BindDeviceFailedWithReasonFragment : BaseBindDeviceFragment() {

    @OnClick(R.id.tv_completed)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_completed -> skip()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_bind_device_failed_with_reason, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        // tv_reason is lateinit, so it must be bound by the line above before this assignment.
        // Reading it earlier would throw UninitializedPropertyAccessException.
        tv_reason.text = failedReason
    }

    @BindView(R.id.tv_reason)
    lateinit var tv_reason: TextView

    override fun getTitle(): String = ""

    /**
     * Kept in the arguments; empty, and shown blank, unless newInstance sets it.
     */
    private val failedReason: String get() = getBundleString(REASON_KEY, "")

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REASON_KEY = "failedReason"

        /**
         * Only the reason is stored. This screen has no retry path, only the completion button.
         */
        fun newInstance(failedReason: String): BindDeviceFailedWithReasonFragment {
            val fragment = BindDeviceFailedWithReasonFragment()
            fragment.arguments = Bundle().apply { putString(REASON_KEY, failedReason) }
            return fragment
        }
    }

}
