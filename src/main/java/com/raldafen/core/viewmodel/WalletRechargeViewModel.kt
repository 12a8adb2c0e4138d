/*
 * Backs a wallet recharge screen. It loads the recharge price options into rechargeLiveData and
 * refreshes the cached user details to publish the formatted wallet amount. It also starts an
 * Alipay or WeChat order for a chosen goods id. Consumption history is paged by an
 * AdapterPagingHelper that setConsumerDetailsAdapter creates. That helper's load-more callback
 * calls loadConsumerDetails, so setConsumerDetailsAdapter must run before any page can load.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.holder.ContextHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.basis.RequestMultiplyToastCallback
import com.raldafen.core.http.datasource.PayDataSource
import com.raldafen.core.http.datasource.UserDataSource
import com.raldafen.core.http.datasource.WallectDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ConsumerDetailsBean
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.model.OrderBean
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.widget.page.AdapterPagingHelper
import com.raldafen.qimeng.pay.PayActionHolder
import com.raldafen.qimeng.pay.WeChatPayParameter

class WalletRechargeViewModel : BaseViewModel() {
    private var walletDataSource = WallectDataSource(this)
    private val payDataSource = PayDataSource(this)
    private val userDataSource = UserDataSource(this)

    /**
     * Stays null until setConsumerDetailsAdapter runs, and each call to that method replaces it
     * with a helper for the new adapter.
     */
    var consumerDetailsListHelper: AdapterPagingHelper<BaseQuickAdapter<ConsumerDetailsBean, *>, ConsumerDetailsBean>? =
        null
    var rechargeLiveData = MutableLiveData<List<MemberPriceBean>>()
    val aliPaySignLiveData = MutableLiveData<String>()
    val walletRechargeLiveData = MutableLiveData<String>()
    var consumerDetailsListSize = MutableLiveData<Int>()

    private fun loadConsumerDetails(
        listHelper: AdapterPagingHelper<BaseQuickAdapter<ConsumerDetailsBean, *>, ConsumerDetailsBean>,
        page: Int,
        pageSize: Int
    ) {
        // On failure the helper rolls its page back, so the next load-more asks for the same page
        // again. On success the page goes into the adapter and the total is published.
        walletDataSource.getCustomerDetails(page, pageSize,
            object : RequestMultiplyCallback<BasePageArrayBean<List<ConsumerDetailsBean>>> {
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    //失败让page回滚一页
                    listHelper.rollbackPageOnFail()
                }

                override fun onSuccess(data: BasePageArrayBean<List<ConsumerDetailsBean>>) {
                    listHelper.insertData(data)
                    // Publishes the total carried by the page bean, so observers see that value
                    // rather than the number of rows inserted so far.
                    consumerDetailsListSize.value=data.total
                }
            }
        )
    }

    fun getRechargeList() {
        walletDataSource.getRechargeList(object : RequestMultiplyToastCallback<List<MemberPriceBean>> {
            override fun onFail(exception: BaseException) {
                // A failed price list load closes the screen through finishView instead of leaving
                // an empty list.
                finishView()
            }

            override fun onSuccess(data: List<MemberPriceBean>) {
                rechargeLiveData.value = data
            }
        })
    }

    fun getWalletRecharge() {
        userDataSource.getUserInfo(object : RequestCallback<UserDetailBean> {
            override fun onSuccess(data: UserDetailBean) {
                // The fetched details are written to AccountCache before walletAmountFormat is
                // read, so that read comes after the cache update.
                AccountCache.userDetail = data
                walletRechargeLiveData.value = AccountCache.walletAmountFormat
            }
        })
    }

    fun rechargeByWAli(goodsId: String) {
        // Both payment methods build the same OrderBean shape; only the data source call differs.
        val orderBean = OrderBean(goodsId,4,null)
        payDataSource.aliOrder(orderBean,object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                // The Alipay path only publishes the sign string, so the observer of
                // aliPaySignLiveData has to launch the payment itself.
                aliPaySignLiveData.value = data
            }
        })
    }

    fun rechargeByWeiXin(goodsId: String) {
        val orderBean = OrderBean(goodsId,4,null)
        payDataSource.wxOrder(orderBean,object : RequestCallback<WeChatPayParameter> {
            override fun onSuccess(data: WeChatPayParameter) {
                // Unlike Alipay, WeChat payment is launched right here with the context from
                // ContextHolder, and no LiveData is updated.
                PayActionHolder.weChatPay(ContextHolder.context,data)
            }
        })
    }

    fun setConsumerDetailsAdapter(myAdapter: BaseQuickAdapter<ConsumerDetailsBean, *>) {
        consumerDetailsListHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
            override fun onLoadMore(page: Int, pageSize: Int) {
                // The helper is read through the property when load-more fires, so paging is
                // skipped while the property is null.
                consumerDetailsListHelper?.let { loadConsumerDetails(it, page, pageSize) }
            }
        })
    }
}
