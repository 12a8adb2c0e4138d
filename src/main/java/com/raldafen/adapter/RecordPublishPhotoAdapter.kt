/*
 * Binds a draggable grid of selected photo paths to square cells, three per row. Each bind first
 * sizes the background cell from the screen width, then either shows the photo with its remove
 * icon or, for a blank path, hides both so only the empty cell remains. Taps on the remove icon
 * reach the owner through the base adapter's item-child click listener.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.screenWidth
import com.raldafen.core.extend.load
import kotlin.text.isBlank

class RecordPublishPhotoAdapter(dataList: ObservableArrayList<String>)
    : BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_record_selected_photo, dataList) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<ImageView>(R.id.iv_bg).apply {
            val mContext = this.context
            val mParams = layoutParams as ConstraintLayout.LayoutParams
            // Three columns share the screen width minus 47dp of spacing; for example, a 1080px
            // screen at density 3 gives (1080 - 141) / 3 = 313px per cell.
            mParams.width = ((mContext.screenWidth - mContext.dp2px(47f)) / 3f).toInt()
            mParams.height = mParams.width
            // Reassigning the mutated params object makes the view pick up the new size.
            layoutParams = mParams
        }

        helper.getView<ImageView>(R.id.iv_photo).apply {
            if (item.isBlank()) {
                this.visibility = View.GONE
                helper.getView<View>(R.id.iv_remove).visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                this.load(item)
                helper.getView<View>(R.id.iv_remove).visibility = View.VISIBLE
                // Registering the child click lets the owner react to taps on the remove icon for
                // this position.
                helper.addOnClickListener(R.id.iv_remove)
            }
        }
    }

}
