/*
 * Binds settings entries into rows made of an icon, a name, a value and two optional separators.
 * Each of these views gets its visibility from the item on every bind, so a recycled row never
 * keeps the previous item's icon or separator state.
 */
package com.raldafen.qimeng.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.HomeSettingsBean
import com.raldafen.qimeng.R

class MeItemAdapter(dataList: List<HomeSettingsBean>) : BaseQuickAdapter<HomeSettingsBean, BaseViewHolder>(
    R.layout.item_home_item, dataList) {
    override fun convert(helper: BaseViewHolder, item: HomeSettingsBean) {
        with(helper){
            when{
                // A positive iconId is set as the image resource and shown, while zero or a
                // negative id removes the icon with GONE.
                item.iconId > 0 -> {
                    getView<View>(R.id.iv_icon).visibility = View.VISIBLE
                    setImageResource(R.id.iv_icon, item.iconId)
                }
                else -> getView<View>(R.id.iv_icon).visibility = View.GONE
            }
            setText(R.id.tv_settings, item.name)
            if (item.isShowDivide) getView<View>(R.id.view_divide).visibility = View.VISIBLE else
                getView<View>(R.id.view_divide).visibility = View.GONE
            if (item.isShowLine) getView<View>(R.id.view_line).visibility = View.VISIBLE else
                getView<View>(R.id.view_line).visibility = View.GONE
            setText(R.id.tv_value, item.value)
        }
    }
}
