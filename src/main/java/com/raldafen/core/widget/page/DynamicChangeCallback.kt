/*
 * Forwards each change of an ObservableList to a RecyclerView adapter. Changes, inserts and
 * removals go to the matching notifyItemRange call, so only those rows rebind.
 */
package com.raldafen.core.widget.page

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the adapter of every change of the observable list that it shows.
 */
class DynamicChangeCallback<T : ObservableList<*>>(private val adapter: RecyclerView.Adapter<*>) :
    ObservableList.OnListChangedCallback<T>() {

    override fun onChanged(sender: T) = adapter.notifyDataSetChanged()

    override fun onItemRangeChanged(sender: T, positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeChanged(positionStart, itemCount)

    override fun onItemRangeInserted(sender: T, positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeInserted(positionStart, itemCount)

    /**
     * A moved range becomes a full refresh, because the adapter can only report a move of a single
     * item.
     */
    override fun onItemRangeMoved(sender: T, fromPosition: Int, toPosition: Int, itemCount: Int) =
        adapter.notifyDataSetChanged()

    override fun onItemRangeRemoved(sender: T, positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeRemoved(positionStart, itemCount)
}
