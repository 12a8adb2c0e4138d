/*
 * Shows each search string as a single text row in item_search, overwriting the text on every bind
 * so recycled rows never keep stale text.
 */
package com.raldafen.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R

class SearchItemListAdapter(data: List<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_name, item)
    }

}
