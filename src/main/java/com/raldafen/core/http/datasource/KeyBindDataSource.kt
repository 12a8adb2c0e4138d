/*
 * Wraps the button-binding endpoints of `service`: listing buttons, reading one button, binding,
 * replacing, removing or clearing its albums, and reordering buttons. Each method builds its
 * request body, or passes ids straight through, and hands the service call plus the caller's
 * callback to the inherited execute. Nothing is stored between calls, so they need no set order.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.KeyBindBean
import com.raldafen.core.model.KeyBindDetailBean
import com.raldafen.core.model.KeyBindReqBean
import com.raldafen.core.model.KeySortBean
import com.raldafen.core.model.KeySortReqBean
import com.raldafen.core.model.KeyUnBindAlbumReqBean
import com.raldafen.core.model.MacReqBean

import java.util.ArrayList

class KeyBindDataSource(baseViewModel: IBaseViewModelEvent) : BaseRemoteDataSource(baseViewModel) {


    /**
     * 按键绑定列表
     */
    fun getButtonList(responseCallback: RequestCallback<List<KeyBindBean>>) {
        // The request body is a freshly made MacReqBean, and this method sets none of its fields.
        execute(service.getButtonList(MacReqBean()), responseCallback)
    }


    /**
     * 获取按键详情
     */
    fun getButtonInfo(buttonId: String, responseCallback: RequestCallback<KeyBindDetailBean>) {
        execute(
            service.getButtonInfo(buttonId),
            responseCallback
        )
    }


    /**
     * 绑定专辑
     */
    fun bidingAlbum(bean: KeyBindReqBean, responseCallback: RequestCallback<String>) {
        execute(service.bidingAlbum(bean), responseCallback)
    }


    /**
     * 替换专辑
     */
    fun replaceKeyAlbum(bean: KeyBindReqBean, responseCallback: RequestCallback<String>) {
        execute(service.replaceKeyAlbum(bean), responseCallback)
    }


    /**
     * 移除专辑
     */
    fun unBidingAlbum(
        buttonId: String, albumId: String,
        responseCallback: RequestCallback<String>
    ) {
        val bean = KeyUnBindAlbumReqBean()
        bean.buttonId = buttonId
        bean.albumId = albumId
        execute(service.unBidingAlbum(bean), responseCallback)
    }

    /**
     * 取消全部绑定
     */
    fun unbindAllAlbum(
        buttonId: String,
        responseCallback: RequestCallback<String>
    ) {
        // albumId is left unset, which separates this body from the one in unBidingAlbum; the two
        // also go to different endpoints.
        val bean = KeyUnBindAlbumReqBean()
        bean.buttonId = buttonId
        execute(service.unbindAllAlbum(bean), responseCallback)
    }


    /**
     * 更改按键顺序
     */
    fun sortKey(keySortBeans: MutableList<KeySortBean>, responseCallback: RequestCallback<String>) {
        // The list is wrapped as given, so its order is the order sent, and nothing here sorts it.
        execute(service.sortKey(KeySortReqBean(keySortBeans)), responseCallback)
    }
}
