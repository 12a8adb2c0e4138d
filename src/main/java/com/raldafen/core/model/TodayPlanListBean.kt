/*
 * One row of the daily plan list. The same class serves as a top bar, header, content or footer
 * row, chosen by an item type set after construction and reported to the multi-type adapter.
 */
package com.raldafen.core.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class TodayPlanListBean : BasePlanInfo(),MultiItemEntity{

    // 顶部日期选择框
    companion object {
        const val TYPE_TOP_BAR = 10
        const val TYPE_HEADER = 20
        const val TYPE_CONTENT = 30
        const val TYPE_FOOTER = 40
    }

    var todayPlanInfo:TodayPlanTimeBean? = null          // 今天的日期

    var audioList: List<AudioBean>? = null               // 有声书列表

    var hasFooter: Boolean = false                 // 这个list里面有无带了footer的数据

    var planAt: String = ""                 // 今天是第多少周
    var planWeek: Int = 0                 // 每周的名称 如：周二
    var audioCount: Int = 0               // 当天的有声书数量

    /**
     * Starts at 0, which matches no companion constant, until setItemType assigns a kind.
     */
    private var itemType: Int = 0

    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    override fun getItemType(): Int {
        return itemType
    }



}
