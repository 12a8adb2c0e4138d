/*
 * Drives a paged list of subscribed FM items through an AdapterPagingHelper. setFmListAdapter must
 * run first: it creates the helper, whose load-more callback fetches a page from FmDataSource and
 * hands the result to insertData, or calls rollbackPageOnFail on error. Until then fmListHelper is
 * null, so getFmBean returns null and unsubscribe does nothing. fmSizeLiveData carries the total
 * count reported by the server.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.FmDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class FmSubscribeViewModel : BaseViewModel() {

    var fmListHelper: AdapterPagingHelper<BaseQuickAdapter<FmInfoBean, *>, FmInfoBean>? = null

    private val fmDataSource = FmDataSource(this)

    var fmSizeLiveData = MutableLiveData<Int>()

    private fun loadSubscribedFm(
        helper: AdapterPagingHelper<BaseQuickAdapter<FmInfoBean, *>, FmInfoBean>,
        pageNum: Int,
        pageSize: Int
    ) {
        fmDataSource.getSubscribedFm(pageNum, pageSize, object : RequestMultiplyCallback<BasePageArrayBean<List<FmInfoBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<FmInfoBean>>) {
                helper.insertData(data)
                // The total is set only from the first successful page; later pages and
                // unsubscribes leave it unchanged.
                if (fmSizeLiveData.value == null) fmSizeLiveData.value = data.total
            }

            override fun onFail(exception: BaseException) {
                showToast(exception.message)
                helper.rollbackPageOnFail()
            }
        })
    }

    fun getFmBean(pos: Int): FmInfoBean? {
        return fmListHelper?.get(pos)
    }

    fun setFmListAdapter(myAdapter: BaseQuickAdapter<FmInfoBean, *>) {
        fmListHelper =
            AdapterPagingHelper<BaseQuickAdapter<FmInfoBean, *>, FmInfoBean>(myAdapter,
                object : AdapterPagingHelper.LoadMoreListener {
                    // Reads fmListHelper at call time rather than a captured helper, so loads go
                    // through whichever helper is currently assigned.
                    override fun onLoadMore(pageNum: Int, pageSize: Int) {
                        //加载订阅数据
                        fmListHelper?.let {
                            loadSubscribedFm(it, pageNum, pageSize)
                        }
                    }
                })
    }

    fun unsubscribe(pos: Int) {
        getFmBean(pos)?.let {
            // The removal below uses this bean, captured when the request was sent, rather than
            // the position.
            fmDataSource.unsubscribeFm(it.fmId, object : RequestCallback<Int> {

                override fun onSuccess(data: Int?) {

                    showToast("已取消订阅")
                    // The item is removed at its current position in the list, and
                    // the list is not reloaded.
                    fmListHelper?.remove(it)
                }

            })
        }
    }

}
