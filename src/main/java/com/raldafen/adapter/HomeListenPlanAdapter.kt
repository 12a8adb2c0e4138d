/*
 * Binds a two-type home list where header rows show a module title with a tappable "more" link,
 * and content rows show one listening plan as a square cover with its name, remark, repeat-day
 * text and joined count. Each HomeListenPlanPackBean's itemType selects one of the layouts
 * registered in init, and convert fills only the views of that layout.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.extend.screenWidth
import com.raldafen.core.model.HomeListenPlanPackBean

class HomeListenPlanAdapter : BaseMultiItemQuickAdapter<HomeListenPlanPackBean, BaseViewHolder>(ArrayList()) {

    init {
        addItemType(HomeListenPlanPackBean.TYPE_HEADER, R.layout.item_home_album_common_header)
        addItemType(HomeListenPlanPackBean.TYPE_CONTENT, R.layout.item_home_listen_plan_content)
    }

    override fun convert(helper: BaseViewHolder, item: HomeListenPlanPackBean) {
        when (item.itemType) {
            HomeListenPlanPackBean.TYPE_HEADER -> { // 头单元
                val headerTitle = item.header?.moduleName ?: ""
                helper.setText(R.id.tv_headerTitle, headerTitle)
                // This only registers tv_more as a child-click target; the tap reaches whatever
                // item-child-click listener the owner sets on this adapter.
                helper.addOnClickListener(R.id.tv_more)// 处理点击事件
            }
            HomeListenPlanPackBean.TYPE_CONTENT -> { // 子单元
                // A content row with no plan returns early, so its views keep whatever the
                // recycled row last showed.
                val listenPlan = item.content ?: return
                val iv = helper.getView<ImageView>(R.id.iv_avatar)
                val context = iv.context
                val layoutParams = iv.layoutParams
                // Three covers share the screen width minus 44 dp of gaps, using integer division;
                // with a 1080 px screen and dp2px(44) giving 132, the width is (1080 - 132) / 3 =
                // 316. The height then copies it so the cover stays square.
                layoutParams.width = (context.screenWidth - context.dp2px(15 * 2 + 7 * 2)) / 3
                layoutParams.height = layoutParams.width
                iv.layoutParams = layoutParams
                iv.loadAlbumImg(listenPlan.planImg)
                helper.setText(R.id.tv_planName, listenPlan.planName)
                helper.setText(R.id.tv_planDesc, listenPlan.remark)
                helper.setText(R.id.tv_planTime, listenPlan.repeatDayStr)
                helper.setText(R.id.tv_planUsers, "${listenPlan.joinCount}人已加入")
            }
        }
    }
}
