/*
 * Binds home rows of streamers: a header with the module name and a "more" link, or a content row
 * that nests a grid of streamers. Each content bind creates a fresh HomeStreamerInnerAdapter and
 * GridLayoutManager for that row's RecyclerView. Taps on inner items are passed outward through
 * onStreamerClickListener, while header "more" taps go through the outer adapter's child-click
 * registration.
 */
package com.raldafen.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.HomeModulePackBean
import com.raldafen.core.model.StreamerInfoBean

class HomeStreamerAdapter : BaseMultiItemQuickAdapter<HomeModulePackBean, BaseViewHolder>(ArrayList()) {

    /**
     * This is set by the owner; while it is null, streamer taps do nothing.
     */
    var onStreamerClickListener: OnStreamerClickListener? = null

    interface OnStreamerClickListener {
        fun onClick(streamerInfo: StreamerInfoBean)
    }

    init {
        addItemType(HomeModulePackBean.TYPE_HEADER, R.layout.item_home_streamer_header)
        addItemType(HomeModulePackBean.TYPE_CONTENT, R.layout.item_home_streamer_content)
    }

    override fun convert(helper: BaseViewHolder, item: HomeModulePackBean) {
        when (item.type) {
            HomeModulePackBean.TYPE_HEADER -> { // 头单元
                val headerTitle = item.homeModuleBeanHeader?.moduleName ?: ""
                helper.setText(R.id.tv_headerTitle, headerTitle)
                helper.addOnClickListener(R.id.tv_more)
                return
            }
            HomeModulePackBean.TYPE_CONTENT -> { // 子单元
                // A null streamerList becomes an empty list, so the grid shows no items rather
                // than failing.
                val streamerList = item.streamerList ?: ArrayList()
                val innerAdapter = HomeStreamerInnerAdapter(streamerList)
                innerAdapter.onItemClickListener =
                    object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                        ) {
                            // The position belongs to the inner adapter, and the null check skips
                            // a position that yields no item.
                            val streamerInfoBean = innerAdapter.getItem(position)
                            if (streamerInfoBean != null) {
                                onStreamerClickListener?.onClick(streamerInfoBean)
                            }
                        }
                    }
                val rvList = helper.getView<RecyclerView>(com.raldafen.qimeng.R.id.rv_list)
                // The grid is one row of up to six columns, and GridLayoutManager needs at least
                // one span. 4 streamers give 4 spans, 9 give 6 spans over two rows, and 0 gives 1
                // span.
                val spanCount = if (streamerList.size >= 6) 6 else maxOf(streamerList.size, 1)
                rvList.layoutManager = GridLayoutManager(rvList.context, spanCount, RecyclerView.VERTICAL, false)
                rvList.adapter = innerAdapter
            }
        }
    }

}
