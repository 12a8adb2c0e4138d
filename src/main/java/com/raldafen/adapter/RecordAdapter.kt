package com.raldafen.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.showTopDivider
import com.raldafen.core.model.RecordBean

/**
 * Starts with the base's empty list until data is set.
 */
class RecordAdapter(): BaseRecordAdapter() {

    override fun convert(helper: BaseViewHolder, item: RecordBean) {
        // The base binding runs first, then the top divider is applied.
        super.convert(helper, item)
        showTopDivider(helper,R.id.view_top_divider)
    }

}
