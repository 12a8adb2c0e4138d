/*
 * Album detail adapter that adds nothing to BaseAlbumAdapter and passes dataList straight to it.
 */
package com.raldafen.adapter

import com.raldafen.core.model.AlbumsInfoBean

class AlbumDetailAdapter(dataList: MutableList<out AlbumsInfoBean>) : BaseAlbumAdapter(dataList)
