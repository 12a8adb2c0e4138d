package com.raldafen.core.model

/**
 *
 *    wifi 连接的Bean
 */

class WifiInfoBean(var wifiName:String, var wifiPwd: String)
