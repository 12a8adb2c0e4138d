/*
 * Wallet screen that shows the balance and a three-column grid of recharge options loaded through
 * WalletRechargeViewModel. Tapping an option marks it selected in the adapter. The recharge button
 * opens RechargePayActivity with the matching bean from the view model's list, and the detail
 * button opens ConsumerDetailsActivity. The balance is refetched in onResume. actionCode, read
 * from the launch intent, decides what a finishing PayResultEvent does: either just close, or open
 * PaySuccessActivity first.
 */
package com.raldafen.ui.me.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.WalletRechargeAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.viewmodel.WalletRechargeViewModel
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.qimeng.ui.PaySuccessActivity
import com.raldafen.ui.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletRechargeActivity : BaseActivity() {

    @BindView(R.id.rv_balance)
    lateinit var rv_balance: RecyclerView

    @BindView(R.id.tv_balance)
    lateinit var tv_balance: TextView

    private var walletRechargeAdapter: WalletRechargeAdapter =
        WalletRechargeAdapter(mutableListOf<MemberPriceBean>())

    private lateinit var walletRechargeViewModel: WalletRechargeViewModel

    /**
     * This field is overwritten in onCreate from KEY_ACTION, and onPayResult reads it.
     */
    var actionCode = 0

    companion object {
        /**
         * This is the value onPayResult checks in the event result, and it is also the default
         * action when the intent has no KEY_ACTION.
         */
        const val CODE_FINISH_VIEW = 10
        const val CODE_SHOW_SUCC_VIEW = 20
        const val KEY_ACTION = "keyAction"

        fun navTo(context: Context, code: Int) {
            context.startActivity(Intent(context, WalletRechargeActivity::class.java).apply {
                putExtra(KEY_ACTION, code)
            })
        }
    }

    override fun initViewModel(): BaseViewModel? {
        walletRechargeViewModel = getViewModel(this, WalletRechargeViewModel::class.java)
        walletRechargeViewModel.rechargeLiveData.observe(this) {
            walletRechargeAdapter.setNewData(it)
        }
        walletRechargeViewModel.walletRechargeLiveData.observe(this) {
            tv_balance.text = it
        }
        return walletRechargeViewModel
    }

    @OnClick(R.id.tv_recharge, R.id.tv_balanceDetail)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_recharge -> {
                // getOrNull keeps an out-of-range selection from throwing. For example, with 3
                // items loaded and selected at 5, or with no list loaded yet, the tap does
                // nothing.
                walletRechargeViewModel.rechargeLiveData.value?.getOrNull(walletRechargeAdapter.selected)
                    ?.let {
                        RechargePayActivity.navTo(this, it)
                    }
            }
            R.id.tv_balanceDetail -> {
                startActivity(ConsumerDetailsActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_recharge)
        // A launch without the extra defaults to 10 (CODE_FINISH_VIEW), so a successful payment
        // simply closes the screen.
        actionCode = intent.getIntExtra(KEY_ACTION, CODE_FINISH_VIEW)
        localBindView()
        initTopBarFinish("我的钱包")
        rv_balance.layoutManager = GridLayoutManager(this,3)
        rv_balance.adapter = walletRechargeAdapter
        walletRechargeAdapter.setOnItemClickListener { adapter, view, position ->
            walletRechargeAdapter.selected = position
            walletRechargeAdapter.notifyDataSetChanged()
        }
        // This uses the view model assigned in initViewModel, so that assignment has to happen
        // before this line.
        walletRechargeViewModel.getRechargeList()
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        if (payResultEvent.result == CODE_FINISH_VIEW) {
            // Any actionCode other than 10 or 20 ignores the event and leaves the screen open.
            when (actionCode) {
                CODE_FINISH_VIEW -> {
                    finishView()
                }
                CODE_SHOW_SUCC_VIEW -> {
                    // The success screen is started before this activity finishes, so the user
                    // lands on it instead of the previous screen.
                    PaySuccessActivity.goTo(this, "返回")
                    finishView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on first display and again on every return, for example after
        // RechargePayActivity closes, so the balance is fetched again each time.
        walletRechargeViewModel.getWalletRecharge()
    }
}
