/*
 * Groups the fields of a WeChat payment request into one value.
 */
package com.raldafen.qimeng.pay

data class WeChatPayParameter(
    val appid: String,
    val noncestr: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: Int
)
