/*
 * Payment screen for one wallet recharge option. navTo passes a MemberPriceBean as a JSON string
 * extra, and onCreate decodes it. The screen shows the formatted price and lets the user pick a
 * payment type from an adapter list. Tapping confirm asks WalletRechargeViewModel for a WeChat or
 * Alipay recharge of the bean's goodsId. An Alipay sign emitted by the view model opens
 * AliPayActivity. The EventBus subscription is registered in onCreate and removed in onDestroy,
 * and the screen finishes when a PayResultEvent carries CODE_FINISH_VIEW.
 */
package com.raldafen.ui.me.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.PayTypeAdapter
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.utils.PriceFormatHolder
import com.raldafen.core.viewmodel.WalletRechargeViewModel
import com.raldafen.qimeng.pay.AliPay
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.qimeng.pay.PayType
import com.raldafen.qimeng.pay.WeChatPay
import com.raldafen.qimeng.ui.AliPayActivity
import com.raldafen.ui.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargePayActivity : BaseActivity() {
    @BindView(R.id.rv_pay)
    lateinit var rv_pay: RecyclerView

    @BindView(R.id.iv_goods)
    lateinit var iv_goods: ImageView

    @BindView(R.id.tv_goodsName)
    lateinit var tv_goodsName: TextView

    @BindView(R.id.tv_price)
    lateinit var tv_price: TextView

    @BindView(R.id.tv_priceT)
    lateinit var tv_priceT: TextView

    private lateinit var walletRechargeViewModel: WalletRechargeViewModel

    /**
     * The adapter holds the current selection in selectedItem, and onClickView reads it back
     * through getSelectedPay.
     */
    private val payTypeAdapter = PayTypeAdapter(PayType.getPayListWithoutWallet())

    private lateinit var memberPriceBean: MemberPriceBean

    companion object {
        private const val KEY_GOODS = "keyGoods"

        /**
         * The bean is encoded with SerializableHolder.toJson. onCreate reverses this with fromJson
         * under the same key.
         */
        fun navTo(context: Context, bean: MemberPriceBean) {
            context.startActivity(Intent(context, RechargePayActivity::class.java).apply {
                putExtra(KEY_GOODS, SerializableHolder.toJson(bean))
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_pay)
        // This must run before initView, because initView reads memberPriceBean.price.
        memberPriceBean = SerializableHolder.fromJson(intent.getStringExtra(KEY_GOODS), MemberPriceBean::class.java)
        localBindView()
        initView()
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    private fun initView() {
        initTopBarFinish("付款")
        iv_goods.loadCorner(R.drawable.icon_recharge)
        tv_goodsName.text = "账户充值"
        tv_price.text = "${PriceFormatHolder.getFormatPrice(memberPriceBean.price)}元"
        // The second price label copies the text that is already formatted, so both labels show
        // the same string, ending in 元.
        tv_priceT.text = tv_price.text
        // Storing the clicked index and then refreshing the whole list makes the previously
        // selected row redraw as unselected too.
        payTypeAdapter.setOnItemClickListener { adapter, view, position ->
            payTypeAdapter.selectedItem = position
            payTypeAdapter.notifyDataSetChanged()
        }
        rv_pay.layoutManager = LinearLayoutManager(this)
        rv_pay.adapter = payTypeAdapter
    }

    override fun initViewModel(): BaseViewModel? {
        walletRechargeViewModel = getViewModel(this, WalletRechargeViewModel::class.java)
        //监听支付宝签名
        walletRechargeViewModel.aliPaySignLiveData.observe(this) {
            AliPayActivity.navTo(this, it)
        }
        return walletRechargeViewModel
    }

    @OnClick(R.id.tv_surePay)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_surePay -> {
                // The when has no else branch, so a selected pay type that is neither WeChatPay
                // nor AliPay makes the tap do nothing.
                when (payTypeAdapter.getSelectedPay()) {
                    is WeChatPay -> {
                        walletRechargeViewModel.rechargeByWeiXin(memberPriceBean.goodsId)
                    }
                    is AliPay -> {
                        walletRechargeViewModel.rechargeByWAli(memberPriceBean.goodsId)
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        // This compares against WalletRechargeActivity's constant, so one event with result 10 can
        // close this screen and the wallet screen together.
        if (payResultEvent.result == WalletRechargeActivity.CODE_FINISH_VIEW) {
            finish()
        }
    }
}
