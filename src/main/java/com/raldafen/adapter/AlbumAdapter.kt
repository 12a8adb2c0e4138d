/*
 * Shared badge binder used by several album adapters, including for rows whose layout may lack the
 * badge views. It sets the tv_state badge from albumType and shows tv_hasBook only when picBook is
 * positive.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.model.AlbumsInfoBean

fun bindAlbumClockState(helper: BaseViewHolder, item: AlbumsInfoBean, showShareLock: Boolean = false) {
    // getView may return null when a layout lacks the view, so each block runs only if its view
    // exists. Every branch sets visibility, so a recycled row never keeps another album's badge.
    helper.getView<TextView>(R.id.tv_state)?.let { tvState ->
        when (item.albumType) {
            222 -> {
                tvState.setBackgroundResource(R.drawable.bg_album_state_member)
                tvState.text = "会员"
                tvState.visibility = View.VISIBLE
            }
            2 -> {
                tvState.setBackgroundResource(R.drawable.bg_album_state_pay)
                tvState.text = "付费"
                tvState.visibility = View.VISIBLE
            }
            // Types 3 and 33 show the 锁定 badge only when the caller passes showShareLock and
            // lockState is 1. With the default false they stay hidden.
            3, 33 -> {
                if (showShareLock && item.lockState == 1) {
                    tvState.setBackgroundResource(R.drawable.bg_album_state_lock)
                    tvState.text = "锁定"
                    tvState.visibility = View.VISIBLE
                } else {
                    tvState.visibility = View.GONE
                }
            }
            else -> {
                tvState.visibility = View.GONE
            }
        }
    }

    helper.getView<TextView>(R.id.tv_hasBook)?.let { tvHasBook ->
        if (item.picBook > 0) {
            tvHasBook.visibility = View.VISIBLE
        } else {
            tvHasBook.visibility = View.GONE
        }
    }
}
