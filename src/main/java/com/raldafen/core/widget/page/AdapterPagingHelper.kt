/*
 * Drives page-by-page loading for a BaseQuickAdapter list. The adapter's load-more callback and a
 * one-time delayed start both call loadNextPage, which advances the page counter and asks the
 * listener to fetch that page. The caller hands results back through insertData, or calls
 * rollbackPageOnFail on error so the same page is requested again. After release, load requests,
 * inserts and rollbacks are ignored.
 */
package com.raldafen.core.widget.page

import android.os.Handler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BasePageArrayBean

/**
 * 强大易用的列表分页插件
 */
@Suppress("UNCHECKED_CAST")
class AdapterPagingHelper<Adapter : BaseQuickAdapter<Data, *>, Data>(
    private val adapter: Adapter,
    private val loadMoreListener: LoadMoreListener,
    private val pageSize: Int = 30
) {
    /**
     * 初始页码
     */
    private val INIT_PAGE = 0
    /**
     * 当前显示页码
     */
    private var currentPage = INIT_PAGE
    /**
     * 防止自动触发两次
     */
    private var initialLoadTriggered = false
    /**
     * 是否释放资源
     */
    private var released = false

    interface LoadMoreListener {
        fun onLoadMore(page: Int, pageSize: Int)
    }

    private fun loadNextPage() {
        if (released) return
        // The counter is raised before the callback, so counting from 0 makes the first request
        // ask for page 1.
        currentPage++
        loadMoreListener.onLoadMore(currentPage, pageSize)
    }

    init {
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadNextPage()
        })
        adapter.setPreLoadNumber(5)
        adapter.setEnableLoadMore(true)
        // Starts the first page 200 ms after construction, and the flag keeps this start from
        // running a second time.
        Handler().postDelayed({
            if (!initialLoadTriggered) {
                initialLoadTriggered = true
                loadNextPage()
            }
        }, 200L)
    }

    /**
     * get data
     */
    operator fun get(position: Int) = data
            .getOrNull(position)

    val data: MutableList<Data> get() = adapter.data as MutableList<Data>

    /**
     * 页面展示分页数据
     */
    fun insertData(data: BasePageArrayBean<List<Data>>) {
        if (released) return
        if (data.list.isNotEmpty()) {
            adapter.addData(data.list)
        }
        if (data.hasNextPage) {
            adapter.loadMoreComplete()
        } else {
            // With no next page, loading is marked as ended so no further pages are requested.
            adapter.loadMoreEnd(true)
        }
    }

    /**
     * 通知adapter更新数据
     */
    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * 释放adapter
     */
    fun release() {
        released = true
        currentPage = INIT_PAGE
        adapter.setNewData(ArrayList())
    }

    /**
     * remove data
     */
    fun remove(data: Data) {
        val indexOf = this.data.indexOf(data)
        if (indexOf > -1) adapter.remove(indexOf)
    }

    /**
     * remove data
     */
    fun remove(position: Int) {
        adapter.remove(position)
    }

    /**
     * update data
     */
    fun update(position: Int) {
        adapter.notifyItemChanged(position)
    }

    fun rollbackPageOnFail() {
        if (released) return
        // Steps back so the next load-more asks for the failed page again, and the counter never
        // goes below 0.
        if (currentPage > INIT_PAGE) {
            currentPage--
        }
        adapter.loadMoreFail()
    }

}
