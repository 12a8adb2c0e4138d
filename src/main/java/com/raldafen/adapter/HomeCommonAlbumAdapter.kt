/*
 * Renders a home module as header and content items: a header shows the module name with a more
 * button, and a content item hosts a nested grid of its albums. Album taps in that grid are
 * forwarded to onAlbumClickListener.
 */
package com.raldafen.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.HomeModulePackBean

/**
 * 用于首页中普通数据样式的展示
 */
class HomeCommonAlbumAdapter :
	BaseMultiItemQuickAdapter<HomeModulePackBean, BaseViewHolder>(arrayListOf()) {

	init {
		//10：标题，20：专辑内容
		addItemType(HomeModulePackBean.TYPE_HEADER, R.layout.item_home_album_common_header)
		addItemType(HomeModulePackBean.TYPE_CONTENT, R.layout.item_home_album_common_content)
	}

	override fun convert(helper: BaseViewHolder, item: HomeModulePackBean) {
		when (item.type) {
			HomeModulePackBean.TYPE_HEADER -> {
				val title = item.homeModuleBeanHeader?.moduleName ?: ""
				helper.setText(R.id.tv_headerTitle, title)
				helper.addOnClickListener(R.id.tv_more)
			}
			HomeModulePackBean.TYPE_CONTENT -> {
				val albums = item.albumInfoList ?: emptyList()
				val size = albums.size
				val rvList = helper.getView<RecyclerView>(com.raldafen.qimeng.R.id.rv_list)
				// Column count is the album count capped at 6 with a minimum of 1: 0 albums gives
				// 1, 4 gives 4, 9 gives 6.
				rvList.layoutManager = object :
					GridLayoutManager(rvList.context, if (size >= 6) 6 else maxOf(size, 1), RecyclerView.VERTICAL, false) {
				}
				// A new nested adapter and layout manager are built on every bind of the item.
				val contentAdapter = HomeAlbumAdapter(albums)
				contentAdapter.setOnItemClickListener { _, _, itemPos ->
					val itemAlbum = contentAdapter.getItem(itemPos)
					// A null item or a null listener drops the tap without effect.
					if (itemAlbum != null) {
						onAlbumClickListener?.onClick(itemAlbum)
					}
				}
				rvList.adapter = contentAdapter
			}
		}
	}

	var onAlbumClickListener: OnAlbumClickListener? = null

	interface OnAlbumClickListener {
		fun onClick(albumsInfoBean: AlbumsInfoBean)
	}

}
