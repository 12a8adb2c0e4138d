/*
 * Base device request; mac and uid default to cache values read for each new instance.
 */
package com.raldafen.core.model

import com.raldafen.core.cache.AccountCache
import com.raldafen.core.cache.DeviceCache

open class DevicePlayerReqBean(
    /**
     * 设备mac
     */
    var mac: String = DeviceCache.defaultDeviceMac,
    var uid: String = AccountCache.userId
)
