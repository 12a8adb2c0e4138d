/*
 * Base for request bodies that must carry a device MAC.
 */
package com.raldafen.core.model

import com.raldafen.core.cache.DeviceCache

open class MacReqBean {
    /**
     * Read from DeviceCache when each instance is constructed, so a later change to the cached
     * default does not update requests already built.
     */
    var mac: String = DeviceCache.defaultDeviceMac
}
