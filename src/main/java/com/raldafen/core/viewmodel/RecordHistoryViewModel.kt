/*
 * Pages every clock record, not only those of one audio, into an adapter through
 * AdapterPagingHelper and deletes single records. setRecordHistoryAdapter must run first. The
 * helper then calls onLoadMore, which fetches a page and either inserts it or rolls the helper
 * back on failure.
 */
package com.raldafen.core.viewmodel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.RecordDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.RecordBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class RecordHistoryViewModel : BaseViewModel() {
    private val recordDataSource = RecordDataSource(this)
    var recordHistoryHelper: AdapterPagingHelper<BaseQuickAdapter<RecordBean, *>, RecordBean>? =
        null

    private fun loadRecordPage(
        helper: AdapterPagingHelper<BaseQuickAdapter<RecordBean, *>, RecordBean>,
        page: Int,
        pageSize: Int
    ) {
        // The final flag is page > 1, so it is false for the first page and true for every later
        // one.
        recordDataSource.getAllClockList(page, pageSize, object :
            RequestMultiplyCallback<BasePageArrayBean<List<RecordBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<RecordBean>>) {
                helper.insertData(data)
            }

            // Shows the error and rolls the helper's page back so that page can be requested
            // again.
            override fun onFail(exception: BaseException) {
                showToast(exception.message)
                helper.rollbackPageOnFail()
            }
        }, page > 1)
    }

    fun deleteRecord(position: Int) {
        // Does nothing when there is no helper or no record at that position.
        val bean = recordHistoryHelper?.get(position)
        if (bean != null) recordDataSource.deleteClock(
            bean.clockId,
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    // The record is looked up again, since its position may have changed.
                    recordHistoryHelper?.remove(bean)
                }
            })
    }

    /**
     * Returns a new empty list until an adapter is set.
     */
    fun getRecordBeanList() = recordHistoryHelper?.data ?: ArrayList()

    fun setRecordHistoryAdapter(myAdapter: BaseQuickAdapter<RecordBean, *>) {
        recordHistoryHelper = AdapterPagingHelper(
            myAdapter,
            object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    recordHistoryHelper?.let {
                        loadRecordPage(it, page, pageSize)
                    }
                }

            })
    }
}
