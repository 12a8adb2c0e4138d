/*
 * Second step of the device-binding flow: it inflates its layout, passes taps on the next-step
 * view through check() before pushing the third step, and gives the top bar a callback that calls
 * skip().
 */
package com.raldafen.ui.device.bind.origin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldafen.R
import com.raldafen.ui.base.BaseFragment

class BindDeviceSecondFragment : BaseBindDeviceFragment() {

    companion object {
        fun newInstance(): BaseFragment {
            return BindDeviceSecondFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bind_device_second, container, false)
        view.findViewById<View>(R.id.tv_nextStep).setOnClickListener {
            // When check() returns false the user stays on this step; the third step is built with
            // pop true, so its onViewCreated sets up the top bar with initTopBarPop.
            if (check()) {
                start(BindDeviceThreeFragment.newInstance(true))
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBar(getTitle()) {
            skip()
        }
    }

    override fun getSubmitBtnText(): String {
        return "跳过"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
