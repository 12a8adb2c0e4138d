/*
 * Shows a splash screen and asks for storage read and write permission. Once permission is
 * granted, it calls LoginViewModel.login and moves on to MainActivity or AccountActivity,
 * depending on which LiveData the view model answers through. If permission is refused, a dialog
 * offers the system settings or closes this screen. A flag set before leaving for settings makes
 * onResume ask again on return, and the request's Disposable is kept so that onDestroy can dispose
 * it.
 */
package com.raldafen.ui.account

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.lifecycle.Observer

import com.raldafen.R
import com.raldafen.core.extend.navToSettingsView
import com.raldafen.core.extend.setStatusBarColor
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.LoginViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.ui.MainActivity
import com.raldafen.ui.base.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SplashActivity : BaseActivity() {

    private lateinit var loginViewModel: LoginViewModel
    private var permissionDisposable: Disposable? = null
    /**
     * Set only by the dialog's positive button and cleared in onResume, so returning from other
     * screens does not trigger a new request.
     */
    private var returningFromSettings = false

    override fun initViewModel(): BaseViewModel? {
        loginViewModel = getViewModel(this, LoginViewModel::class.java)
        //观察应用登录成功状态
        loginViewModel.loginUserBeanLiveData.observe(this, Observer {
            navigateToMain()
        })
        //观察操作事件
        loginViewModel.actionEventLiveData.observe(this, Observer {
            handleActionEvent(it)
        })
        return loginViewModel
    }

    private fun handleActionEvent(actionEvent: Int) {
        // Only ACTION_NAV_TO_LOGIN is handled, and other event values are ignored here.
        when (actionEvent) {
            LoginViewModel.ACTION_NAV_TO_LOGIN -> {
                //进入账号界面
                navigateToAccount()
            }
        }
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing the splash means Back from the next screen does not return to it.
        finish()
    }

    private fun navigateToAccount() {
        startActivity(Intent(this, AccountActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(getColorCompat(R.color.colorPrimary))
        setContentView(R.layout.activity_splash)
        // The request runs 300 ms after creation and may fire after the activity has ended, which
        // the check in requestStoragePermission covers.
        Handler().postDelayed({
            requestStoragePermission()
        }, 300)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the permissions after the user comes back from the app settings.
        if (returningFromSettings) {
            returningFromSettings = false
            requestStoragePermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (permissionDisposable != null && !permissionDisposable!!.isDisposed) {
            permissionDisposable!!.dispose()
        }
        permissionDisposable = null
    }

    private fun requestStoragePermission() {
        // Skips the request if the delayed post or onResume arrives after the activity is
        // finishing or destroyed.
        if (!this.isDestroyed && ! this.isFinishing) {
            // Each call replaces the stored Disposable, and onDestroy disposes only the latest
            // one.
            permissionDisposable = RxPermissions(this)
                .request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                .subscribe (Consumer<Boolean>{
                    // RxPermissions emits true only when both permissions are granted.
                    if (it) {
                        loginViewModel.login()
                    } else {
                        showPermissionDialog()
                    }
                })
        }
    }

    private fun showPermissionDialog() {
        val dialog = MessageDialog()
        dialog.setContent("应用需要您授予存储权限以保证正常运行，请授予权限")
        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                returningFromSettings = true
                this@SplashActivity.navToSettingsView()
            }
        })
        dialog.setOnNegativeClickListener(object : OnDialogClickListener {
            override fun onClick() {
                // Declining closes the splash without logging in.
                finish()
            }
        })
        showDialog(dialog)
    }

    companion object {
        fun goTo(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }
    }
}
