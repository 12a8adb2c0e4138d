/*
 * Passes the album list to BaseAlbumAdapter, with null as its second argument.
 */
package com.raldafen.qimeng.adapter

import com.raldafen.core.model.AlbumsInfoBean

class AlbumDetailAdapter(dataList: List<AlbumsInfoBean>) : BaseAlbumAdapter(dataList, null)
