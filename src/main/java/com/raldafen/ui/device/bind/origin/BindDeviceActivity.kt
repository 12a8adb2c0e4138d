/*
 * Hosts the device-pairing flow in the fl_rootLayout container, picking its first fragment from
 * launch extras and deciding where a skip leads. goTo packs the extras, onCreate reads them, and
 * onSkip acts on the stored action type.
 */
package com.raldafen.ui.device.bind.origin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.raldafen.R
import com.raldafen.ui.account.SplashActivity
import com.raldafen.ui.base.BaseActivity

class BindDeviceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_device)
        // When skipView is true the flow starts at BindDeviceThreeFragment, passing false;
        // otherwise it starts at BindDeviceSecondFragment.
        if (intent.getBooleanExtra(KEY_SKIP_VIEW, false)) {
            loadRootFragment(R.id.fl_rootLayout, BindDeviceThreeFragment.newInstance(false))
        } else {
            loadRootFragment(R.id.fl_rootLayout, BindDeviceSecondFragment.newInstance())
        }
        actionType = intent.getIntExtra(KEY_ACTION_TYPE, 0)
    }

    /**
     * Defaults to 0, which matches neither action constant, so a launch without the extra makes
     * onSkip just finish.
     */
    private var actionType: Int = 0

    fun onSkip() {
        if (actionType == ACTION_NAV_TO_LOGIN) {
            SplashActivity.goTo(this)
            finish()
        } else {
            finish()
        }
    }

    companion object {

        private const val KEY_ACTION_TYPE = "keyActionType"
        private const val KEY_SKIP_VIEW = "keySkipView"

        const val ACTION_FINISH = 10
        const val ACTION_NAV_TO_LOGIN = 20

        /**
         * 支持启动完成配对交互/end 跳到登陆页面交互（未登陆状态下）
         */
        fun goTo(context: Context, actionType: Int, skipView: Boolean = false) {
            val intent = Intent(context, BindDeviceActivity::class.java)
            intent.putExtra(KEY_ACTION_TYPE, actionType)
            intent.putExtra(KEY_SKIP_VIEW, skipView)
            context.startActivity(intent)
        }
    }
}
