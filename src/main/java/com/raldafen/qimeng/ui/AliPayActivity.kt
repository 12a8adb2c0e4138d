/*
 * Runs an Alipay payment for a signed order string passed in the launch intent. pay calls the
 * blocking PayTask on a new thread and hands the result map to the handler on the main thread. The
 * handler closes the screen, and it posts a success PayResultEvent only for a successful status.
 */
package com.raldafen.qimeng.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.alipay.sdk.app.PayTask
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.R
import org.greenrobot.eventbus.EventBus

class AliPayActivity : AppCompatActivity() {

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The payment may return after the screen has gone, and in that case the
                    // result is ignored.
                    if (isDestroyed || isFinishing) return
                    // A result that is not a map becomes null and falls through to the plain
                    // finish branch.
                    val payResult = msg.obj as? Map<*, *>
                    // "9000" is the Alipay status for a successful payment
                    if (payResult?.get("resultStatus") == "9000") {
                        finish()
                        EventBus.getDefault().post(PayResultEvent(PayResultEvent.RESULT_SUCCESS))
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    private fun pay(sign: String) {
        val payRunnable = Runnable {
            // payV2 blocks while the Alipay flow runs, so it is called off the main thread.
            val payResult = PayTask(this).payV2(sign, true)
            val msg = Message().apply {
                what = SDK_PAY_FLAG
                obj = payResult
            }
            handler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ali_pay)
        val sign = intent.getStringExtra(KEY_SIGN)
        // Without a sign string there is nothing to pay, so the screen closes at once.
        if (sign.isNullOrBlank()) {
            finish()
        } else {
            pay(sign)
        }
    }

    companion object {
        private const val KEY_SIGN = "keySign"
        const val SDK_PAY_FLAG = 10

        fun navTo(context: Context, sign: String) {
            val intent = Intent(context, AliPayActivity::class.java)
            intent.putExtra(KEY_SIGN, sign)
            context.startActivity(intent)
        }
    }
}
