/*
 * Lets the user buy the membership tier passed in as a JSON-encoded MemberPriceBean, pick a pay
 * type and start the matching purchase on MemberCenterViewModel. The view model's results drive
 * navigation through observers: an Alipay sign opens AliPayActivity, a balance shortfall offers a
 * recharge, and a success code finishes the screen. Success can also arrive as a PayResultEvent
 * over EventBus, so the activity stays registered from onCreate to onDestroy. Each onResume
 * refetches the wallet figure shown on the balance row.
 */
package com.raldafen.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.PayTypeAdapter
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.utils.BigDecimalUtil
import com.raldafen.core.viewmodel.MemberCenterViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.qimeng.pay.AliPay
import com.raldafen.qimeng.pay.BalancePay
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.qimeng.pay.PayType
import com.raldafen.qimeng.pay.WeChatPay
import com.raldafen.qimeng.ui.AliPayActivity
import com.raldafen.qimeng.ui.PaySuccessActivity
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.me.wallet.WalletRechargeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JoinMemberActivity : BaseActivity() {

    companion object {
        private const val GOODS_KEY = "keyGoods"
        /**
         * The bean travels as a JSON String extra, and onCreate decodes it under the same
         * GOODS_KEY.
         */
        fun navTo(context: Context, bean: MemberPriceBean) {
            val intent = Intent(context, JoinMemberActivity::class.java)
            intent.putExtra(GOODS_KEY, SerializableHolder.toJson(bean))
            context.startActivity(intent)
        }
    }

    @BindView(R.id.iv_goods)
    lateinit var iv_goods: ImageView
    @BindView(R.id.rv_pay)
    lateinit var rv_pay: RecyclerView
    @BindView(R.id.tv_goodsName)
    lateinit var tv_goodsName: TextView
    @BindView(R.id.tv_price)
    lateinit var tv_price: TextView
    @BindView(R.id.tv_priceT)
    lateinit var tv_priceT: TextView


    private lateinit var memberPriceBean: MemberPriceBean
    private lateinit var memberCenterViewModel: MemberCenterViewModel


    /**
     * Starts from one PayType.getPayList() call, and the wallet observer later replaces this data
     * with a relabelled list.
     */
    private var payTypeAdapter = PayTypeAdapter(PayType.getPayList())

    /**
     * Both the view-model success code and a successful PayResultEvent end here. It reloads user
     * info before opening the success screen and closing this one.
     */
    private fun onPaySuccess() {
        memberCenterViewModel.getUserInfo()
        PaySuccessActivity.goTo(this, "返回")
        finish()
    }

    private fun showInsufficientBalanceDialog() {
        val dialog = MessageDialog()
        dialog.setContent("账户余额不足\n请先充值")
        dialog.setNegativeText("取消")
        dialog.setPositiveText("充值")
        dialog.setNegativeTextGray()
        dialog.setPositiveTextBlue()
        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                // After recharging, returning here triggers onResume, which refetches the wallet
                // so the balance label updates.
                WalletRechargeActivity.navTo(this@JoinMemberActivity, WalletRechargeActivity.CODE_FINISH_VIEW)
            }
        })
        showDialog(dialog)
    }

    private fun initView() {
        initTopBarFinish("购买会员")
        tv_goodsName.text = "购买会员-${memberPriceBean.goodsName}"
        // The price is held in hundredths and divided by 100 for display, so a price of 1990 shows
        // as 19.9 plus the currency suffix.
        tv_price.text = "${BigDecimalUtil.divide(memberPriceBean.price, 100.0)}元"
        tv_priceT.text = tv_price.text
        // The selection is only the clicked index. Notifying the whole list lets both the
        // previously selected row and the new one redraw.
        payTypeAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            payTypeAdapter.selectedItem = position
            payTypeAdapter.notifyDataSetChanged()
        })
        rv_pay.layoutManager = LinearLayoutManager(this)
        rv_pay.adapter = payTypeAdapter
    }


    override fun initViewModel(): BaseViewModel? {
        memberCenterViewModel = getViewModel(this, MemberCenterViewModel::class.java)
        memberCenterViewModel.aliPaySignLiveData.observe(this, Observer {
            AliPayActivity.navTo(this, it)
        })
        memberCenterViewModel.actionLiveData.observe(this, Observer {
            when (it) {
                MemberCenterViewModel.CODE_BALANCE_NOT_ENOUGH -> {
                    showInsufficientBalanceDialog()
                }
                MemberCenterViewModel.CODE_PAY_SUCC -> {
                    onPaySuccess()
                }
            }
        })
        memberCenterViewModel.walletRechargeLiveData.observe(this, Observer {
            // Builds a fresh list instead of editing the adapter's current one. Only the balance
            // entry's name gets the wallet value appended before setNewData swaps the list in.
            val payList = PayType.getPayList()
            payList.forEach { type ->
                if (type.type == PayType.TYPE_BALANCE) {
                    type.name = "账户余额($it)"
                }
            }
            payTypeAdapter.setNewData(payList)
        })

        return memberCenterViewModel
    }

    @OnClick(R.id.tv_surePay)
    fun onClickView(view: View) {
        if (view.id == R.id.tv_surePay) {
            // If the selected pay matches none of the three branches below, no payment starts.
            val selectedPay = payTypeAdapter.getSelectedPay()
            when (selectedPay) {
                is WeChatPay -> {
                    //微信支付
                    memberCenterViewModel.joinMemberByWeiXin(memberPriceBean.goodsId)
                }
                is AliPay -> {
                    //支付宝支付
                    memberCenterViewModel.joinMemberByWAli(memberPriceBean.goodsId)
                }
                is BalancePay -> {
                    //余额支付
                    memberCenterViewModel.joinMemberByVirtualCurrency(memberPriceBean.goodsId)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_member)
        // This must run before initView, which reads goodsName and price from this bean.
        memberPriceBean = SerializableHolder.fromJson(
            intent.getStringExtra(GOODS_KEY),
            MemberPriceBean::class.java
        )
        localBindView()
        initView()
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEvent in onCreate, so a destroyed activity no longer receives
        // PayResultEvent.
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        // Only RESULT_SUCCESS is acted on, and any other result leaves the screen unchanged.
        if (payResultEvent.result == PayResultEvent.RESULT_SUCCESS) {
            onPaySuccess()
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so the balance label shows the current wallet
        // value.
        memberCenterViewModel.getWalletRecharge()
    }

}
