/*
 * Turns a loaded streamer profile and follow state into display strings. Each profile getter
 * returns an empty string while no profile is loaded.
 */
package com.raldafen.core.viewmodel

import com.raldafen.core.model.StreamerInfoBean

class StreamerPresenter {

    var streamerInfoBean: StreamerInfoBean? = null
    /**
     * A value of 1 means followed, and any other value counts as not followed.
     */
    var followState = 0

    fun getCoverImageUrl(): String {
        var coverImageStr = streamerInfoBean?.coverImg ?: ""

        // Falls back to the head image when the cover is missing or blank, e.g. a blank coverImg
        // with headImg set returns headImg.
        if (coverImageStr.isNullOrBlank()) {
            coverImageStr = streamerInfoBean?.headImg ?: ""
        }
        return coverImageStr
    }

    fun getFansCount(): String {
        return streamerInfoBean?.let { it.fansCount.toString() + "粉丝" } ?: ""
    }

    fun getFollowHint(): String {
        return if(isFollow()) "已关注" else "加入关注"
    }

    fun getNickName(): String {
        return streamerInfoBean?.userName ?: ""
    }

    fun getStreamerIntro(): String {
        return streamerInfoBean?.userIntro ?: ""
    }

    fun isFollow(): Boolean {
        return followState == 1
    }
}
