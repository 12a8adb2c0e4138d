/*
 * Drives a membership purchase screen. It loads membership prices, refreshes the cached user
 * detail and wallet amount, and places membership orders through the Alipay, virtual-currency and
 * WeChat calls of PayDataSource. Results reach the view through LiveData fields, except on the
 * WeChat path, which passes its parameters straight to PayActionHolder. Every order is built the
 * same way, from the goods id, the fixed value 3 and no address.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.AccountCache
import com.raldafen.core.holder.ContextHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.basis.RequestMultiplyToastCallback
import com.raldafen.core.http.datasource.MemberCenterDataSource
import com.raldafen.core.http.datasource.PayDataSource
import com.raldafen.core.http.datasource.UserDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.model.OrderBean
import com.raldafen.core.model.UserDetailBean
import com.raldafen.qimeng.pay.PayActionHolder
import com.raldafen.qimeng.pay.WeChatPayParameter

class MemberCenterViewModel : BaseViewModel() {

    private val memberDataSource = MemberCenterDataSource(this)
    private val payDataSource = PayDataSource(this)
    private val userDataSource = UserDataSource(this)

    val memberPriceLiveData = MutableLiveData<List<MemberPriceBean>>()

    val aliPaySignLiveData = MutableLiveData<String>()

    /**
     * Carries CODE_PAY_SUCC or CODE_BALANCE_NOT_ENOUGH from joinMemberByVirtualCurrency; observers
     * compare it against the companion constants.
     */
    val actionLiveData = MutableLiveData<Int>()
    val walletRechargeLiveData = MutableLiveData<String>()

    fun getMemberPrice() {
        // Uses the toast variant of the multiply callback and overrides only onFail. A failed
        // price load therefore ends in finishView(), and memberPriceLiveData keeps its previous
        // value, which is null if it was never set.
        memberDataSource.getMember(object : RequestMultiplyToastCallback<List<MemberPriceBean>> {
            override fun onSuccess(data: List<MemberPriceBean>) {
                memberPriceLiveData.value = data
            }

            override fun onFail(exception: BaseException) {
                finishView()
            }
        })
    }


    /**
     * Only refreshes AccountCache.userDetail and posts nothing observable, so views must read the
     * cache themselves.
     */
    fun getUserInfo() {
        userDataSource.getUserInfo(object : RequestCallback<UserDetailBean> {
            override fun onSuccess(data: UserDetailBean) {
                AccountCache.userDetail = data
            }
        })
    }

    fun getWalletRecharge() {
        userDataSource.getUserInfo(object : RequestCallback<UserDetailBean> {
            override fun onSuccess(data: UserDetailBean) {
                // The cache is written before walletAmountFormat is read, so the posted text is
                // read only after the fetched detail is stored.
                AccountCache.userDetail = data
                walletRechargeLiveData.value = AccountCache.walletAmountFormat
            }
        })
    }

    fun joinMemberByWAli(goodsId: String) {
        val orderBean = OrderBean(goodsId, 3, null)
        payDataSource.aliOrder(orderBean, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                // Observers receive the raw sign string returned by the order call.
                aliPaySignLiveData.value = data
            }
        })
    }

    fun joinMemberByVirtualCurrency(goodsId: String) {
        val orderBean = OrderBean(goodsId, 3, null)
        // The returned string is ignored; success is reported only as CODE_PAY_SUCC.
        payDataSource.patBuy(orderBean, object : RequestMultiplyCallback<String> {
            override fun onSuccess(data: String) {
                actionLiveData.value = CODE_PAY_SUCC
            }

            override fun onFail(exception: BaseException) {
                // 631: the balance is not enough for this purchase
                if (exception.errorCode == 631) {
                    actionLiveData.value = CODE_BALANCE_NOT_ENOUGH
                } else {
                    // Any other failure code is passed to showToast and leaves actionLiveData
                    // unchanged.
                    showToast(exception.message)
                }
            }


        })
    }

    fun joinMemberByWeiXin(goodsId: String) {
        val orderBean = OrderBean(goodsId, 3, null)
        payDataSource.wxOrder(orderBean, object : RequestCallback<WeChatPayParameter> {
            override fun onSuccess(data: WeChatPayParameter) {

                // No LiveData is set here, so this class reports nothing about a WeChat order to
                // its observers.
                PayActionHolder.weChatPay(ContextHolder.context, data)
            }
        })
    }



    companion object {
        const val CODE_BALANCE_NOT_ENOUGH = 10
        const val CODE_PAY_SUCC = 20
    }
}
