/*
 * Pages streamer search results into a list adapter. setStreamerListAdapter builds the paging
 * helper, whose load-more callback runs loadSearchPage. Each page calls getAllStreamer with the
 * current key and adds the results through the helper on success. On failure it shows a toast and
 * rolls the helper's page back.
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

class StreamerSearchViewModel : BaseViewModel() {

    private val streamerDataSource: StreamerDataSource =
        StreamerDataSource(this)

    var streamerListHelper:
            AdapterPagingHelper<
                    BaseQuickAdapter<StreamerDetailBean, *>, StreamerDetailBean
                    >? = null

    /**
     * Read each time a page is requested, so a new key takes effect on the next load.
     */
    var key = ""

    /**
     * Takes the helper as a parameter so the result goes to the helper that asked for it.
     */
    private val loadSearchPage =
        { helper: AdapterPagingHelper<
                BaseQuickAdapter<StreamerDetailBean, *>, StreamerDetailBean
                >,
          page: Int,
          pageSize: Int ->
            streamerDataSource.getAllStreamer(
                page,
                pageSize,
                key,
                object : RequestMultiplyCallback<BasePageArrayBean<List<StreamerDetailBean>>> {
                    override fun onFail(exception: BaseException) {
                        showToast(exception.message)
                        helper.rollbackPageOnFail()
                    }

                    override fun onSuccess(data: BasePageArrayBean<List<StreamerDetailBean>>) {
                        helper.insertData(data)
                    }
                },
                page > 1)
        }

    fun setStreamerListAdapter(myAdapter: BaseQuickAdapter<StreamerDetailBean, *>) {
        // Replaces any earlier helper. The listener looks up streamerListHelper at call time.
        streamerListHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
            override fun onLoadMore(page: Int, pageSize: Int) {
                streamerListHelper?.let {
                    loadSearchPage(it, page, pageSize)
                }
            }
        })
    }
}
