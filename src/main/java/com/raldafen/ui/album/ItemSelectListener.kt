/*
 * Toggles the selection of a tapped audio in AlbumAudioActionFragment, redraws the adapter and
 * refreshes the fragment's counter.
 */
package com.raldafen.ui.album

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.adapter.AlbumAudioActionAdapter

internal class ItemSelectListener(private val audioAdapter: AlbumAudioActionAdapter, private val fragment: AlbumAudioActionFragment) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes the view model's list, so the adapter's rows must match that list in
        // order.
        fragment.getAudios()[position].isSelect = !fragment.getAudios()[position].isSelect
        audioAdapter.notifyDataSetChanged()
        fragment.showSelectedCount(fragment.countSelected())
    }
}
