/*
 * Holds the device screen's state: bound devices, the default device, bind results and progress
 * log lines, all exposed through observable lists and LiveData. Binding is two requests in
 * sequence. bindDevice asks the data source to check the MAC, and only when that check returns
 * false does it call bindDeviceToServer, which posts CODE_BIND_SUCC on success. Setting a default
 * and unbinding both end in refreshDeviceList, which reloads from the data source and rewrites the
 * cache, the list, its size and the default device together. mergeDevice only edits a list passed
 * in by the caller.
 */
package com.raldafen.core.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.DeviceBindDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.DeviceBean
import com.raldafen.core.model.DeviceScanResultBean

class DeviceViewModel : BaseViewModel() {

    companion object {
        /**
         * Action code posted to actionLiveData after the server accepts a bind; observers compare
         * actionLiveData values against it.
         */
        const val CODE_BIND_SUCC = 10
    }

    private val bindDataSource = DeviceBindDataSource(this)

    /**
     * Replaced wholesale by refreshDeviceList; setDeviceDefault indexes into it, so positions
     * refer to the last loaded order.
     */
    val deviceList = ObservableArrayList<DeviceBean>()

    val deviceSizeLiveData = MutableLiveData<Int>()

    val actionLiveData = MutableLiveData<Int>()

    val defaultDeviceLiveData = MutableLiveData<DeviceBean>()

    val bindDeviceFailedLiveData = MutableLiveData<String>()

    val logLiveData = MutableLiveData<String>()


    /**
     * 将设备绑定到服务器
     * @param mac mac地址
     * @param macName 设备名称
     */
    private fun bindDeviceToServer(mac: String, macName: String, force: Boolean) {
        addLog("开始向后台绑定设备.....")
        // Runs only after checkDevice returned false; force is passed through unchanged from
        // bindDevice, and a failure posts the exception message rather than a fixed text.
        bindDataSource.bindDevice(mac, macName, object : RequestMultiplyCallback<String> {
            override fun onSuccess(data: String?) {
                actionLiveData.value = CODE_BIND_SUCC
                addLog("设备绑定成功 ！！！！")
            }

            override fun onFail(exception: BaseException) {
                addLog("绑定设备时接口报错：$exception ！！！！")
                bindDeviceFailedLiveData.value = exception.message
            }

        }, force)

    }

    /**
     * 校验设备合法性
     */
    fun bindDevice(mac: String, macName: String, force: Boolean) {
        addLog("开始校验设备合法性......")
        bindDataSource.checkDevice(mac, object : RequestMultiplyCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                // A true result is treated as an invalid device: failure is posted and no bind
                // request is made.
                if (data) {
                    addLog("设备不合法，绑定失败 ！！！！")
                    bindDeviceFailedLiveData.value = "绑定失败\n设备不合法"
                } else {
                    addLog("设备合法")
                    bindDeviceToServer(mac, macName, force)
                }
            }

            override fun onFail(exception: BaseException) {
                addLog("设备合法性校验失败： $exception ！！！！")
                bindDeviceFailedLiveData.value = "绑定失败\n设备合法性校验失败： $exception ！！！！"
            }

        }, force)
    }

    /**
     * 把设备列表对比出未绑定过的设备，然后合并
     * @param deviceList 已绑定的设备列表
     * @param scanResultDeviceList 扫描到的设备列表
     */
    fun mergeDevice(
        deviceList: List<DeviceBean>,
        scanResultDeviceList: ObservableArrayList<DeviceScanResultBean>
    ) {
        // Collects, for each bound device, the first scan result whose MAC matches ignoring case;
        // for example bound AA:BB with scanned aa:bb and CC:DD leaves only CC:DD.
        val scanHasList = ArrayList<DeviceScanResultBean>()
        //遍历已绑定的data
        deviceList.forEach { devBean ->
            //搜索是否存在 deviceList中
            val deviceScanResultBean = scanResultDeviceList.firstOrNull {
                it.devMac.equals(devBean.devMac, ignoreCase = true)
            }
            deviceScanResultBean?.let { scanHasList.add(it) }
        }
        val newScanResultList = ArrayList(scanResultDeviceList)
        newScanResultList.removeAll(scanHasList)
        // The caller's observable list is cleared and refilled in place so its observers see the
        // change instead of being handed a new list.
        scanResultDeviceList.clear()
        scanResultDeviceList.addAll(newScanResultList)

    }

    /**
     * 设置设备默认使用，需要刷新列表
     * @param position 位置
     */
    fun setDeviceDefault(position: Int) {

        if (position > -1 && position < deviceList.size) {
            val deviceBean = deviceList[position]
            // State 1 marks the current default, the same test refreshDeviceList uses, so no
            // request is sent for it.
            if (deviceBean.state == 1) return
            bindDataSource.setDeviceDefault(
                deviceBean.devId,
                object : RequestCallback<String> {
                    override fun onSuccess(data: String?) {
                        refreshDeviceList()
                    }
                })
        }
    }

    fun unbindDevice(mac: String) {
        bindDataSource.unbindDevice(mac, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                showToast("已解绑")
                refreshDeviceList()
            }
        })
    }

    fun refreshDeviceList() {

        bindDataSource.getDeviceList(object : RequestCallback<List<DeviceBean>> {

            override fun onSuccess(data: List<DeviceBean>) {

                //绑定默认
                DeviceCache.saveDeviceList(data)

                deviceList.clear()
                deviceList.addAll(data)

                deviceSizeLiveData.value = data.size

                val deviceBean = deviceList.firstOrNull {
                    it.state == 1
                }
                // When no device has state 1, defaultDeviceLiveData keeps its previous value
                // rather than being cleared.
                if (deviceBean != null) {
                    defaultDeviceLiveData.value = deviceBean
                }
            }
        })

    }

    private fun addLog(message: String) {
        // Each call overwrites the value, so an observer that misses a change only sees the latest
        // line.
        logLiveData.value = message
    }

}
