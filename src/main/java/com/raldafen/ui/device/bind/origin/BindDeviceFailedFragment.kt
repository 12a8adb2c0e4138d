/*
 * Shows a pairing-failed screen whose reconnect button restarts the pairing action with the same
 * Wi-Fi name and password. newInstance stores both values in the arguments bundle, the getters
 * read them back on demand, and the click handler passes them to BindDeviceActionFragment.
 */
package com.raldafen.ui.device.bind.origin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import com.raldafen.R

/**
 * @Description: 配网失败
 */
class BindDeviceFailedFragment : BaseBindDeviceFragment() {

    @OnClick(R.id.tv_reconnect)
    fun onClickView(view: View) {
        when (view.id) {
            // The credentials come from the arguments, so reconnecting retries the same network
            // without asking the user again.
            R.id.tv_reconnect -> startWithPop(BindDeviceActionFragment.newInstance(wifiName, wifiPwd))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_bind_device_failed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
    }

    override fun getTitle(): String = ""

    /**
     * Kept in the arguments; both stay empty unless set through newInstance.
     */
    private val wifiName: String get() = getBundleString(WIFI_NAME_KEY, "")
    private val wifiPwd: String get() = getBundleString(WIFI_PWD_KEY, "")

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val WIFI_NAME_KEY = "wifiName"
        private const val WIFI_PWD_KEY = "wifiPwd"

        /**
         * Both values go into the arguments bundle, which Android keeps across fragment
         * recreation. The getters fall back to empty strings when a key is missing.
         */
        fun newInstance(wifiName: String, wifiPwd: String): BindDeviceFailedFragment {
            val fragment = BindDeviceFailedFragment()
            fragment.arguments = Bundle().apply {
                putString(WIFI_NAME_KEY, wifiName)
                putString(WIFI_PWD_KEY, wifiPwd)
            }
            return fragment
        }
    }

}
