/*
 * Immutable attachment record; as a data class it gets value equality, copy and toString.
 */
package com.raldafen.core.model

data class AttachmentBean(
        val attachmentUrl: String,
        val attachmentSize: Long
)
