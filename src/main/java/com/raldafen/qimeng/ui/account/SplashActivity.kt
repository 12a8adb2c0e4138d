/*
 * Splash screen that waits briefly after creation, asks for storage read and write permission, and
 * then starts login through LoginViewModel. If permission is granted, login() is called. If it is
 * refused, a dialog either opens the system permission settings or finishes the activity.
 * Returning from settings repeats the request in onResume. A user detail emission opens
 * MainActivity, action code 30 opens AccountActivity, and both close the splash.
 */
package com.raldafen.qimeng.ui.account

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.viewmodel.LoginViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.MainActivity
import com.raldafen.qimeng.ui.base.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import lib.common.ui.util.ViewUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SplashActivity : BaseActivity() {
    companion object {
        /**
         * Launches this screen with a plain intent that carries no extras or flags.
         */
        fun goTo(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the permission subscription so that onDestroy can dispose it; each new request
     * replaces the previous one.
     */
    private var disposable: Disposable? = null
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Set only when the user is sent to the system settings, so that the next onResume knows to
     * ask again.
     */
    private var openedPermissionSettings = false

    private fun requestPermission() {
        // This runs from a delayed post, so the activity may already be closing by then; in that
        // case nothing is requested.
        if (isDestroyed || isFinishing) {
            return
        }
        disposable = RxPermissions(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(granted: Boolean) {
                    //文件权限
                    if (granted) {
                        loginViewModel.login()
                    } else {
                        // RxPermissions reports false if either permission is refused, so a
                        // partial grant also leads to the dialog instead of login.
                        showPermissionsDialog()
                    }
                }
            })
    }

    private fun showPermissionsDialog() {
        val dialog = ConfirmDialog()
        dialog.setMessage("应用需要您授予存储权限以保证正常运行，请授予权限")
        dialog.setConfirmListener(object : ConfirmClickListener {
            override fun onClick() {
                openedPermissionSettings = true
                ViewUtils.openPermissionSettings(this@SplashActivity)
            }
        })
        dialog.setCancelListener(object : ConfirmClickListener {
            override fun onClick() {
                // Declining in the dialog closes the splash without attempting login.
                finish()
            }
        })
        showDialog(dialog)
    }

    override fun initViewModel(): BaseViewModel? {
        loginViewModel = getViewModel(this, LoginViewModel::class.java)
        // Any user detail emission counts as a successful login and moves on to the main screen.
        loginViewModel.userDetail().observe(this, object : Observer<UserDetailBean> {
            override fun onChanged(bean: UserDetailBean) {
                loginSuccess()
            }

        })
        loginViewModel.action().observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                handleAction(integer!!)
            }

        })
        return loginViewModel
    }

    private fun handleAction(code: Int) {
        // Only code 30 has a branch, so any other action code is ignored.
        when (code) {
            //30为登陆界面状态码
            30 -> {
                goToLogin()
            }
        }
    }

    private fun goToLogin() {
        val intent = Intent(this, AccountActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so pressing Back on the next screen
        // does not return here.
        finish()
    }

    private fun loginSuccess() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.setStatusBarColor(this, getColorCompat(R.color.colorPrimary))
        setContentView(R.layout.activity_splash)
        // Defers the permission request by 100 ms after the layout is set.
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                requestPermission()
            }

        }, 100)
    }

    override fun onResume() {
        super.onResume()
        // Returning from the settings screen asks for the storage permissions again.
        if (openedPermissionSettings) {
            // The flag is cleared before asking again, so a later resume without another trip to
            // settings does not repeat the request.
            openedPermissionSettings = false
            requestPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a permission result that is still pending from reaching the callback
        // after the activity is destroyed.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        disposable = null
    }


}
