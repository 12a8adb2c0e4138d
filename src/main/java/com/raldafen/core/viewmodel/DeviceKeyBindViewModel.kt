/*
 * Edits which albums are bound to device buttons, and in what order the buttons are sorted. Each
 * bind, replace, sort or unbind sends one request. On success it reloads the button list into
 * keyBindBeanListLiveData, except bidingAlbumWithFinish, which closes the view instead.
 * keyHasChanged compares an edited list against the last list loaded this way.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyToastCallback
import com.raldafen.core.http.datasource.KeyBindDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.KeyBindBean
import com.raldafen.core.model.KeyBindReqBean
import com.raldafen.core.model.KeySortBean

class DeviceKeyBindViewModel : BaseViewModel() {

    private val keyBindDataSource = KeyBindDataSource(this)
    val keyBindBeanListLiveData = MutableLiveData<List<KeyBindBean>>()
    val actionLiveData = MutableLiveData<Int>()

    /**
     * Uses the replace request, like replaceKeyAlbum, but finishes the view instead of refreshing.
     */
    fun bidingAlbumWithFinish(buttonId: String, albumId: String) {
        keyBindDataSource.replaceKeyAlbum(
            KeyBindReqBean(buttonId, listOf(albumId)),
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("专辑绑定成功")
                    finishView()
                }
            })
    }

    /**
     * Uses the bind request and stays on the view, refreshing the list afterwards.
     */
    fun bidingAlbumWithRefresh(buttonId: String, albumId: String) {
        keyBindDataSource.bidingAlbum(
            KeyBindReqBean(buttonId, listOf(albumId)),
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("专辑绑定成功")
                    getButtonList()
                }
            })
    }

    fun getButtonList() {
        keyBindDataSource.getButtonList(object : RequestCallback<List<KeyBindBean>> {

            override fun onSuccess(data: List<KeyBindBean>) {
                keyBindBeanListLiveData.value = data
            }
        })
    }

    fun keyHasChanged(keyBindBeans: List<KeyBindBean>): Boolean {
        // The lists are compared element by element. Before any list has loaded, the stored value
        // is null, so any passed list counts as changed.
        return keyBindBeans != keyBindBeanListLiveData.value
    }

    fun replaceKeyAlbum(buttonId: String, albumId: String) {
        keyBindDataSource.replaceKeyAlbum(
            KeyBindReqBean(buttonId, listOf(albumId)),
            object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("专辑替换成功")
                    getButtonList()
                }
            })
    }

    /**
     * Builds one sort entry per bean in the order given, copying each button's id and number; the
     * list order is the new key order.
     */
    fun sortKey(keyBindBeanList: List<KeyBindBean>) {
        val sortBeans: MutableList<KeySortBean> = mutableListOf()
        for (bean in keyBindBeanList) {
            val sortBean = KeySortBean()
            sortBean.targetButtonId = bean.buttonId
            sortBean.targetButtonNumber = bean.buttonNum
            sortBeans.add(sortBean)
        }

        keyBindDataSource.sortKey(sortBeans,
            object : RequestMultiplyToastCallback<String> {
                override fun onSuccess(data: String?) {
                    showToast("按键排序成功")
                    getButtonList()
                }

                // Reloading on failure as well puts the shown order back to the server's state
                // after a rejected sort.
                override fun onFail(exception: BaseException) {
                    getButtonList()
                }

            })
    }

    /**
     * All albums on this button are unbound in one request, and then the list is reloaded.
     */
    fun unbindAllAlbum(buttonId: String) {
        keyBindDataSource.unbindAllAlbum(buttonId, object : RequestCallback<String> {
            override fun onSuccess(data: String?) {
                showToast("专辑已解绑")
                getButtonList()
            }
        })
    }
}
