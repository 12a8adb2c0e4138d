/*
 * Shows a wallet screen with the current balance and a three-column grid of recharge prices, both
 * filled from the view model's LiveData. Tapping a grid item marks it as selected, and the
 * recharge button sends that price entry to RechargePayActivity. The balance is reloaded on every
 * resume. A pay result event with result 10 closes the screen, and first opens PaySuccessActivity
 * if the launch code asked for it.
 */
package com.raldafen.qimeng.ui.me.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.WalletRechargeViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.WalletRechargeAdapter
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.qimeng.ui.PaySuccessActivity
import com.raldafen.qimeng.ui.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletRechargeActivity : BaseActivity() {

    private lateinit var walletRechargeViewModel: WalletRechargeViewModel
    private var walletRechargeAdapter = WalletRechargeAdapter(ArrayList())

    @BindView(R.id.rv_balance)
    lateinit var rv_balance: RecyclerView

    @BindView(R.id.tv_balance)
    lateinit var tv_balance: TextView

    /**
     * Chooses what a successful payment does. It is read from the intent, with CODE_FINISH_VIEW as
     * the default when the extra is missing. Any other value makes onPayResult do nothing.
     */
    var actionCode = 0

    override fun initViewModel(): BaseViewModel? {
        walletRechargeViewModel = getViewModel(this, WalletRechargeViewModel::class.java)
        walletRechargeViewModel.memberPriceList.observe(
            this,
            Observer { walletRechargeAdapter.setNewData(it) })
        walletRechargeViewModel.balance.observe(this, Observer { tv_balance.text = it })
        return walletRechargeViewModel
    }

    @OnClick(R.id.tv_balanceDetail, R.id.tv_recharge)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_balanceDetail -> {
                startActivity(ConsumerDetailsActivity::class.java)
            }
            R.id.tv_recharge -> {
                (walletRechargeViewModel.memberPriceList.value)
                    ?.getOrNull(walletRechargeAdapter.selectedPosition)?.let {
                        RechargePayActivity.navTo(this, it)
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_recharge)
        actionCode = intent.getIntExtra(KEY_ACTION, CODE_FINISH_VIEW)
        localBindView()
        initTopBarFinish("我的钱包")

        rv_balance.layoutManager = GridLayoutManager(this, 3)
        rv_balance.adapter = walletRechargeAdapter
        walletRechargeAdapter.setOnItemClickListener { adapter, view, position ->
            walletRechargeAdapter.selectedPosition = position
            walletRechargeAdapter.notifyDataSetChanged()
        }
        // The lateinit walletRechargeViewModel is used here after super.onCreate, so it must be
        // assigned by then.
        walletRechargeViewModel.loadData()
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        // Only result 10 reacts. Any other result leaves the screen open.
        if (payResultEvent.result == 10) {
            when (actionCode) {
                CODE_FINISH_VIEW -> {
                    finishView()
                }
                CODE_SHOW_SUCC_VIEW -> {
                    PaySuccessActivity.goTo(this, "返回")
                    finishView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume updates the balance when the user returns from another screen.
        walletRechargeViewModel.refreshBalance()
    }

    companion object {
        const val KEY_ACTION = "keyAction"
        const val CODE_FINISH_VIEW = 10
        const val CODE_SHOW_SUCC_VIEW = 20
        /**
         * code is expected to be CODE_FINISH_VIEW or CODE_SHOW_SUCC_VIEW.
         */
        fun navTo(context: Context, code: Int) {
            val intent = Intent(context, WalletRechargeActivity::class.java)
            intent.putExtra(KEY_ACTION, code)
            context.startActivity(intent)
        }
    }
}
