/*
 * Mutable data class for one entry: title, business ID, image, type, amount, order number, time.
 */
package com.raldafen.core.model

data class ConsumerDetailsBean(
    var uid: String,
    var title: String,
    var busId: String,
    var imgUrl: String,
    var type: Int,
    var amount: Int,
    var orderNo: String,
    var time: String
)
