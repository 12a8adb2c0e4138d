/*
 * Shows a checkout page for one goods item and starts payment by WeChat, Alipay or account
 * balance. onCreate reads the item from a JSON extra and passes it to PayViewModel. From then on
 * the view model's LiveData drives the screen: an Alipay payload opens AliPayActivity, address
 * data fills the address card, the balance relabels a pay option, and a payment result either ends
 * on the success screen or asks for a recharge. EventBus delivers address picks and outside
 * payment results once onResume has registered the activity. onResume also reloads the balance and
 * addresses, so coming back from the recharge or address screens refreshes the page.
 */
package com.raldafen.qimeng.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.event.AddressSelectedEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.viewmodel.PayViewModel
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
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.me.wallet.WalletRechargeActivity
import com.raldafen.core.data.account.UserManager
import com.raldafen.core.image.ViewUtils
import com.raldafen.core.serialize.SerializableHolder
import com.raldafen.core.math.MathUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsPayActivity : BaseActivity() {

    companion object {

        private const val KEY_GOODS = "keyGoods"
        private const val KEY_TYPE = "keyType"

        /**
         * Sends the goods as a JSON string from SerializableHolder, and onCreate reads it back
         * with the same helper. The type decides only the button label passed to the success
         * screen.
         */
        fun navTo(context: Context, albumGoodsBean: AlbumGoodsBean, type: Int) {
            val intent = Intent(context, GoodsPayActivity::class.java)
            intent.putExtra(KEY_GOODS, SerializableHolder.toJson(albumGoodsBean))
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }

        const val TYPE_ALBUM = 10
        const val TYPE_FM = 20
        const val TYPE_PLAN = 30
        const val TYPE_BOOK = 40

        /**
         * Returns the label PaySuccessActivity shows for the way back. TYPE_BOOK gets a different
         * label from the other three, and an unknown type gives an empty string.
         */
        private fun getTypeName(type: Int): String {
            return when (type) {
                TYPE_ALBUM -> "查看专辑"
                TYPE_FM -> "查看电台"
                TYPE_PLAN -> "查看计划"
                TYPE_BOOK -> "返回专辑"
                else -> ""
            }
        }
    }

    private lateinit var albumGoodsBean: AlbumGoodsBean

    private var type: Int = TYPE_ALBUM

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
    @BindView(R.id.cl_address)
    lateinit var cl_address: ConstraintLayout
    @BindView(R.id.tv_contactName)
    lateinit var tv_contactName: TextView
    @BindView(R.id.tv_contactPhone)
    lateinit var tv_contactPhone: TextView
    @BindView(R.id.tv_contactDetail)
    lateinit var tv_contactDetail: TextView
    @BindView(R.id.tv_noAddress)
    lateinit var tv_noAddress: TextView

    /**
     * Built when the field is created, from PayType.getPayList(). Its data is replaced each time
     * the balance observer fires.
     */
    private var payTypeAdapter: PayTypeAdapter = PayTypeAdapter(PayType.getPayList())

    private lateinit var payViewMode: PayViewModel

    override fun initViewModel(): BaseViewModel? {
        payViewMode = getViewModel(this, PayViewModel::class.java)
        // Each observer is bound to this activity's lifecycle, so updates stop when the activity
        // is destroyed.
        payViewMode.aliPayLiveData().observe(this, Observer {
            AliPayActivity.navTo(this@GoodsPayActivity, it)
        })
        payViewMode.addressLiveData().observe(this, Observer {
            showAddress(it)
        })
        payViewMode.payResultLiveData().observe(this, Observer {
            // A result of 20 counts as paid. A result of 10 means the balance was not enough, so
            // the recharge prompt opens. Any other value does nothing.
            if (it == 20) {
                onPaySucc()
            } else if (it == 10) {
                showRechargeDialog()
            }
        })
        payViewMode.balanceLiveData().observe(this, Observer {
            // Takes a new list from PayType.getPayList() instead of editing the adapter's current
            // items. Only entries whose type is 30 get the balance appended to their name.
            val list = PayType.getPayList()
            list.forEach { payType ->
                if (payType.type == 30) {
                    payType.name = "账户余额($it)"
                }
            }
            payTypeAdapter.setNewData(list)
        })
        return payViewMode
    }

    private fun initView() {
        initTopBarFinish("付款")

        ViewUtils.loadImage(iv_goods, albumGoodsBean.goodsImg.orEmpty())
        tv_goodsName.text = albumGoodsBean.goodsName
        // Members see the VIP price and everyone else sees the goods price. In both cases the
        // stored value is passed with 100.0 to MathUtils.divide, and the same text fills both
        // price views.
        if (UserManager.isVip()) {
            // 是会员
            tv_price.text = "${MathUtils.divide(albumGoodsBean.vipPrice, 100.0)}元"
            tv_priceT.text = tv_price.text
        } else {
            tv_price.text = "${MathUtils.divide(albumGoodsBean.goodsPrice, 100.0)}元"
            tv_priceT.text = tv_price.text
        }

        // Selection is kept inside the adapter, and a full refresh redraws every row's checked
        // state. onClickView later reads that state through selectedType().
        payTypeAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            payTypeAdapter.select(position)
            payTypeAdapter.notifyDataSetChanged()
        }
        rv_pay.layoutManager = LinearLayoutManager(this)
        rv_pay.adapter = payTypeAdapter

        // The address card is shown only when goodsType is 2. The address views are still filled
        // by the observers and events when the card is hidden.
        if (albumGoodsBean.goodsType == 2) {
            cl_address.visibility = View.VISIBLE
        } else {
            cl_address.visibility = View.GONE
        }
    }

    private fun onPaySucc() {
        PaySuccessActivity.goTo(this@GoodsPayActivity, getTypeName(type))
        finish()
    }

    /**
     * A null address empties and hides the three contact fields and shows the "no address" hint.
     * Any other address does the reverse, so exactly one of the two states is visible.
     */
    private fun showAddress(addressBean: AddressBean?) {
        if (addressBean == null) {
            tv_contactName.text = ""
            tv_contactPhone.text = ""
            tv_contactDetail.text = ""

            tv_contactName.visibility = View.GONE
            tv_contactPhone.visibility = View.GONE
            tv_contactDetail.visibility = View.GONE
            tv_noAddress.visibility = View.VISIBLE
        } else {
            tv_contactName.text = addressBean.contactName
            tv_contactPhone.text = addressBean.contactPhone
            tv_contactDetail.text = addressBean.addressDetail

            tv_contactName.visibility = View.VISIBLE
            tv_contactPhone.visibility = View.VISIBLE
            tv_contactDetail.visibility = View.VISIBLE
            tv_noAddress.visibility = View.GONE
        }
    }

    private fun showRechargeDialog() {
        val dialog = ConfirmDialog()
        dialog.setMessage("账户余额不足\n请先充值")
        dialog.setCancelText("取消")
        dialog.setConfirmText("充值")
        dialog.apply {
            setupViews()
            setupListeners()
        }
        // Before it opens the recharge screen, the confirm button unregisters this activity from
        // EventBus. onResume registers it again on return and also reloads the balance.
        dialog.setOnConfirmClickListener(object : ConfirmClickListener {
            override fun onClick() {
                WalletRechargeActivity.navTo(this@GoodsPayActivity, 10)
                unregisterEvent()
            }
        })
        showDialog(dialog)
    }

    @OnClick(R.id.tv_surePay, R.id.cl_address)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_surePay -> {
                // If no pay type is selected, or the selected one matches none of the three
                // classes, the click does nothing.
                val type = payTypeAdapter.selectedType()
                if (type is WeChatPay) {
                    payViewMode.payWithWeChat()
                } else if (type is AliPay) {
                    payViewMode.payWithAliPay()
                } else if (type is BalancePay) {
                    payViewMode.payWithBalance()
                }
            }
            R.id.cl_address -> {
                val data = payViewMode.addressList()
                // When there are no saved addresses, a null or empty list opens HomeActionActivity
                // with code 27. Otherwise the address chooser opens with the id of the current
                // selection, or an empty id if nothing is selected.
                if (data.isNullOrEmpty()) {
                    HomeActionActivity.navTo(this@GoodsPayActivity, 27)
                } else {
                    val addId = payViewMode.selectedAddress()?.id ?: ""
                    HomeActionActivity.navToGoodsAddress(this@GoodsPayActivity, addId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_pay)
        localBindView()

        albumGoodsBean = SerializableHolder.fromJson(intent.getStringExtra(KEY_GOODS), AlbumGoodsBean::class.java)
        type = intent.getIntExtra(KEY_TYPE, TYPE_ALBUM)
        payViewMode.setGoods(albumGoodsBean)
        initView()
        payViewMode.loadGoods()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddress(event: AddressSelectedEvent) {
        // Only address events tagged 10 are used. The address is stored in the view model and
        // shown straight away.
        if (event.type == 10) {
            payViewMode.setAddress(event.address)
            showAddress(event.address)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        if (payResultEvent.result == 10) {
            // 支付成功
            onPaySucc()
        }
    }

    /**
     * EventBus registration starts here, so the address and payment-result subscribers receive
     * events only after the first resume.
     */
    override fun onResume() {
        super.onResume()
        registerEvent()
        payViewMode.refreshBalance()
        payViewMode.loadAddresses()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters on destroy as well, since the recharge path is the only other place that
        // unregisters.
        unregisterEvent()
    }
}
