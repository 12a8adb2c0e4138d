/*
 * Immutable pair of goods id and goods type, compared by value.
 */
package com.raldafen.core.model

data class ShareOrderBean(
        val goodsId: String,
        val goodsType: Int
)
