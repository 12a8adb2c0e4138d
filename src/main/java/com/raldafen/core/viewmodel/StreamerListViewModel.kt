/*
 * Pages through all streamers into a list adapter. setStreamerListAdapter builds the
 * AdapterPagingHelper, whose load-more callback calls loadStreamerPage. Each page calls
 * getAllStreamer with an empty key and adds the results through the helper on success. On failure
 * it shows a toast and rolls the helper's page back.
 */
package com.raldafen.core.viewmodel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.StreamerDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.StreamerDetailBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class StreamerListViewModel : BaseViewModel() {

    private val streamerDataSource : StreamerDataSource =
        StreamerDataSource(this)

    /**
     * Stays null until setStreamerListAdapter runs, so nothing loads before then.
     */
    var streamerListHelper: AdapterPagingHelper<
            BaseQuickAdapter<
                    StreamerDetailBean,
                    *
                    >,
            StreamerDetailBean
            >? = null


    /**
     * Takes the helper explicitly so the callbacks update the helper that issued the load.
     */
    private val loadStreamerPage =
        { helper: AdapterPagingHelper<
                BaseQuickAdapter<StreamerDetailBean, *>, StreamerDetailBean
                >,
          page: Int,
          pageSize: Int ->
            streamerDataSource.getAllStreamer(page,
                pageSize,
                "",
                object : RequestMultiplyCallback<BasePageArrayBean<List<StreamerDetailBean>>> {
                    override fun onFail(exception: BaseException) {
                        showToast(exception.message)
                        helper.rollbackPageOnFail()
                    }

                    override fun onSuccess(data: BasePageArrayBean<List<StreamerDetailBean>>) {
                        helper.insertData(data)
                    }
                }, page > 1)
        }

    fun setStreamerListAdapter(myAdapter: BaseQuickAdapter<StreamerDetailBean, *>) {
        // The listener reads streamerListHelper when it is called, so it always loads into the
        // latest helper.
        streamerListHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
            override fun onLoadMore(page: Int, pageSize: Int) {
                streamerListHelper?.let {
                    loadStreamerPage(it, page, pageSize)
                }
            }
        })
    }
}
