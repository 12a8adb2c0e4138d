/*
 * Binds each attachment of a record into a square image cell whose side is a third of the screen
 * width left after a fixed reserve, loads the attachment URL into it and reports taps on the image
 * through the adapter's child-click listener.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.ClockAttachmentBean
import com.raldafen.qimeng.R
import common.core.lib.app.context.AppContextHolder
import common.core.lib.ext.dp
import common.core.lib.ext.loadImage
import common.core.lib.ext.screenWidth

class RecordPhotoAdapter(dataList: List<ClockAttachmentBean>) : BaseQuickAdapter<ClockAttachmentBean, BaseViewHolder>(R.layout.item_record_photo_inner, dataList) {
    companion object {
        /**
         * These values are computed once, when the companion is first used, so a later change of
         * screen width does not resize the cells.
         */
        val application = AppContextHolder.getApplication()
        val paddingPx = application.dp(7f)
        /**
         * The division below is integer division, so a screen width of 1080 and a reserve of 270
         * give cells of 270, and any remainder is dropped.
         */
        val reservedWidthPx = application.dp(90f)
        // 剩余宽度三等分
        val itemWidthPx = (application.screenWidth - reservedWidthPx) / 3
    }

    override fun convert(helper: BaseViewHolder, item: ClockAttachmentBean) {
        val ivPhoto = helper.getView<ImageView>(R.id.iv_photo)
        (ivPhoto.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = itemWidthPx
            height = width
            ivPhoto.layoutParams = this
            ivPhoto.setPadding(0, 0, paddingPx, paddingPx)
            ivPhoto.loadImage(item.attachmentUrl)
            helper.addOnClickListener(R.id.iv_photo)
        }
    }
}
