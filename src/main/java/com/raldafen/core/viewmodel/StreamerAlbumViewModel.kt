/*
 * Loads a streamer's albums page by page into a BaseQuickAdapter through an AdapterPagingHelper.
 * setStreamerAlbumAdapter creates the helper, and the helper's load-more callback calls
 * loadStreamerAlbums for streamerUid. Each successful response is inserted into the helper, and
 * its total is posted to refreshTitleEvent. streamerUid is read when each request is made, so it
 * must be set before the helper asks for a page.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.StreamerDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.widget.page.AdapterPagingHelper

/**
 * 自播专辑
 */
class StreamerAlbumViewModel : BaseViewModel() {
    private val streamerDataSource = StreamerDataSource(this)
    val refreshTitleEvent = MutableLiveData<Int>()
    var streamerUid: String = ""
        set(value) {
            field = value
        }
    /**
     * Null until setStreamerAlbumAdapter runs; each call replaces it with a new helper.
     */
    var streamerAlbumListHelper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>? = null

    val albumBeanList: List<AlbumsInfoBean>
        get() {
            // Returns a new empty list while no adapter has been set.
            return streamerAlbumListHelper?.data ?: ArrayList()
        }

    fun setStreamerAlbumAdapter(myAdapter: BaseQuickAdapter<AlbumsInfoBean, *>) {
        streamerAlbumListHelper =
            AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    // Reads the property at call time instead of capturing a helper, so it loads
                    // into whichever helper is current.
                    streamerAlbumListHelper?.let {
                        loadStreamerAlbums(it, page, pageSize)
                    }
                }
            })
    }

    private fun loadStreamerAlbums(
        helper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>,
        page: Int,
        pageSize: Int
    ) {

        streamerDataSource.getStreamerAlbumList(
            streamerUid,
            page,
            pageSize,
            object : RequestMultiplyCallback<BasePageArrayBean<List<AlbumsInfoBean>>> {
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    // Nothing is inserted on failure; the helper's rollbackPageOnFail is called
                    // after the toast.
                    helper.rollbackPageOnFail()
                }

                override fun onSuccess(data: BasePageArrayBean<List<AlbumsInfoBean>>) {
                    helper.insertData(data)
                    // data.total is posted on every successful page, not only the first.
                    refreshTitleEvent.value = data.total
                }

            }, page > 0
        )
    }
}
