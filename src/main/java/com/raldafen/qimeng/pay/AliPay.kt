/*
 * Alipay payment option: a PayType built from the number 20, a name string and an icon.
 */
package com.raldafen.qimeng.pay

import com.raldafen.R

class AliPay : PayType(20, "支付宝", R.drawable.icon_alipay)
