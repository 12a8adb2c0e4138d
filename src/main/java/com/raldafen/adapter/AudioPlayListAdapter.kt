/*
 * Renders the playing queue on top of the shared audio row. It hides the more icon, highlights the
 * row whose position equals the player's current index, and shows a trial badge for items with
 * lock state 1.
 */
package com.raldafen.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder

class AudioPlayListAdapter(data: List<AudioBean>) : BaseAlbumAudioAdapter(data) {

    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        super.convert(helper, item)
        val ivMore = helper.getView<View>(R.id.iv_more)
        ivMore.visibility = View.GONE
        // The highlight matches the adapter position against the player's real index. It stays
        // correct only while list positions line up with the player queue, and it changes only
        // when rows are rebound.
        if (helper.adapterPosition == PlayerPresenterHolder.INSTANCE.getRealPlayIndex()) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#0064E6"))
        } else {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#000000"))
        }
        val tvState = helper.getView<TextView>(R.id.tv_state)
        // Only lockState 1 gets the badge and any other value hides it. Both branches set
        // visibility because recycled rows keep their previous state.
        if (item.lockState == 1) {
            tvState.setBackgroundResource(R.drawable.bg_album_state_free_small)
            tvState.text = "试听"
            tvState.visibility = View.VISIBLE
        } else {
            tvState.visibility = View.GONE
        }
    }
}
