/*
 * Shows the photos chosen for a record in a draggable grid of three cells per row. A blank string
 * entry renders an empty cell with no photo and no remove button. A non-blank entry is loaded as
 * an image, and taps on its remove control go to the child-click listener.
 */
package com.raldafen.qimeng.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.qimeng.R
import common.core.lib.ext.dp
import common.core.lib.ext.loadImage
import common.core.lib.ext.screenWidth

class RecordPublishPhotoAdapter(dataList: ObservableArrayList<String>) : BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_record_selected_photo, dataList) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val ivPhoto: ImageView = helper.getView(R.id.iv_bg)
        val context = ivPhoto.context
        ivPhoto.layoutParams.apply {
            // Only the background view is sized, and its width is recomputed on every bind; for a
            // width of 1080 and a reserve of 141, (1080 - 141) / 3f = 313.0, which truncates to
            // 313.
            this as ConstraintLayout.LayoutParams
            // 每行三张图
            width = ((context.screenWidth - context.dp(47f)) / 3f).toInt()
            height = width
            ivPhoto.layoutParams = this

            val imageView = helper.getView<ImageView>(R.id.iv_photo)
            // Both branches set visibility explicitly because cell views are reused for other
            // entries.
            if (item.isBlank()) {
                imageView.visibility = View.GONE
                helper.getView<View>(R.id.iv_remove).visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                imageView.loadImage(item)
                helper.getView<View>(R.id.iv_remove).visibility = View.VISIBLE
                helper.addOnClickListener(R.id.iv_remove)
            }
        }
    }
}
