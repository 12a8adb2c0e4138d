/*
 * Immutable clock record with user info and attachments, shown as one item of a multi-type list.
 */
package com.raldafen.core.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RecordBean(val userInfo: RecordUserInfoBean,
                      val clockId: String = "",
                      val clockContent: String?,
                      val createTime: String = "",
                      val clockAttachmentType: Int = 0,
                      val clockAttachmentList: List<ClockAttachmentBean>) : MultiItemEntity {

    /**
     * The attachment type is reused as the list item type.
     */
    override fun getItemType(): Int {
        return clockAttachmentType
    }

}
