/*
 * Pages an audio play list for one device channel into a BaseQuickAdapter. setPlayListAdapter has
 * to run first, because it creates the AdapterPagingHelper whose load-more callback requests a
 * page for channelNo. Each reply either inserts the page and publishes the total count, or rolls
 * the page back and shows the failure message.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class PlayListViewModel : BaseViewModel() {
    var playListHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>? = null
    /**
     * Every page request uses this channel, so set it before paging starts.
     */
    var channelNo = 0
    private val playerDeviceDataSource = PlayerDeviceDataSource(null)
    var playSizeLiveData = MutableLiveData<Int>()


    fun setPlayListAdapter(myAdapter: BaseQuickAdapter<AudioBean, *>) {
        playListHelper =
            AdapterPagingHelper(
                myAdapter,
                object : AdapterPagingHelper.LoadMoreListener {
                    override fun onLoadMore(cursor: Int, pageSize: Int) {
                        // The listener reads the property at call time, because the helper is
                        // still being constructed when this listener object is created.
                        playListHelper?.let {
                            loadPlaylist(it, cursor, pageSize)
                        }

                    }

                },
                100
            )

    }


    private fun loadPlaylist(
        helper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>,
        cursor: Int,
        pageSize: Int
    ) {

        playerDeviceDataSource.playlist(
            channelNo, cursor, pageSize,

            object : RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>> {
                override fun onSuccess(data: BasePageArrayBean<List<AudioBean>>) {
                    helper.insertData(data)

                    playSizeLiveData.value = data.total
                }

                override fun onFail(exception: BaseException) {
                    helper.rollbackPageOnFail()
                    showToast(exception.message)
                }
            }, cursor > 1
        )
    }
}
