/*
 * Binds single-layout album cards. Each card is sized from the screen, given margins by its
 * position in data, and filled with the album name, a listener count and the cover image loaded
 * twice, once as a faint background. The margins depend on data.size at bind time.
 */
package com.raldafen.adapter

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.dp2px
import com.raldafen.core.extend.loadAlbumImg
import com.raldafen.core.extend.loadSimpleAlbumImg
import com.raldafen.core.model.HomeAlbumRecommendBean
import java.text.DecimalFormat

class HomeSimpleAlbumAdapter : BaseQuickAdapter<HomeAlbumRecommendBean, BaseViewHolder>(R.layout.item_home_album_simple) {

    override fun convert(helper: BaseViewHolder, item: HomeAlbumRecommendBean) {
        // 容器
        val cardView = helper.getView<CardView>(R.id.cardView)
        val context = cardView.context
        val layoutParams = cardView.layoutParams
        layoutParams.width = getAlbumAvatarWidth(context, 2, 15 * 2 + 8 * 1)
        // The height keeps a 170:69 ratio with the width and is truncated toward zero; a width of
        // 500 gives 500 / 170 * 69 = 202.9, stored as 202.
        layoutParams.height = (layoutParams.width.toDouble() / 170 * 69).toInt()
        cardView.layoutParams = layoutParams
        // The first card gets 15 dp on the left and 7 dp on the right, the last gets 15 dp on the
        // right only, and every other card gets 7 dp on the right. When there is a single item,
        // the first-item branch wins. Each copy is built from the params set just above, so width
        // and height carry over.
        if (helper.adapterPosition == 0) { // 第一项
            val marginLayoutParams = RecyclerView.LayoutParams(cardView.layoutParams)
            marginLayoutParams.setMargins(context.dp2px(15f), 0, context.dp2px(7f), 0)
            cardView.layoutParams = marginLayoutParams
        } else if (helper.adapterPosition == data.size - 1) { // 最后一项
            val marginLayoutParams = RecyclerView.LayoutParams(cardView.layoutParams)
            marginLayoutParams.setMargins(0, 0, context.dp2px(15f), 0)
            cardView.layoutParams = marginLayoutParams
        } else {
            val marginLayoutParams = RecyclerView.LayoutParams(cardView.layoutParams)
            marginLayoutParams.setMargins(0, 0, context.dp2px(7f), 0)
            cardView.layoutParams = marginLayoutParams
        }
        helper.setText(R.id.tv_albumName, item.name)
        val lisCount = item.lisCount
        // Counts above 10000 are shown in units of 10000 with one decimal, so 12345 becomes
        // "1.2w人在听". Exactly 10000 still takes the plain branch.
        val s = if (lisCount > 10000) {
            DecimalFormat("0.0").format(lisCount / 10000.0) + "w人在听"
        } else {
            "${lisCount}人在听"
        }
        helper.setText(R.id.tv_listener, s)
        val iv = helper.getView<ImageView>(R.id.iv_avatar)
        iv.loadAlbumImg(item.coverImg)
        val ivBg = helper.getView<ImageView>(R.id.iv_bg)
        ivBg.loadSimpleAlbumImg(item.coverImg)
        // The background copy of the cover is dimmed to 20% opacity.
        ivBg.alpha = 0.2f
    }
}
