/*
 * Renders a mixed search result list from SearchResultPack items, choosing a layout by each item's
 * numeric type: 10 is a title row, 20 an album, 40 an audio and 60 a streamer, while 30, 50 and 70
 * share the footer layout. The registry in init and the when in convert must stay in step. A type
 * without a registered layout has nothing to inflate, and a type without a branch is left unbound.
 * Text rows read item.text, and the other rows read the matching bean on the pack.
 */
package com.raldafen.qimeng.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.SearchResultPack
import com.raldafen.qimeng.R
import common.core.lib.ext.loadImage
import common.core.lib.ext.loadImageCrop
import common.core.lib.util.AgeUtils

class SearchResultAdapter(data: List<SearchResultPack>) : BaseMultiItemQuickAdapter<SearchResultPack, BaseViewHolder>(data) {
    init {
        addItemType(10, R.layout.item_search_result_title)
        addItemType(20, R.layout.item_album_list)
        addItemType(30, R.layout.item_search_result_footer)
        addItemType(40, R.layout.item_album_audio)
        addItemType(50, R.layout.item_search_result_footer)
        addItemType(60, R.layout.item_streamer)
        addItemType(70, R.layout.item_search_result_footer)
    }

    override fun convert(helper: BaseViewHolder, item: SearchResultPack) {
        val type = item.itemType
        // Types 20, 40 and 60 bind only when their bean is non-null; otherwise the row keeps
        // whatever the reused view last showed.
        when (type) {
            10 -> with(helper) {
                setText(R.id.tv_string, item.text)
            }
            20 -> {
                val albumsInfoBean = item.albumsInfoBean
                if (albumsInfoBean != null)
                    with(helper) {
                        getView<ImageView>(R.id.iv_logo).loadImageCrop(albumsInfoBean.albumImg)
                        setText(R.id.tv_name, albumsInfoBean.albumName)
                        // Counts get a fixed suffix, so an audioCount of 8 is shown as "8个音频".
                        setText(R.id.tv_songs, "${albumsInfoBean.audioCount}个音频")
                        setText(R.id.tv_play_times, albumsInfoBean.playCount.toString())
                        with(albumsInfoBean.remark) {
                            if (isNullOrBlank()) {
                                // In this holder setGone(id, false) makes the view GONE and
                                // setGone(id, true) shows it, so a null or blank remark removes
                                // the remark line and its space.
                                setGone(R.id.tv_remark, false)
                            } else {
                                setText(R.id.tv_remark, albumsInfoBean.remark)
                                setGone(R.id.tv_remark, true)
                            }
                        }
                        AudioTagHelper.bindTags(this, albumsInfoBean)
                    }
            }
            40 -> {
                val audioBean = item.audioBean
                if (audioBean != null) {
                    with(helper) {
                        val line = getView<View>(R.id.line)
                        // 最后一项隐藏分割线
                        line.visibility = if (adapterPosition == data.size - 1) View.GONE else View.VISIBLE
                        val audioLogo = getView<ImageView>(R.id.iv_audioLogo)
                        audioLogo.loadImageCrop(audioBean.audioImg)
                        setText(R.id.tv_name, audioBean.audioName)
                        setText(R.id.tv_playCount, audioBean.playCount.toString())
                        setText(R.id.tv_duration, AgeUtils.DurationFormat.format(audioBean.audioLength))
                        setImageResource(R.id.iv_more, R.drawable.ic_right_arrow)
                        with(audioBean.remark) {
                            if (isNullOrBlank()) {
                                setGone(R.id.tv_remark, false)
                            } else {
                                setText(R.id.tv_remark, audioBean.remark)
                                setGone(R.id.tv_remark, true)
                            }
                        }
                        AudioTagHelper.bindTags(this, audioBean)
                    }
                }
            }
            // Types 30, 50 and 70 all set only the footer text.
            30, 50 -> with(helper) {
                setText(R.id.tv_string, item.text)
            }
            60 -> {
                // The streamer bean is read from hostBoolean, and its remark is tested with
                // isBlank rather than isNullOrBlank.
                val hostBean = item.hostBoolean
                if (hostBean != null)
                    with(helper) {
                        val iv = getView<ImageView>(R.id.iv_streamer)
                        iv.loadImage(hostBean.headImageUrl)
                        setText(R.id.tv_name, hostBean.userName)
                        setText(R.id.tv_albumTotal, "${hostBean.albumCount}个专辑")
                        setText(R.id.tv_audioCount, "${hostBean.audioCount}个音频")
                        setText(R.id.tv_followCount, hostBean.fansCount.toString())
                        with(hostBean.remark) {
                            if (isBlank()) {
                                setGone(R.id.tv_remark, false)
                            } else {
                                setText(R.id.tv_remark, hostBean.remark)
                                setGone(R.id.tv_remark, true)
                            }
                        }
                    }
            }
            70 -> with(helper) {
                setText(R.id.tv_string, item.text)
            }
        }
    }
}
