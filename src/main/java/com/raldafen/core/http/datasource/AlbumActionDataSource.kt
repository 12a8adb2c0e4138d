/*
 * Sends album actions through getService() and the inherited execute: collect, uncollect, detail,
 * tag filters, track and search lists, and share. Each callback's type fixes the result type.
 * Paged lists take page and limit from the caller. Some methods also pass a boolean third argument
 * to execute.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AlbumTagListBean
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.SearchAlbumPageArrayBean
import com.raldafen.core.model.SearchAlbumReqBean
import com.raldafen.core.model.ShareOrderBean

class AlbumActionDataSource (baseViewModel: IBaseViewModelEvent): BaseRemoteDataSource(baseViewModel){

    fun collectAlbum(albumId: String,responseCallback: RequestCallback<String>){
        execute(getService().collectAlbum(albumId), responseCallback)
    }

    /**
     * flag goes straight to execute as its third argument, the same slot other methods here call
     * quietly.
     */
    fun getAlbumAudio(albumId: String,page:Int,limit: Int,responseCallback: RequestCallback<BasePageArrayBean<List<AudioBean>>>,
                      flag :Boolean){
        execute(getService().getAlbumAudio(albumId,page,limit), responseCallback,flag)
    }

    fun getAlbumDetail(albumId: String,responseCallback: RequestCallback<AlbumsInfoBean>){
        execute(getService().getAlbumDetail(albumId), responseCallback)
    }

    fun getAlbumFilterTags(categoryTagId: String,responseCallback: RequestCallback<AlbumTagListBean>){
        execute(getService().getAlbumFilterTags(categoryTagId), responseCallback)
    }

    fun getCollectAlbumSimpleList(page: Int,limit: Int,responseCallback: RequestCallback<BasePageArrayBean<List<AlbumsInfoBean>>>,quietly :Boolean){
        execute(getService().getCollectAlbumSimpleList(page,limit), responseCallback,quietly)
    }

    fun unCollectAlbum(albumId: String,responseCallback: RequestCallback<String>){
        execute(getService().unCollectAlbum(albumId), responseCallback)
    }

    /**
     * categoryTagId and tagIds are sent exactly as given, so any joining of several tag ids must
     * already be in the string.
     */
    fun getAlbumAllList(
        categoryTagId: String,
        tagIds:String,
        page: Int,
        limit: Int,
        responseCallback: RequestCallback<SearchAlbumPageArrayBean>) {
        // Fills a SearchAlbumReqBean with the four arguments. The third execute argument is
        // page>1, so page 1 passes false and page 2 or later passes true.
        execute(getService().getAlbumAllList(SearchAlbumReqBean().apply {
            this.categoryTagId = categoryTagId
            this.tagIds = tagIds
            this.page = page
            this.limit = limit
        }), responseCallback,page>1)
    }

    /**
     * goodsId and goodsType are packed unchanged into a ShareOrderBean body.
     */
    fun shareOrder(goodsId:String,goodsType:Int,responseCallback: RequestCallback<String>){
        execute(getService().shareOrder(ShareOrderBean(goodsId,goodsType)), responseCallback)
    }

}
