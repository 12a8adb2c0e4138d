/*
 * Mutable payload for publishing a clock record; album and fm ids may be null, and the attachment
 * list defaults to null.
 */
package com.raldafen.core.model

data class RecordPublishBean(var albumId: String?,
                             var fmId: String?,
                             var audioId: String,
                             var clockContent: String,
                             var attachmentType: Int,
                             var attachmentList: List<AttachmentBean>? = null)
