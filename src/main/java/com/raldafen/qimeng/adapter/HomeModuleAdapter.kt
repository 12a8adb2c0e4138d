/*
 * Renders a home page built from HomeModuleActionBean rows, where each row's type picks one of
 * four layouts: section header, album grid, listening plan card or streamer grid. Album and
 * streamer rows build a fresh inner adapter and grid on every bind. Their item taps, together with
 * whole-row taps on plan cards, are forwarded to the single onClickListener, while header "more"
 * taps go out as child clicks on tv_more. Layouts are registered in init under each HomeModuleType
 * ordinal, the key the multi-item adapter matches against each row's item type.
 */
package com.raldafen.qimeng.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.HomeModuleActionBean
import com.raldafen.core.model.HomeModuleType
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.StreamerInfoBean
import com.raldafen.qimeng.R
import base.common.ui.util.displayImage
import base.common.ui.util.dp2px
import base.common.ui.util.getScreenWidth

// 首页模块化4 种布局 的
class HomeModuleAdapter(data: List<HomeModuleActionBean>) :
    BaseMultiItemQuickAdapter<HomeModuleActionBean, BaseViewHolder>(data) {

    /**
     * Receives album, streamer and plan taps; while it is null those taps are dropped.
     */
    var onClickListener:OnClickListener? = null

    init {
        // Several types share one layout: all four header types use the common header, and both
        // album content types use the common content layout. Any type that falls to else gets no
        // layout registered here.
        for (value in HomeModuleType.values()) {
            when (value) {
                HomeModuleType.TYPE_ALBUM_HEADER_WITHOUT_MORE,
                HomeModuleType.TYPE_ALBUM_HEADER_WITH_MORE,
                HomeModuleType.TYPE_PLAN_HEADER_WITH_MORE,
                HomeModuleType.TYPE_STREAMER_HEADER_WITH_MORE -> {
                    addItemType(value.ordinal, R.layout.item_home_album_common_header)
                }

                HomeModuleType.TYPE_ALBUM_CONTENT_THREE_COLUMN,
                HomeModuleType.TYPE_ALBUM_CONTENT_ONE_LINE -> {
                    addItemType(value.ordinal, R.layout.item_home_album_common_content)
                }

                HomeModuleType.TYPE_PLAN_CONTENT -> {
                    addItemType(value.ordinal, R.layout.item_home_listen_plan_content)
                }

                HomeModuleType.TYPE_STREAMER_CONTENT -> {
                    addItemType(value.ordinal, R.layout.item_home_streamer_content)
                }
                else -> {}
            }
        }

        // Only plan content rows react to a whole-row tap, and only when platBean is present;
        // header, album and streamer rows ignore it.
        this.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
               getItem(position)?.let { item ->
                   when(item.type){
                       // 学习计划的 点击事件
                       HomeModuleType.TYPE_PLAN_CONTENT ->{
                           item.platBean?.let {
                               onClickListener?.onPlanClick(it)
                           }
                       }
                       else ->{}
                   }
               }
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: HomeModuleActionBean) {
        val recyclerView: RecyclerView
        when (item.type) {
            // 无 更多按钮
            HomeModuleType.TYPE_ALBUM_HEADER_WITHOUT_MORE -> {
                // A missing header bean or module name gives an empty title. tv_more is hidden
                // here and shown in the other header branch, because both use the same layout and
                // a recycled row would otherwise keep the last visibility.
                helper.getView<TextView>(R.id.tv_headerTitle)
                    .run {
                        text = item.homeModuleHeaderBean?.moduleName ?: ""
                    }
                helper.getView<TextView>(R.id.tv_more).apply {
                    visibility = View.GONE
                }
            }
            // 有更多按钮
            HomeModuleType.TYPE_ALBUM_HEADER_WITH_MORE,
            HomeModuleType.TYPE_PLAN_HEADER_WITH_MORE,
            HomeModuleType.TYPE_STREAMER_HEADER_WITH_MORE ->{
                helper.getView<TextView>(R.id.tv_headerTitle)
                    .run{
                    text = item.homeModuleHeaderBean?.moduleName ?: ""
                }
                helper.getView<TextView>(R.id.tv_more).apply {
                    visibility = View.VISIBLE
                }
                // The tap on tv_more goes to this adapter's item-child click listener, not to
                // onClickListener.
                helper.addOnClickListener(R.id.tv_more)
            }

            // 专辑 - 三列内容
            HomeModuleType.TYPE_ALBUM_CONTENT_THREE_COLUMN -> {
                // A null album list becomes an empty list, so the grid still gets an adapter.
                val datas = item.albumList ?: arrayListOf()
                val inneradapter = HomeAlbumInnerAdapter(datas)
                inneradapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                       // position is an index into the inner adapter, so it maps straight into
                       // datas.
                       onClickListener?.onAlbumClick(datas[position])
                    }
                })

                recyclerView = helper.getView(R.id.rv_list)
                recyclerView.layoutManager =
                    GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false)
                recyclerView.adapter = inneradapter
            }

            // 专辑 - 单行内容
            HomeModuleType.TYPE_ALBUM_CONTENT_ONE_LINE -> {
                // Click wiring matches the three-column case; only the span count differs.
                val datas =  item.albumList ?: arrayListOf()
                val inneradapter =HomeAlbumInnerAdapter(datas)
                inneradapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        onClickListener?.onAlbumClick(datas[position])
                    }

                })
                recyclerView =  helper.getView(R.id.rv_list)
                recyclerView.adapter = inneradapter
                // Span count is the album count (at least 1) capped at 6: 4 albums give 4 columns, 9 give 6
                // columns over two rows.
                recyclerView.layoutManager = GridLayoutManager(
                        mContext,
                        if (datas.size < 6) maxOf(datas.size, 1) else 6,
                        LinearLayoutManager.VERTICAL,
                        false
                )
            }

            // 收听计划 - 内容
            HomeModuleType.TYPE_PLAN_CONTENT -> {
                // 学习计划的信息使用
                val platBean = item.platBean ?: return

                // The cover is forced square, one third of the screen width less 44 dp. For
                // example, with a 1080 px screen and dp2px returning 132 px, each side is 316 px.
                val imageView = helper.getView<ImageView>(R.id.iv_avatar)
                val context = imageView.context
                val layoutParams = imageView.layoutParams
                val width = (getScreenWidth(context) - dp2px(context, 44)) / 3
                layoutParams.width = width
                layoutParams.height = width;
                imageView.layoutParams = layoutParams

                displayImage(imageView,platBean.planImg)
                // 计划名称
                helper.setText(R.id.tv_planName, platBean.planName)
                // 简介
                helper.setText(R.id.tv_planDesc,platBean.remark)
                // 学习时间
                helper.setText(R.id.tv_planTime,platBean.repeatDayStr)
                // 加入人数
                helper.setText(R.id.tv_planUsers,platBean.joinCount.toString()+"人已加入")
                // 名字底部 tags
                AudioTagHelper.bindPlanTags(helper,platBean)

            }

            // 主播 - 内容
            HomeModuleType.TYPE_STREAMER_CONTENT -> {
                val datas = item.streamerList ?: arrayListOf()
                val adapter = HomeStreamerInnerAdapter(datas)
                adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                       onClickListener?.onStreamerClick(datas[position])
                    }
                })
                recyclerView = helper.getView(R.id.rv_list)
                // Span count follows the streamer count up to 6, with 1 column for an empty list:
                // 3 streamers give 3 columns, and 8 give 6 columns over two rows.
                recyclerView.layoutManager = GridLayoutManager(
                    recyclerView.context,
                    if (datas.size >= 6) 6 else maxOf(datas.size, 1),
                    LinearLayoutManager.VERTICAL,
                    false
                )
                recyclerView.adapter = adapter
            }
            else -> {}
        }
    }

   /**
    * Callbacks for content taps. Album and streamer taps come from the inner grids' item clicks,
    * and plan taps from this adapter's own item click.
    */
   interface OnClickListener{
       fun onAlbumClick(album:AlbumsInfoBean)
       fun onStreamerClick(streamer: StreamerInfoBean)
       fun onPlanClick(plan: PlanDetailBean)
   }
}
