/*
 * Binds timer choices into list rows, showing each label and showing the check icon only on the
 * row whose adapter position equals selectedPosition.
 */
package com.raldafen.dialog.player

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R

internal class PlayerTimerAdapter(
    data:List<PlayerTimerOption>,
    val checkedIconRes: Int
) : BaseQuickAdapter<PlayerTimerOption,BaseViewHolder>(R.layout.item_player_timer,data){

    /**
     * Defaults to 0, the first row, and changing it does not redraw anything, so callers must
     * notify the adapter afterwards.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: PlayerTimerOption) {
        helper.setText(R.id.tv_name,item.timeFormat)
        helper.setVisible(R.id.iv_checked, helper.adapterPosition == selectedPosition)
        helper.setImageResource(R.id.iv_checked,checkedIconRes)
    }
}
