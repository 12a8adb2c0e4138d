/*
 * Binding step that, on a next-step tap, requests network, Wi-Fi, Bluetooth and location
 * permissions and, once the request emits, opens BindDeviceInputWifiFragment if check() passes.
 * The request's Disposable lives in a field so onDestroyView can dispose it, and popMode, set by
 * newInstance, picks the top-bar setup in onViewCreated.
 */
package com.raldafen.ui.device.bind.origin

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldafen.R
import com.raldafen.ui.base.BaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable

class BindDeviceThreeFragment : BaseBindDeviceFragment() {

    private var permissionDisposable: Disposable? = null

    private var popMode = false

    companion object {
        fun newInstance(pop: Boolean): BaseFragment {
            val bindDeviceThreeFragment = BindDeviceThreeFragment()
            // Set on the instance right after construction; onViewCreated reads it later to choose
            // initTopBarPop (true) or initTopBarFinish (false).
            bindDeviceThreeFragment.popMode = pop
            return bindDeviceThreeFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bind_device_three, container, false)
        view.findViewById<View>(R.id.tv_nextStep).setOnClickListener {
            val permissions = RxPermissions(this)
            permissionDisposable = permissions.request(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe {
                // The emitted value is true only when every permission is granted, but it is not
                // read here, so check() alone decides whether to go on to Wi-Fi input.
                if (check()) {
                    start(BindDeviceInputWifiFragment.newInstance())
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing ends a pending request so its callback cannot navigate from a destroyed view,
        // and clearing the field leaves the next view without an old handle.
        if (permissionDisposable != null && !permissionDisposable!!.isDisposed) {
            permissionDisposable?.dispose()
        }
        permissionDisposable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (popMode) {
            initTopBarPop(getTitle())
        } else {
            initTopBarFinish(getTitle())
        }
    }
}
