/*
 * Hosts the account screens by inflating the activity layout and placing the password login
 * fragment in its root container as the first page.
 */
package com.raldafen.ui.account

import android.os.Bundle
import com.raldafen.R
import com.raldafen.ui.base.BaseActivity

/**
 * desc：登录
 */
class AccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        loadRootFragment(R.id.fl_rootLayout, LoginByPwdFragment.newInstance())
    }
}
