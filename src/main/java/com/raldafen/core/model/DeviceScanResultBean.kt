package com.raldafen.core.model

/**
 * 扫描设备模型
 */
data class DeviceScanResultBean(
    var devName: String = "",
    var devMac: String = ""
)
