/*
 * User info for a record; only nickName has no default value.
 */
package com.raldafen.core.model

data class RecordUserInfoBean(
        val uid: String = "",
        val userName: String = "",
        val nickName: String,
        val age: String = "",
        val headImageUrl: String = "")
