/*
 * Starts payment flows: reading goods info for a goods id, then placing an order for an OrderBean
 * through one of three endpoints. wxOrder returns a typed WeChatPayParameter, while aliOrder and
 * patBuy return plain strings. The method a caller picks therefore fixes the result type it must
 * handle.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.model.OrderBean
import com.raldafen.qimeng.pay.WeChatPayParameter

/**
 * 支付
 */
class PayDataSource(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {

    fun getGodsInfo(goodsId: String, responseCallback: RequestCallback<AlbumGoodsBean>) {
        execute(service.getGoodsInfo(goodsId), responseCallback)
    }

    fun wxOrder(orderBean: OrderBean, responseCallback: RequestCallback<WeChatPayParameter>) {
        execute(service.wxOrder(orderBean), responseCallback)
    }

    fun aliOrder(orderBean: OrderBean, responseCallback: RequestCallback<String>) {
        execute(service.aliOrder(orderBean), responseCallback)
    }


    fun patBuy(orderBean: OrderBean, responseCallback: RequestCallback<String>) {
        execute(service.platbuy(orderBean), responseCallback)
    }

}
