/*
 * Shows the checkout screen for one album goods item. It shows price, payment choices and, for
 * goods needing delivery, an address, then starts a WeChat, Alipay or balance payment through
 * PayViewModel. navTo passes the item as JSON, onCreate reads it back and hands it to the view
 * model, and LiveData observers plus EventBus subscribers feed results back into the views.
 * Address and wallet data are reloaded on every resume, and both a view-model success code and a
 * successful PayResultEvent end on the same success screen.
 */
package com.raldafen.ui.pay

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

import com.raldafen.R
import com.raldafen.adapter.PayTypeAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.event.AddressSelectedEvent
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.utils.BigDecimalUtil
import com.raldafen.core.viewmodel.PayViewModel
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
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.me.wallet.WalletRechargeActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsPayActivity : BaseActivity() {

    companion object {
        private const val goodsKey = "keyGoods"

        /**
         * The item travels as a JSON string under goodsKey, and onCreate parses it back with the
         * same key and class.
         */
        fun navTo(context: Context, albumGoodsBean: AlbumGoodsBean) {
            val intent = Intent(context, GoodsPayActivity::class.java)
            intent.putExtra(goodsKey, SerializableHolder.toJson(albumGoodsBean))
            context.startActivity(intent)
        }
    }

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

    @BindView(R.id.iv_goods)
    lateinit var iv_goods: ImageView

    @BindView(R.id.tv_goodsName)
    lateinit var tv_goodsName: TextView

    @BindView(R.id.tv_price)
    lateinit var tv_price: TextView

    @BindView(R.id.tv_priceT)
    lateinit var tv_priceT: TextView

    @BindView(R.id.rv_pay)
    lateinit var rv_pay: RecyclerView

    /**
     * The list of choices comes from PayType.getPayList() when the activity is built, and is
     * replaced later once the wallet balance arrives.
     */
    private val payTypeAdapter: PayTypeAdapter = PayTypeAdapter(PayType.getPayList())

    private lateinit var albumGoodsBean: AlbumGoodsBean

    /**
     * finish() removes this screen after the success page opens, so going back does not return to
     * a completed checkout.
     */
    private fun goToPaySuccess() {
        PaySuccessActivity.goTo(this, "查看专辑")
        finish()
    }

    /**
     * Needs albumGoodsBean set first; onCreate calls this only after parsing the extra.
     */
    private fun initView() {
        initTopBarFinish("付款")
        iv_goods.loadAlbumImg(albumGoodsBean.goodsImg ?: "")
        tv_goodsName.text = albumGoodsBean.goodsName
        // VIP accounts see vipPrice and others see goodsPrice; the stored value is divided by 100
        // before display, and the total label copies the same text.
        if (AccountCache.isVip()) {
            tv_price.text =
                "${BigDecimalUtil.divide(albumGoodsBean.vipPrice, 100.0)}元"
            tv_priceT.text = tv_price.text
        } else {
            tv_price.text = "${BigDecimalUtil.divide(albumGoodsBean.goodsPrice, 100.0)}元"
            tv_priceT.text = tv_price.text
        }
        // Stores the tapped position as the selection and redraws every row so the earlier choice
        // loses its mark.
        payTypeAdapter.setOnItemClickListener { _, _, i ->
            payTypeAdapter.selectedItem = i
            payTypeAdapter.notifyDataSetChanged()
        }
        rv_pay.layoutManager = LinearLayoutManager(this)
        rv_pay.adapter = payTypeAdapter

        // Only goods of type 2 need a delivery address
        if (albumGoodsBean.goodsType == 2) {
            cl_address.visibility = View.VISIBLE
        } else {
            cl_address.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddress(event: AddressSelectedEvent) {
        if (event.action == AddressSelectedEvent.SELECTED_ADDRESS) {
            payViewModel.addressBean = event.addressBean
            showAddress(event.addressBean)
        }
    }

    private lateinit var payViewModel: PayViewModel

    override fun initViewModel(): BaseViewModel? {
        payViewModel = getViewModel(this, PayViewModel::class.java)
        // A signed Alipay order opens AliPayActivity, while WeChat and balance results come back
        // through actionLiveData or PayResultEvent.
        payViewModel.aliPaySignLiveData.observe(this, Observer {
            AliPayActivity.navTo(this, it)
        })
        payViewModel.defaultAddressLiveData.observe(this, Observer {
            showAddress(it)
        })
        payViewModel.actionLiveData.observe(this, Observer {
            when (it) {
                PayViewModel.CODE_BALANCE_NOT_ENOUGH -> {
                    showBalanceNotEnoughDialog()
                }
                PayViewModel.CODE_PAY_SUCC -> {
                    goToPaySuccess()
                }
            }
        })
        payViewModel.walletRechargeLiveData.observe(this, Observer {
            // Renames the type-30 entry of a fresh PayType.getPayList(), which then replaces the
            // adapter's list.
            val list = PayType.getPayList()
            for (payType in list) {
                if (payType.type == PayType.TYPE_BALANCE) {
                    payType.name = "账户余额(${it})"
                }
            }
            payTypeAdapter.setNewData(list)
        })
        return payViewModel
    }


    @OnClick(R.id.cl_address, R.id.tv_surePay)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.cl_address -> {
                // With no saved addresses the user is sent to create one; otherwise the picker
                // opens with the current address id, or an empty id when none is chosen.
                if (payViewModel.addressList.isNullOrEmpty()) {
                    HomeActionActivity.navTo(this, HomeActionActivity.KEY_CREATE_ADDRESS_FROM_GOODS)
                } else {
                    HomeActionActivity.navToGoodsAddress(
                        this,
                        payViewModel.addressBean?.id ?: ""
                    )
                }
            }
            R.id.tv_surePay -> {
                // The payment method is chosen by the runtime type of the selected entry; any
                // other type, or no selection, places no order.
                val pay = payTypeAdapter.getSelectedPay()
                if (pay is WeChatPay) {
                    payViewModel.wxOrder()
                } else if (pay is AliPay) {
                    payViewModel.aliOrder()
                } else if (pay is BalancePay) {
                    payViewModel.platBuy()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_pay)
        localBindView()
        albumGoodsBean =
            SerializableHolder.fromJson(intent.getStringExtra(goodsKey), AlbumGoodsBean::class.java)
        // payViewModel is lateinit and set only in initViewModel, so that must have run during
        // super.onCreate or this line throws.
        payViewModel.albumGoodsBean = albumGoodsBean
        initView()

        // Loads the default address once; defaultAddressLiveData then fills the address block
        // through showAddress.
        payViewModel.loadDefaultAddress()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEvent in onResume.
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        if (payResultEvent.result == PayResultEvent.RESULT_SUCCESS) {
            goToPaySuccess()
        }
    }


    override fun onResume() {
        super.onResume()
        // Registering again here restores events after the recharge dialog unregisters them.
        // Reloading addresses and the wallet balance lets changes made on the address or recharge
        // screens show up on return.
        registerEvent()

        payViewModel.refreshAddressList()
        payViewModel.getWalletRecharge()
    }

    private fun showAddress(addressBean: AddressBean?) {
        // A null address clears and hides the contact fields and shows the no-address hint in
        // their place.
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
            tv_contactDetail.text = addressBean.getAddressDetail()
            tv_contactName.visibility = View.VISIBLE
            tv_contactPhone.visibility = View.VISIBLE
            tv_contactDetail.visibility = View.VISIBLE
            tv_noAddress.visibility = View.GONE
        }
    }

    private fun showBalanceNotEnoughDialog() {
        val dialog = MessageDialog()
        dialog.setContent("账户余额不足\n请先充值")
        dialog.setNegativeText("取消")
        dialog.setPositiveText("充值")
        dialog.setNegativeTextGray()
        dialog.setPositiveTextBlue()
        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                // Unregistering before leaving means pay results raised during the recharge flow
                // are not handled here as a goods purchase; onResume registers again when the user
                // comes back.
                WalletRechargeActivity.navTo(this@GoodsPayActivity, WalletRechargeActivity.CODE_FINISH_VIEW)
                unregisterEvent()
            }
        })
        showDialog(dialog)
    }
}
