/*
 * Shows a checkout screen for one membership item passed in as JSON, lets the user pick a payment
 * method and starts that payment through MemberCenterViewModel. onCreate restores the item, binds
 * views, fills the labels and registers for events, while initViewModel attaches observers for the
 * Alipay URL, the payment result code and the balance. A purchase counts as successful on view
 * model code 20 or on a PayResultEvent with result 10, and both paths end in onJoinSucc. View
 * model code 10 means the balance is too low and opens a recharge dialog.
 */
package com.raldafen.qimeng.ui.pay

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
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.viewmodel.MemberCenterViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.PayTypeAdapter
import com.raldafen.qimeng.pay.AliPay
import com.raldafen.qimeng.pay.BalancePay
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.qimeng.pay.PayType
import com.raldafen.qimeng.pay.WeChatPay
import com.raldafen.qimeng.ui.AliPayActivity
import com.raldafen.qimeng.ui.PaySuccessActivity
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.me.wallet.WalletRechargeActivity

import lib.util.common.json.SerializableHolder
import lib.util.common.math.MathUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JoinMemberActivity : BaseActivity() {

    companion object{
        private const val KEY_GOODS="keyGoods"
        /**
         * The item travels as a JSON string under KEY_GOODS, and onCreate reads it back with the
         * same key.
         */
        fun navTo(context: Context,bean:MemberPriceBean){
            context.startActivity(Intent(context,JoinMemberActivity::class.java)
                .putExtra(KEY_GOODS,SerializableHolder.toJson(bean)))
        }
    }
    @BindView(R.id.tv_goodsName)
    lateinit var tv_goodsName: TextView

    @BindView(R.id.iv_goods)
    lateinit var iv_goods: ImageView

    @BindView(R.id.tv_price)
    lateinit var tv_price: TextView

    @BindView(R.id.tv_priceT)
    lateinit var tv_priceT: TextView

    @BindView(R.id.rv_pay)
    lateinit var rv_pay: RecyclerView

    /**
     * The adapter wraps the shared PayType.payList, the same list whose entries the balance
     * observer renames.
     */
    private var payTypeAdapter = PayTypeAdapter(PayType.payList)

    private lateinit var payViewMode: MemberCenterViewModel

    private fun initView() {
        initTopBarFinish("购买会员")

        tv_goodsName.text="购买会员-"+memberPriceBean.getGoodsName()
        // The stored price is divided by 100 for display, and tv_priceT repeats the same text.
        tv_price.text=MathUtils.divide(memberPriceBean.getPrice(),100.0).toString()+"元"
        tv_priceT.text=tv_price.text
        //支付类型适配器
        payTypeAdapter.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // The adapter keeps the selection, and the full refresh redraws every row so the
                // previously chosen one is cleared.
                payTypeAdapter.selectPosition(position)
                payTypeAdapter.notifyDataSetChanged()
            }

        })
        rv_pay.layoutManager=LinearLayoutManager(this)
        rv_pay.adapter=payTypeAdapter
    }

    /**
     * Refreshes the order data before showing the success page, then closes this screen.
     */
    private fun onJoinSucc(){
        payViewMode.refreshOrder()
        PaySuccessActivity.goTo(this,"返回")
        finish()
    }

    private fun showRechargeDialog(){
        ConfirmDialog().apply {
            setMessage("账户余额不足\n请先充值")
            setCancelText("取消")
            setConfirmText("充值")
            setFullWidth()
            setCanceledOnTouchOutside()
            setConfirmListener(object : ConfirmClickListener{
                override fun onClick() {
                    WalletRechargeActivity.navTo(this@JoinMemberActivity,10)
                }
            })
        }.let {
            showDialog(it)
        }
    }

    override fun initViewModel(): BaseViewModel? {
        payViewMode = getViewModel(this, MemberCenterViewModel::class.java)
        with(payViewMode){
            aliPayUrl.observe(this@JoinMemberActivity, Observer {
                AliPayActivity.navTo(this@JoinMemberActivity,it)
            })
            payResult.observe(this@JoinMemberActivity, Observer {
                // Codes other than 20 and 10 are ignored.
                when(it){
                    20->{
                        //支付成功
                        onJoinSucc()
                    }
                    10->{
                        //余额不足
                        showRechargeDialog()
                    }
                }

            })
            balance.observe(this@JoinMemberActivity, Observer{
                // The entries of the shared list are changed in place, so the type 30 entry is
                // renamed wherever the list is used. For example, a balance of 12.5 gives the
                // label "账户余额(12.5)".
                val payList = PayType.payList
                for (payType in payList) {
                    if (payType.getType() == 30) {
                        payType.name = "账户余额($it)"
                    }
                }
                payTypeAdapter.setNewData(payList)
            })
        }
        return payViewMode
    }

    @OnClick(R.id.tv_surePay)

    fun onClickView(view: View){
        if(view.id==R.id.tv_surePay){
            // If no selected type matches one of the three classes, no payment request is sent.
            val payType =payTypeAdapter.selectedPayType()
            if(payType is WeChatPay){
                payViewMode.payByWeChat(memberPriceBean.getGoodsId())
            }else if(payType is AliPay){
                payViewMode.payByAliPay(memberPriceBean.getGoodsId())
            }else if(payType is BalancePay){
                payViewMode.payByBalance(memberPriceBean.getGoodsId())
            }
        }
    }

    private lateinit var memberPriceBean: MemberPriceBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_member)

        // The item must be restored here, before initView reads its name and price and before any
        // pay click uses its goods id.
        memberPriceBean= SerializableHolder.fromJson(intent.getStringExtra(KEY_GOODS),MemberPriceBean::class.java)

        localBindView()
        initView()
        // Paired with unregisterEvent in onDestroy, so onPayResult receives events only while this
        // activity exists.
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent){
        // The event's success code is 10, unlike the view model's 20, where 10 means the balance
        // is too low.
        if(payResultEvent.result==10){
            onJoinSucc()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the balance on every resume, so after returning from a recharge the balance
        // observer relabels the balance option.
        payViewMode.refreshBalance()
    }
}
