/*
 * Renders a mixed search result list in which each SearchResultPack's itemType selects both the
 * layout and the binding branch. The adapter maps titles, album rows, audio rows, streamer rows
 * and three kinds of section footer to their layouts. Title and footer rows only show the pack's
 * text. Content rows read the matching nested bean and fill name, counts, image and an optional
 * remark. Each optional view is explicitly shown or hidden on every bind, because view holders are
 * reused across positions.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.load
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.model.SearchResultPack
import com.raldafen.core.utils.TimeFormatHolder

class SearchResultAdapter(data: List<SearchResultPack>)
    : BaseMultiItemQuickAdapter<SearchResultPack, BaseViewHolder>(data) {

    init {
        // title, album, album footer, audio, audio footer, streamer, streamer footer
        addItemType(SearchResultPack.TYPE_TITLE, R.layout.item_search_result_title)
        addItemType(SearchResultPack.TYPE_ALBUM, R.layout.item_album_list)
        addItemType(SearchResultPack.TYPE_ALBUM_FOOTER, R.layout.item_search_result_footer)
        addItemType(SearchResultPack.TYPE_AUDIO, R.layout.item_album_audio)
        addItemType(SearchResultPack.TYPE_AUDIO_FOOTER, R.layout.item_search_result_footer)
        addItemType(SearchResultPack.TYPE_HOST, R.layout.item_streamer)
        addItemType(SearchResultPack.TYPE_HOST_FOOTER, R.layout.item_search_result_footer)
    }

    /**
     * Each branch touches only the view ids that exist in that type's layout.
     */
    override fun convert(helper: BaseViewHolder, item: SearchResultPack) {
        when (item.itemType) {
            SearchResultPack.TYPE_TITLE -> {
                helper.setText(R.id.tv_string, item.text)
            }
            // All three footer types share one layout and bind identically, so they differ only in
            // their type constant.
            SearchResultPack.TYPE_ALBUM_FOOTER, SearchResultPack.TYPE_AUDIO_FOOTER, SearchResultPack.TYPE_HOST_FOOTER -> {
                helper.setText(R.id.tv_string, item.text)
            }

            SearchResultPack.TYPE_ALBUM -> {
                // An album row binds only when albumsInfoBean is non-null; a null bean leaves the
                // reused views as they were.
                item.albumsInfoBean?.let {
                    val mLogo = helper.getView<ImageView>(R.id.iv_logo)
                    mLogo.loadCorner(it.albumImg)
                    helper.setText(R.id.tv_name, it.albumName)
                    helper.setText(R.id.tv_songs, "${it.audioCount}个音频")
                    helper.setText(R.id.tv_play_times, it.playCount.toString())
                    // In BaseViewHolder, setGone with false makes the view GONE and true makes it
                    // VISIBLE, so a blank or null remark hides the line.
                    if (it.remark.isNullOrBlank()) {
                        helper.setGone(R.id.tv_remark, false)
                    } else {
                        helper.setText(R.id.tv_remark, it.remark)
                        helper.setGone(R.id.tv_remark, true)
                    }
                    val mState = helper.getView<TextView>(R.id.tv_state)
                    // An albumType of 2 always shows the pay badge. A type of 3 shows the lock
                    // badge only when lockState is 1. Any other type hides the badge.
                    when (it.albumType) {
                        2 -> {
                            mState.setBackgroundResource(R.drawable.bg_album_state_pay)
                            mState.text = "付费"
                            mState.visibility = View.VISIBLE
                        }
                        3 -> {
                            if (it.lockState == 1) {
                                mState.setBackgroundResource(R.drawable.bg_album_state_lock)
                                mState.text = "锁定"
                                mState.visibility = View.VISIBLE
                            } else {
                                mState.visibility = View.GONE
                            }
                        }
                        else -> {
                            mState.visibility = View.GONE
                        }
                    }
                    val mHasPicBook = helper.getView<TextView>(R.id.tv_hasBook)
                    // A picBook count above zero shows the picture-book marker; zero or a negative
                    // count hides it.
                    if (it.picBook > 0) {
                        mHasPicBook.visibility = View.VISIBLE
                    } else {
                        mHasPicBook.visibility = View.GONE
                    }
                }
            }
            SearchResultPack.TYPE_HOST -> {
                // Streamer rows read their data from hostBoolean and fill the same item_streamer
                // layout that StreamerListAdapter uses, but load the avatar with plain load.
                item.hostBoolean?.let {
                    helper.getView<ImageView>(R.id.iv_streamer).apply {
                        this.load(it.headImageUrl)
                    }
                    helper.setText(R.id.tv_name, it.userName)
                    helper.setText(R.id.tv_albumTotal, "${it.albumCount}个专辑")
                    helper.setText(R.id.tv_audioCount, "${it.audioCount}个音频")
                    helper.setText(R.id.tv_followCount, it.fansCount.toString())
                    if (it.remark.isNullOrBlank()) {
                        helper.setGone(R.id.tv_remark, false)
                    } else {
                        helper.setText(R.id.tv_remark, it.remark)
                        helper.setGone(R.id.tv_remark, true)
                    }
                }
            }
            SearchResultPack.TYPE_AUDIO -> {
                item.audioBean?.let {
                    val mLine = helper.getView<View>(R.id.line)
                    // The divider is hidden only for the final entry of the whole list; with 10
                    // entries, position 9 hides it and positions 0 to 8 show it.
                    mLine.visibility = if (helper.adapterPosition != data.size - 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    val mLogo = helper.getView<ImageView>(R.id.iv_audioLogo)

                    mLogo.loadCorner(it.audioImg)
                    helper.setText(R.id.tv_name, it.audioName)
                    helper.setText(R.id.tv_playCount, it.playCount.toString())
                    // TimeFormatHolder turns audioLength into the displayed duration text.
                    helper.setText(R.id.tv_duration, TimeFormatHolder.formatAudioTime(it.audioLength))
                    // The arrow icon is set on every bind, replacing whatever the shared audio
                    // layout would otherwise show.
                    helper.setImageResource(R.id.iv_more, R.drawable.ic_right_arrow)
                    if (it.remark.isNullOrBlank()) {
                        helper.setGone(R.id.tv_remark, false)
                    } else {
                        helper.setText(R.id.tv_remark, it.remark)
                        helper.setGone(R.id.tv_remark, true)
                    }

                }
            }
        }
    }

}
