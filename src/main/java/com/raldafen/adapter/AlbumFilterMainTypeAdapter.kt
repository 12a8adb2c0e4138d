/*
 * Binds the column of main categories in an album filter. The row at selectedPosition gets a white
 * background, its active icon and a visible marker. All other rows use the plain icon on #F2F2F2,
 * with the marker invisible.
 */
package com.raldafen.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.load
import com.raldafen.core.model.CategoryMainBean

class AlbumFilterMainTypeAdapter : BaseQuickAdapter<CategoryMainBean, BaseViewHolder>(R.layout.item_album_filter_main_type) {

    /**
     * Starts at 0, so the first row is selected. Setting it does not redraw anything, so the old
     * and new positions must be notified before they rebind.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: CategoryMainBean) {
        val isSelected = helper.adapterPosition == selectedPosition
        val tvTypeName = helper.getView<TextView>(R.id.typeName)
        val ivIcon = helper.getView<ImageView>(R.id.iv_tagIcon)
        val llRootLayout = helper.getView<ConstraintLayout>(R.id.ll_rootLayout)
        tvTypeName.text = item.categoryName
        tvTypeName.isSelected = isSelected
        if (isSelected) {
            ivIcon.load(item.iconActivity)
            llRootLayout.setBackgroundColor(0xffffffff.toInt())
        } else {
            ivIcon.load(item.icon)
            llRootLayout.setBackgroundColor(Color.parseColor("#F2F2F2"))
        }
        helper.setVisible(R.id.view_tag, tvTypeName.isSelected)
    }
}
