/*
 * Holds one address as a data-binding observable; getAddressDetail joins every part with no
 * separator, while getAddressFormat returns province, city and area only when all three are
 * non-blank, so province "A", city "", area "C" gives "".
 */
package com.raldafen.core.model

import androidx.databinding.BaseObservable

class AddressBean : BaseObservable() {
    var isDefault: Int = 0// 0非默认 1默认地址
    var id: String = ""
    var uid: String = ""
    var contactName: String = ""
    var contactPhone: String = ""
    var contactDetail: String = ""
    var province: String = ""
    var city: String = ""
    var area: String = ""
    var street: String = ""
    var orderNo: String? = ""

    /**
     * 地址详情
     */
    fun getAddressDetail(): String = "$province$city$area$street$contactDetail"

    /**
     * 地址列表格式
     */
    fun getAddressFormat(): String =
        if (province.isNotBlank() && city.isNotBlank() && area.isNotBlank()) {
            "$province$city$area"
        } else {
            ""
        }
}
