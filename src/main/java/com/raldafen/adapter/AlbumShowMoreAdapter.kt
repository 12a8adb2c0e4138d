/*
 * Adds a "more" icon to the shared album row binding and registers it for child clicks, so the
 * hosting screen can react per row.
 */
package com.raldafen.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.AlbumsInfoBean

class AlbumShowMoreAdapter(dataList: List<AlbumsInfoBean>) : BaseAlbumAdapter(dataList) {
    override fun convert(helper: BaseViewHolder, item: AlbumsInfoBean) {
        super.convert(helper, item)
        helper.setImageResource(R.id.iv_more, R.drawable.icon_more)
        helper.addOnClickListener(R.id.iv_more)
    }

}
