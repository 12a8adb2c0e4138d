package com.raldafen.qimeng.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.raldafen.R
import com.raldafen.ui.base.BaseActivity

/**
 * Tells the user that the payment succeeded. Its one button carries the caller's label and closes
 * the screen, back to the screen under it.
 */
class PaySuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)
        initTopBarFinish("支付成功")
        findViewById<TextView>(R.id.tv_action).apply {
            text = intent.getStringExtra(KEY_LABEL)
            setOnClickListener { finish() }
        }
    }

    companion object {
        private const val KEY_LABEL = "keyLabel"

        fun goTo(context: Context, label: String) {
            context.startActivity(Intent(context, PaySuccessActivity::class.java).putExtra(KEY_LABEL, label))
        }
    }
}
