/*
 * Paged request whose mac defaults to the cache value read at construction.
 */
package com.raldafen.core.model

import com.raldafen.core.cache.DeviceCache

class DevicePlayListReqBean(
    var channelno: Int,
    var mac: String = DeviceCache.defaultDeviceMac
) : BasePageReqBean()
