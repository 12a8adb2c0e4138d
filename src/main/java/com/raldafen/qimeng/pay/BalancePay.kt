/*
 * Account-balance payment option: a PayType built from the number 30, a name string and the
 * recharge icon.
 */
package com.raldafen.qimeng.pay

import com.raldafen.R

class BalancePay : PayType(30, "账户余额", R.drawable.icon_recharge)
