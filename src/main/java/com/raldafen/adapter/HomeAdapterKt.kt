/*
 * Sizes home album covers by splitting the screen width, less a margin, across grid columns.
 */
@file:JvmName("HomeAdapterKt")

package com.raldafen.adapter

import android.content.Context
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.screenWidth

/**
 * 首页适配器的帮助类
 */

/**
 * 首页专辑头像的宽度计算
 * @param spanCount 绑定的recyclerView 的列数
 * @param reduce    需要缩减的宽度
 */
fun getAlbumAvatarWidth(context: Context, spanCount: Int, reduce: Float = 0f): Int {
	// Example: 1080 px width minus a 60 px margin over 3 columns gives 340; the division truncates
	// and spanCount 0 throws.
	return (context.screenWidth - context.dp2px(reduce)).div(spanCount)
}

/**
 * 首页专辑头像的宽度计算（整型缩减宽度）
 */
fun getAlbumAvatarWidth(context: Context, spanCount: Int, reduce: Int = 0): Int {
	return getAlbumAvatarWidth(context, spanCount, reduce.toFloat())
}
