package com.raldafen.qimeng.pay

import com.raldafen.R

/**
 * Pay type with code 10, shown as the WeChat wallet.
 */
class WeChatPay : PayType(10, "微信钱包", R.drawable.icon_wechat)
