/*
 * Loads the album category list with one argument-free getService().getAlbumCategory() call
 * through execute. The callback receives a list of CategoryMainBean.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.CategoryMainBean

/**
 * 专辑分类的数据层
 */
class AlbumTypeFilterDataSource (baseViewModel: IBaseViewModelEvent): BaseRemoteDataSource(baseViewModel){

    fun getAlbumCategory(
        responseCallback: RequestCallback<List<CategoryMainBean>>){
        execute(getService().getAlbumCategory(), responseCallback)
    }

}
