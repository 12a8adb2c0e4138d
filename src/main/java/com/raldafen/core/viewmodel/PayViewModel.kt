/*
 * Runs checkout for a single goods item. It fetches goods details, loads the user's addresses and
 * picks the default one, then places the order by Alipay, wallet balance or WeChat. All three
 * order methods pass through one gate, checkAddressSelected, and use one builder, buildOrderBean,
 * and both read albumGoodsBean and addressBean. albumGoodsBean is a lateinit that getGodsInfo
 * never assigns, so the caller must set it before any order method runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.AccountCache
import com.raldafen.core.holder.ContextHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AddressDataSource
import com.raldafen.core.http.datasource.PayDataSource
import com.raldafen.core.http.datasource.UserDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.model.OrderBean
import com.raldafen.core.model.UserDetailBean
import com.raldafen.qimeng.pay.PayActionHolder
import com.raldafen.qimeng.pay.WeChatPayParameter

class PayViewModel : BaseViewModel() {

    lateinit var albumGoodsBean: AlbumGoodsBean

    private val payDataSource = PayDataSource(this)
    private val addressDataSource = AddressDataSource(this)
    private val userDataSource = UserDataSource(this)

    /**
     * Holds the fetched goods for display; it is separate from albumGoodsBean, which is what the
     * order methods read.
     */
    val albumGoodsBeanLiveData = MutableLiveData<AlbumGoodsBean>()

    val aliPaySignLiveData = MutableLiveData<String>()

    /**
     * A plain list, not observable. refreshAddressList replaces its contents, so callers must read
     * it after that request succeeds.
     */
    val addressList = mutableListOf<AddressBean>()
    val defaultAddressLiveData = MutableLiveData<AddressBean>()
    val actionLiveData = MutableLiveData<Int>()
    val walletRechargeLiveData = MutableLiveData<String>()


    /**
     * The address sent with the order. It is set by loadDefaultAddress or by the caller, and may
     * stay null for goods that do not need one.
     */
    var addressBean: AddressBean? = null

    fun getGodsInfo(goodsId: String) {
        payDataSource.getGodsInfo(goodsId, object : RequestCallback<AlbumGoodsBean> {
            override fun onSuccess(data: AlbumGoodsBean) {
                val imgs = data.imgs ?: mutableListOf()
                if (imgs.isEmpty()) {//如果商品信息没有图片，则用封面图代替
                    data.goodsImg?.let {
                        if (!it.isNullOrBlank()) {
                            imgs.add(it)
                        }

                    }

                    // Writing the list back turns a null imgs into a non-null list. For example,
                    // imgs null with a cover of "c.jpg" gives ["c.jpg"], while a blank cover gives
                    // an empty list.
                    data.imgs = imgs
                }

                albumGoodsBeanLiveData.value = data

            }
        })
    }

    /**
     * Returns an empty list when no goods have loaded yet or imgs is null.
     */
    fun getImageList(): List<String> {
        return albumGoodsBeanLiveData.value?.imgs ?: listOf()
    }

    fun getWalletRecharge() {
        userDataSource.getUserInfo(object : RequestCallback<UserDetailBean> {
            override fun onSuccess(data: UserDetailBean) {
                AccountCache.userDetail = data
                walletRechargeLiveData.value = AccountCache.walletAmountFormat
            }
        })
    }

    fun aliOrder() {
        // Nothing is requested when the gate fails; the gate itself calls showToast.
        if (checkAddressSelected()) {

            payDataSource.aliOrder(buildOrderBean(), object : RequestCallback<String> {
                override fun onSuccess(data: String) {
                    aliPaySignLiveData.value = data
                }
            })
        }
    }

    fun platBuy() {
        if (checkAddressSelected()) {
            payDataSource.patBuy(buildOrderBean(), object : RequestMultiplyCallback<String> {
                override fun onSuccess(data: String) {
                    actionLiveData.value = CODE_PAY_SUCC
                }

                override fun onFail(exception: BaseException) {
                    // 631: the balance is not enough for this purchase
                    if (exception.errorCode == 631) {
                        actionLiveData.value = CODE_BALANCE_NOT_ENOUGH
                    } else {
                        showToast(exception.message)
                    }
                }
            })
        }
    }

    /**
     * addressBean may be null here, so for goods types other than 2 the order is still built and
     * sent without an address.
     */
    private fun buildOrderBean(): OrderBean {
        return OrderBean(
            albumGoodsBean.goodsId,
            albumGoodsBean.goodsType,
            addressBean
        )
    }

    fun wxOrder() {
        if (checkAddressSelected()) {
            payDataSource.wxOrder(buildOrderBean(), object : RequestCallback<WeChatPayParameter> {
                override fun onSuccess(data: WeChatPayParameter) {
                    PayActionHolder.weChatPay(ContextHolder.context, data)
                }
            })
        }

    }

    // goods type 2 needs a delivery address
    private fun checkAddressSelected(): Boolean {
        // For example, goodsType 1 with no address returns true, while goodsType 2 with no address
        // calls showToast and returns false, which blocks the order.
        return if (albumGoodsBean.goodsType == 2 && addressBean == null) {
            showToast("请选择地址")
            false
        } else true
    }

    fun loadDefaultAddress() {
        addressDataSource.getAddressList(object : RequestCallback<BasePageArrayBean<List<AddressBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<AddressBean>>) {
                // This local list shadows the addressList field, which this method leaves
                // untouched.
                val addressList = data.list
                if (addressList.isEmpty()) {
                    return
                }
                var defaultAddress: AddressBean? = null
                // Takes the first address whose isDefault is 1. If none matches, addressBean keeps
                // its current value and defaultAddressLiveData is not set.
                for (address in addressList) {
                    if (address.isDefault == 1) {
                        defaultAddress = address
                        break
                    }
                }
                defaultAddress?.let {
                    addressBean = it
                    defaultAddressLiveData.value = it
                }

            }
        })
    }

    fun refreshAddressList() {
        addressDataSource.getAddressList(object : RequestCallback<BasePageArrayBean<List<AddressBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<AddressBean>>) {

                addressList.clear()
                val addressBeanList = data.list
                addressList.addAll(addressBeanList)
            }
        },true)
    }

    companion object {

        const val CODE_BALANCE_NOT_ENOUGH = 10
        const val CODE_PAY_SUCC = 20


    }
}
