/*
 * Hosts the device-binding flow in an empty layout. goTo passes two extras: skipView picks the
 * first fragment, and actionType decides what onSkip does when the user skips binding. onCreate
 * stores actionType so that onSkip can act on it later.
 */
package com.raldafen.qimeng.ui.device.bind.origin

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.account.SplashActivity
import com.raldafen.qimeng.ui.base.BaseActivity

class BindDeviceActivity : BaseActivity() {

    companion object {
        const val ACTION_FINISH = 10
        const val ACTION_NAV_TO_LOGIN = 20
        private const val KEY_ACTION_TYPE = "keyActionType"
        private const val KEY_SKIP_VIEW = "keySkipView"

        /**
         * skipView defaults to false, which starts the flow at BindDeviceSecondFragment.
         */
        fun goTo(context: Context, actionType: Int, skipView: Boolean = false) {
            val intent = Intent(context, BindDeviceActivity::class.java)
            intent.putExtra(KEY_ACTION_TYPE, actionType)
            intent.putExtra(KEY_SKIP_VIEW, skipView)
            context.startActivity(intent)
        }
    }

    //跳过后的动作
    private var actionType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty_layout)
        if (intent.getBooleanExtra(KEY_SKIP_VIEW, false)) {
            loadRootFragment(R.id.fl_rootLayout, BindDeviceThreeFragment.newInstance(false))
        } else {
            loadRootFragment(R.id.fl_rootLayout, BindDeviceSecondFragment.newInstance())
        }
        // A missing extra gives 0, which matches neither constant, so onSkip takes the else
        // branch.
        actionType = intent.getIntExtra(KEY_ACTION_TYPE, 0)
    }

    //跳过绑定
    fun onSkip() {
        // Only ACTION_NAV_TO_LOGIN opens SplashActivity before finishing. ACTION_FINISH and every
        // other value just finish.
        when (actionType) {
            ACTION_FINISH -> {
                finish()
            }
            ACTION_NAV_TO_LOGIN -> {
                SplashActivity.goTo(this)
                finish()
            }
            else -> {
                finish()
            }
        }
    }
}
