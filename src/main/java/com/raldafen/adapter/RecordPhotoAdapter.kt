/*
 * Shows a record's attached photos as square tiles that report taps on iv_photo as child clicks.
 * The tile size is computed once in the companion object and shared by every instance.
 */
package com.raldafen.adapter

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.screenWidth
import com.raldafen.core.extend.load
import com.raldafen.core.holder.ContextHolder
import com.raldafen.core.model.ClockAttachmentBean

/**
 * 说出来的内容 item 图片
 */
class RecordPhotoAdapter(dataList: MutableList<ClockAttachmentBean>) : BaseQuickAdapter<ClockAttachmentBean, BaseViewHolder>(R.layout.item_record_photo_inner,dataList){

    /**
     * These values are evaluated when the class is first used, so ContextHolder.context must be
     * set by then. Later screen width changes are not picked up. For example, 1080px at density 3
     * gives (1080 - 270) / 3 = 270px tiles.
     */
    companion object{
        val context = ContextHolder.context
        val margin = context.dp2px(7F)
        val otherViewWidth = context.dp2px(90F)
        val photoWidth = (context.screenWidth - otherViewWidth) / 3
    }

    override fun convert(helper: BaseViewHolder, item: ClockAttachmentBean) {
        val photoView = helper.getView<ImageView>(R.id.iv_photo)
        val lp = photoView.layoutParams as ConstraintLayout.LayoutParams
        lp.width = photoWidth
        lp.height = lp.width
        photoView.layoutParams = lp
        // The 7dp right and bottom padding leaves gaps between tiles by shrinking the drawn image,
        // not the square.
        photoView.setPadding(0,0, margin, margin)
        //   加载
        photoView.load(item.attachmentUrl)

        helper.addOnClickListener(R.id.iv_photo)
    }
}
