/*
 * Loads the user's actual and virtual goods orders into two observable lists that views can bind
 * to, and publishes the size of whichever list loaded last. Both loaders write the same
 * orderSizeLiveData, so when both run, the count comes from the request that returned last.
 */
package com.raldafen.core.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.OrderDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.GoodsOrderBean

class OrderViewModel : BaseViewModel() {

    val orderSizeLiveData = MutableLiveData<Int>()
    /**
     * Filled only by getVirtualOrder; actualOrderBeanList is filled only by getActualOrder.
     */
    val virtualOrderBeanList = ObservableArrayList<GoodsOrderBean>()
    val actualOrderBeanList = ObservableArrayList<GoodsOrderBean>()
    private val orderDataSource = OrderDataSource(this)

    fun getActualOrder() {
        orderDataSource.getActualOrder(object :
            RequestCallback<BasePageArrayBean<List<GoodsOrderBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<GoodsOrderBean>>) {
                // Clearing before adding replaces the contents instead of appending, so repeated
                // calls never duplicate orders.
                actualOrderBeanList.clear()
                actualOrderBeanList.addAll(data.list)
                orderSizeLiveData.value = data.list.size

            }
        })
    }

    fun getVirtualOrder() {
        orderDataSource.getVirtualOrder(object :
            RequestCallback<BasePageArrayBean<List<GoodsOrderBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<GoodsOrderBean>>) {
                virtualOrderBeanList.clear()
                virtualOrderBeanList.addAll(data.list)
                orderSizeLiveData.value = data.list.size
            }
        })
    }
}
