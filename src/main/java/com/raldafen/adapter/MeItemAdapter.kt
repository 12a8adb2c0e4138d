/*
 * Binds each settings row from a HomeSettingsBean: an optional icon, a name, a value text and two
 * separator views that follow the bean's flags. Each visibility is set in both branches because
 * recycled rows would otherwise keep the previous item's state.
 */
package com.raldafen.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.HomeSettingsBean

//设置界面
class MeItemAdapter(dataList: MutableList<HomeSettingsBean>) : BaseQuickAdapter<HomeSettingsBean, BaseViewHolder>(R.layout.item_home_item, dataList) {

    override fun convert(helper: BaseViewHolder, item: HomeSettingsBean) {
        //   设置图标
        if (item.iconId > 0) {
            // Only an iconId above zero is used as a drawable; zero or below hides the view with
            // GONE so it takes no space.
            helper.getView<View>(R.id.iv_icon).visibility = View.VISIBLE
            helper.setImageResource(R.id.iv_icon, item.iconId)
        } else {
            helper.getView<View>(R.id.iv_icon).visibility = View.GONE
        }
        helper.setText(R.id.tv_settings, item.name)
        if (item.isShowDivide) {
            helper.getView<View>(R.id.view_divide).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.view_divide).visibility = View.GONE
        }
        if (item.isShowLine) {
            helper.getView<View>(R.id.view_line).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.view_line).visibility = View.GONE
        }
        helper.setText(R.id.tv_value, item.value)
    }


}
