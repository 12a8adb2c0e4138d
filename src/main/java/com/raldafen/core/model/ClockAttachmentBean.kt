/*
 * Immutable attachment record: size, type code, URL, creation time and object ID.
 */
package com.raldafen.core.model

data class ClockAttachmentBean(
        val attachmentSize: Long,
        val attachmentType: Int,
        val attachmentUrl: String,
        val createTime: Long,
        val id: String,
        val objId: String
)
