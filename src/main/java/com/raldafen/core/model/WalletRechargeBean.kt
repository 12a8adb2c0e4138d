/*
 * Recharge option keyed by goods id; equality and hashing use all three fields.
 */
package com.raldafen.core.model

data class WalletRechargeBean(var goodsId: String, var data1: String, var data2: String)
