/*
 * Shows the bind-failed screen. Both the reconnect button and the top-bar listener call popSelf,
 * which looks up an existing BindDeviceThreeFragment and calls start with it and 2. The Wi-Fi name
 * and password are kept in the arguments and read through getters.
 */
package com.raldafen.qimeng.ui.device.bind.origin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.OnClick

import com.raldafen.qimeng.R

class BindDeviceFailedFragment : BaseBindDeviceFragment() {

    companion object {
        private const val WIFI_NAME_KEY = "wifiName"
        private const val WIFI_PWD_KEY = "wifiPwd"

        fun newInstance(wifiName: String, wifiPwd: String): BindDeviceFailedFragment {
            val fragment = BindDeviceFailedFragment()
            fragment.arguments = Bundle().apply {
                putString(WIFI_NAME_KEY, wifiName)
                putString(WIFI_PWD_KEY, wifiPwd)
            }
            return fragment
        }
    }

    /**
     * Reads the arguments on each access and falls back to an empty string when the arguments or
     * the key are missing.
     */
    private val wifiName get() = arguments?.getString(WIFI_NAME_KEY) ?: ""

    private val wifiPwd get() = arguments?.getString(WIFI_PWD_KEY) ?: ""

    override fun getTitle(): String {
        return ""
    }

    private fun popSelf() {
        // If no BindDeviceThreeFragment is found, the click does nothing and this screen stays.
        val fragment = findFragment(BindDeviceThreeFragment::class.java)
        if (fragment != null) {
            start(fragment, 2)
        }
    }

    @OnClick(R.id.tv_reconnect)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_reconnect -> {
                //重试
                popSelf()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bind_device_failed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding runs here, after the view is inflated, so the views and click handlers it wires
        // are in place.
        localBindView(view)
        // The top-bar listener leads to the same place as reconnect, through popSelf.
        initTopBar("", View.OnClickListener {
            popSelf()
        })
    }
}
