/*
 * Loads goods orders in two kinds through the same service.getOrder call, returning a paged
 * wrapper of GoodsOrderBean lists.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.GoodsOrderBean

class OrderDataSource(viewModel: IBaseViewModelEvent) : BaseRemoteDataSource(viewModel) {

    /**
     * 实体商品订单
     */
    fun getActualOrder(requestCallback: RequestCallback<BasePageArrayBean<List<GoodsOrderBean>>>) {
        // Both order methods pass the same 1 and 600 after the first argument, so 2 here versus 1
        // in getVirtualOrder is the only difference between them.
        execute(service.getOrder(2, 1, 600), requestCallback)
    }


    /**
     * 虚拟商品订单
     */
    fun getVirtualOrder(requestCallback: RequestCallback<BasePageArrayBean<List<GoodsOrderBean>>>) {
        execute(service.getOrder(1, 1, 600), requestCallback)
    }
}
