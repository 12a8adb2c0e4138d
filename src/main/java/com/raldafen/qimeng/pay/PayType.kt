/*
 * Describes a payment option by numeric type code, display name and drawable, and builds the lists
 * of options offered to the user.
 */
package com.raldafen.qimeng.pay

import androidx.annotation.DrawableRes

abstract class PayType protected constructor(val type:Int,var name:String,@DrawableRes val avatar:Int){
    companion object {
        const val TYPE_WECHAT_PAY = 10
        const val TYPE_ALI_PAY = 20
        const val TYPE_BALANCE= 30

        fun getPayList() = listOf(WeChatPay(), AliPay(), BalancePay())
        fun getPayListWithoutWallet() = listOf(WeChatPay(), AliPay())
    }


}
