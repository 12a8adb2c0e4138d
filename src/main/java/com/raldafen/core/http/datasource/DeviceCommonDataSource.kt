/*
 * Reads the default device MAC from DeviceCache to query that device's maximum volume. Sends a new
 * maximum through a VolumeAlterReqBean.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.VolumeAlterReqBean

/**
 * 设备的通用接口，例如：音量管理等，不对设备进行管理
 */
class DeviceCommonDataSource(baseViewModel: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModel) {

    private fun getDefaultDeviceMac() = DeviceCache.defaultDeviceMac

    /**
     * 获取最大音量限制
     */
    fun getMaxVolume(requestCallback: RequestCallback<Int>) {
        // With no default device, the method returns without calling execute, so the callback
        // never fires.
        if (getDefaultDeviceMac().isBlank()) return
        // Colons become hyphens, so a MAC such as "AA:BB:CC" is sent as "AA-BB-CC".
        execute(
            getService().getMaxVolume(getDefaultDeviceMac().replace(":", "-")),
            requestCallback, true
        )
    }

    /**
     * 设置最大音量限制
     */
    fun setMaxVolume(vol: Int, requestCallback: RequestCallback<String>) {
        // The request body holds only vol and a fixed 1; no device MAC is added here.
        execute(getService().setMaxMinVolume(VolumeAlterReqBean(vol, 1)), requestCallback, true)
    }
}
