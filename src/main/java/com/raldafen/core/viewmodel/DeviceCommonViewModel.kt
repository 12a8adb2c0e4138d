/*
 * Reads and sets the bound device's maximum volume. Setting converts slider progress to a volume,
 * then reads the value back so maxVolumeLiveData and DeviceCache.maxVolume both hold the server's
 * value.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.DeviceCommonDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel

class DeviceCommonViewModel : BaseViewModel() {

    private val deviceCommonDataSource = DeviceCommonDataSource(this)

    val maxVolumeLiveData = MutableLiveData<Int>()

    fun getMaxVolume() {
        deviceCommonDataSource.getMaxVolume(object : RequestMultiplyCallback<Int> {
            override fun onSuccess(data: Int) {
                maxVolumeLiveData.value = data
                DeviceCache.maxVolume = data
            }

            // On failure, both the LiveData and the cache keep their previous values.
            override fun onFail(exception: BaseException) {
            }

        })
    }

    fun setMaxVolume(progress: Int) {
        // Without a default device, no request is sent.
        if (DeviceCache.defaultDevice == null) {
            showToast("当前没有绑定设备")
            return
        }
        // Progress is scaled by five; for example, progress 12 sends volume 60.
        val volume = progress * 5
        deviceCommonDataSource.setMaxVolume(volume, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                getMaxVolume()
            }
        })
    }
}
