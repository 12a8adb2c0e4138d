/*
 * Manages a list of addresses and the editing of single addresses; each operation sends a request
 * through AddressDataSource and reacts in its success callback. The observable addressList is the
 * shared state: refreshAddressList replaces its contents from the server, and the delete and
 * default-toggle operations look items up in it by position, so positions must match the list as
 * last loaded. One-off results go out through LiveData: actionLiveData carries ACTION_CREATE_SUCC
 * after a create, and firstAddressLiveData carries the first address or null.
 */
package com.raldafen.core.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AddressDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean

class AddressViewModel : BaseViewModel() {
    companion object {
        /**
         * Value posted to actionLiveData once createAddress succeeds.
         */
        const val ACTION_CREATE_SUCC = 10
    }

    private val addressDataSource =
        AddressDataSource(this)
    /**
     * Observable, so bound views update when refreshAddressList or alterAddressDefault write to
     * it.
     */
    val addressList = ObservableArrayList<AddressBean>()
    val actionLiveData = MutableLiveData<Int>()

    val firstAddressLiveData = MutableLiveData<AddressBean?>()

    /**
     * 修改地址
     *
     * @param addressBean 要修改后的地址
     */
    fun alterAddress(addressBean: AddressBean) {
        addressDataSource.alterAddress(addressBean, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                showToast("已修改")
                pop()
            }
        })
    }

    /**
     * 切换 position 对应地址的默认状态，失败时还原
     */
    fun alterAddressDefault(position: Int) {
        // Flips isDefault before the request is sent: 1 becomes 0 and any other value becomes 1.
        // The same object is set back at position so that the observable list reports the change.
        val bean = addressList[position]
        bean.isDefault = if (bean.isDefault == 1) 0 else 1
        addressList[position] = bean

        // RequestMultiplyCallback lets onFail be handled here. On success the whole list is
        // reloaded so that the other entries reflect the new default.
        addressDataSource.alterAddress(bean, object : RequestMultiplyCallback<String> {
            override fun onSuccess(data: String?) {
                refreshAddressList()
            }

            override fun onFail(exception: BaseException) {
                // Applying the same flip again restores the earlier value when it was 0 or 1, for
                // example 0 to 1 and back to 0.
                bean.isDefault = if (bean.isDefault == 1) 0 else 1
                addressList[position] = bean
            }
        })
    }

    /**
     * 判断地址bean的内容是否填写完毕
     *
     * @param addressActionBean 地址bean
     * @param tip 如果为true不完整会弹提示
     * @return true完整 false 不完整
     */
    fun checkInfo(addressActionBean: AddressBean, tip: Boolean): Boolean {
        // Checks run in a fixed order and stop at the first missing field, so at most one toast is
        // shown. A blank string counts as missing.
        if (addressActionBean.contactName.isNullOrBlank()) {
            if (tip) {
                showToast("请填写收货人")
            }
            return false
        }

        if (addressActionBean.contactPhone.isNullOrBlank()) {
            if (tip) {
                showToast("请填写电话号码")
            }
            return false
        }

        // The region is incomplete if any one of province, city or area is blank.
        if (addressActionBean.province.isNullOrBlank() || addressActionBean.city.isNullOrBlank() || addressActionBean.area.isNullOrBlank()) {
            if (tip) {
                showToast("请填写所在地区")
            }
            return false
        }

        if (addressActionBean.contactDetail.isNullOrBlank()) {
            if (tip) {
                showToast("请填写详细地址")
            }
            return false
        }
        return true
    }

    /**
     * 创建地址
     *
     * @param addressBean 创建地址
     */
    fun createAddress(addressBean: AddressBean) {
        // Validation runs with tips turned on, and nothing is sent when a field is missing.
        if (checkInfo(addressBean, true)) {
            // The street field is overwritten before the request, whatever the caller put there.
            addressBean.street = ""
            addressDataSource.addAddress(addressBean, object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    actionLiveData.value =
                        ACTION_CREATE_SUCC
                }
            })
        }
    }

    /**
     * 删除地址地址
     *
     * @param position 对应position
     */
    fun delAddress(position: Int) {
        // Only the id at position is sent, wrapped as a one-element list.
        val id = addressList[position].id
        addressDataSource.delAddress(arrayListOf(id), object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                showToast("已删除")
                refreshAddressList()
            }
        })
    }

    /**
     * 获取列表中的第一个地址
     */
    fun getFirstAddress() {
        addressDataSource.getAddressList(object : RequestMultiplyCallback<BasePageArrayBean<List<AddressBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<AddressBean>>) {
                // A null list, an empty list and a failed request all publish null, so observers
                // receive a value in every outcome.
                if (data.list.isNullOrEmpty()) {
                    firstAddressLiveData.value = null
                } else {
                    firstAddressLiveData.value = data.list[0]
                }
            }

            override fun onFail(exception: BaseException) {
                firstAddressLiveData.value = null
            }
        })
    }

    /**
     * 刷新地址列表数据
     */
    fun refreshAddressList() {
        addressDataSource.getAddressList(object : RequestCallback<BasePageArrayBean<List<AddressBean>>> {
            override fun onSuccess(data: BasePageArrayBean<List<AddressBean>>) {
                // Clearing and then adding replaces the contents rather than appending to them.
                // The !! requires the response list to be non-null.
                addressList.clear()
                addressList.addAll(data.list!!)
            }
        })
    }
}
