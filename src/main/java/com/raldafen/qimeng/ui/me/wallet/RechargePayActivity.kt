/*
 * Shows a recharge item passed in as JSON and lets the user choose a payment type. On confirm, it
 * asks WalletRechargeViewModel to start a WeChat or Alipay recharge for the item's goodsId. An
 * Alipay order string coming back from the view model opens AliPayActivity. Pay results arrive as
 * PayResultEvent over EventBus while the screen is registered between onCreate and onDestroy. A
 * result of 10 closes the screen.
 */
package com.raldafen.qimeng.ui.me.wallet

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

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.viewmodel.WalletRechargeViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.PayTypeAdapter
import com.raldafen.qimeng.pay.AliPay
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.qimeng.pay.PayType
import com.raldafen.qimeng.pay.WeChatPay
import com.raldafen.qimeng.ui.AliPayActivity
import com.raldafen.qimeng.ui.base.BaseActivity

import base.common.util.view.ViewUtils
import base.common.util.json.SerializableHolder
import base.common.util.format.PriceFormatter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargePayActivity : BaseActivity() {

    @BindView(R.id.iv_goods)
    lateinit var iv_goods: ImageView
    @BindView(R.id.tv_goodsName)
    lateinit var tv_goodsName: TextView
    @BindView(R.id.tv_price)
    lateinit var tv_price: TextView
    @BindView(R.id.rv_pay)
    lateinit var rv_pay: RecyclerView
    @BindView(R.id.tv_priceT)
    lateinit var tv_priceT: TextView

    private lateinit var memberPriceBean: MemberPriceBean

    private val payTypeAdapter: PayTypeAdapter = PayTypeAdapter(PayType.getPayListWithoutWallet())

    /**
     * Reads memberPriceBean and the bound views, so it must run after both are set in onCreate.
     */
    private fun initView() {
        initTopBarFinish("付款")
        ViewUtils.loadImage(iv_goods, R.drawable.icon_recharge)
        tv_goodsName.text = "账户充值"
        tv_price.text = PriceFormatter.format(memberPriceBean.price) + "元"
        // Copies the already formatted text, so both price fields always show the same string.
        tv_priceT.text = tv_price.text
        payTypeAdapter.setOnItemClickListener { adapter, view, position ->
            payTypeAdapter.select(position)
            // Rebinds every row, so the row that was selected before is redrawn as well as the new
            // one.
            payTypeAdapter.notifyDataSetChanged()
        }
        rv_pay.layoutManager = LinearLayoutManager(this)
        rv_pay.adapter = payTypeAdapter
    }
    private lateinit var walletRechargeViewModel: WalletRechargeViewModel
    override fun initViewModel(): BaseViewModel? {
        walletRechargeViewModel = getViewModel(this, WalletRechargeViewModel::class.java)
        // Runs once for each order string the view model posts, and only while this activity's
        // lifecycle is active.
        walletRechargeViewModel.aliPayOrderInfo.observe(this, Observer<String> {
            AliPayActivity.navTo(this, it)
        })
        return walletRechargeViewModel
    }

    @OnClick(R.id.tv_surePay)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_surePay -> {
                // A selection that is neither WeChatPay nor AliPay matches no branch, so the click
                // starts nothing.
                val payBean = payTypeAdapter.selectedPayType()
                if (payBean is WeChatPay) {
                    walletRechargeViewModel.weChatRecharge(memberPriceBean.goodsId)
                } else if (payBean is AliPay) {
                    walletRechargeViewModel.aliPayRecharge(memberPriceBean.goodsId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_pay)
        // Must come before initView, which reads the price. The string is the JSON that navTo
        // stored under KEY_GOODS.
        memberPriceBean = SerializableHolder.fromJson(intent.getStringExtra(KEY_GOODS), MemberPriceBean::class.java)
        localBindView()
        initView()
        // Pairs with unregisterEvent in onDestroy so onPayResult receives events only while this
        // screen exists.
        registerEvent()
    }

    companion object {
        private const val KEY_GOODS = "keyGoods"

        /**
         * Sends the bean as a JSON string, and onCreate turns it back with
         * SerializableHolder.fromJson.
         */
        fun navTo(context: Context, bean: MemberPriceBean) {
            val intent = Intent(context, RechargePayActivity::class.java)
            intent.putExtra(KEY_GOODS, SerializableHolder.toJson(bean))
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    /**
     * Delivered on the main thread, so finish can be called directly from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        when (payResultEvent.result) {
            // Only result 10 closes the screen. Every other result leaves it open for another try.
            10 -> finish()
        }
    }
}
