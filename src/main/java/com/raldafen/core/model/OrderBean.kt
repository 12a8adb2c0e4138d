/*
 * Order request with goods id, numeric goods type and an address that may be null.
 */
package com.raldafen.core.model

data class OrderBean(
    val goodsId: String,
    val goodsType: Int,
    val addrDto: AddressBean?
)
