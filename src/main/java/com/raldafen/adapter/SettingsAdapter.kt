/*
 * Lists settings entries, each row showing the entry name and, depending on isShowLine, a divider
 * below it.
 */
package com.raldafen.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.HomeSettingsBean

class SettingsAdapter(data: List<HomeSettingsBean>?) :
    BaseQuickAdapter<HomeSettingsBean, BaseViewHolder>(R.layout.item_settings, data) {
    override fun convert(helper: BaseViewHolder, item: HomeSettingsBean) {
        helper.setText(R.id.tv_settings, item.name)
        // Both branches set visibility explicitly, so a reused row that showed a divider hides it
        // again when isShowLine is false.
        if(item.isShowLine){
            helper.getView<View>(R.id.view_line).visibility = View.VISIBLE
        }else{
            helper.getView<View>(R.id.view_line).visibility = View.GONE
        }
    }
}
