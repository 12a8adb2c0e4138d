/*
 * Binds album recommendation items into cards with a fixed aspect ratio. On each bind it sizes the
 * card from a computed width, gives the first, last and middle cards different side margins, and
 * fills in the name, a listener-count label and the cover image, shown once sharp and once
 * blurred. The position is read from the holder on every bind, so the margins follow the item's
 * current place in data.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.HomeAlbumRecommendBean
import com.raldafen.qimeng.R
import common.ext.view.util.ViewUtils
import java.text.DecimalFormat

class HomeSimpleAlbumAdapter :
    BaseQuickAdapter<HomeAlbumRecommendBean, BaseViewHolder>(R.layout.item_home_album_simple) {
    override fun convert(helper: BaseViewHolder, item: HomeAlbumRecommendBean) {
        val cardLayout = helper.getView<CardView>(R.id.cardView)
        val context = cardLayout.context
        val layoutParams = cardLayout.layoutParams
        // Width comes from GridWidthCalculator with the arguments 2 and 38, and height keeps the
        // 170:69 ratio, e.g. a 340px width gives (340/170)*69 = 138px.
        layoutParams.width = GridWidthCalculator.calculate(context, 2, 38)
        layoutParams.height =
            ((layoutParams.width / 170.0) * 69).toInt()            //原始是 170*69
        cardLayout.layoutParams = layoutParams

        //设置Margin
        when (helper.adapterPosition) {
            0 -> {//第一个
                // Each branch copies the params just assigned, so the width and height set above
                // carry into the new RecyclerView.LayoutParams, which means the size has to be set
                // before this copy.
                val params = RecyclerView.LayoutParams(cardLayout.layoutParams)
                params.setMargins(
                    ViewUtils.dpToPx(context, 15f),
                    0,
                    ViewUtils.dpToPx(context, 7f),
                    0
                )
                cardLayout.layoutParams = params
            }
            // With a single item, position 0 matches the first branch first, so that card gets
            // 15dp left and 7dp right margins, not the last-item margin.
            data.size - 1 -> {//最后一个
                val params = RecyclerView.LayoutParams(cardLayout.layoutParams)
                params.setMargins(0, 0, ViewUtils.dpToPx(context, 15f), 0)
                cardLayout.layoutParams = params
            }
            else -> {
                val params = RecyclerView.LayoutParams(cardLayout.layoutParams)
                params.setMargins(0, 0, ViewUtils.dpToPx(context, 7f), 0)
                cardLayout.layoutParams = params

            }
        }
        with(helper) {
            setText(R.id.tv_albumName, item.name)
            val listener = item.lisCount
            // Counts above 10000 are shown in units of 10000 with one decimal, e.g. 12345 becomes
            // 1.2345 and prints as "1.2w人在听", while exactly 10000 is not above the threshold and
            // prints as "10000人在听".
            val stringBuilder = if(listener > 10000) {
                val f = listener / 10000.0
                val c = DecimalFormat("0.0")
                c.format(f) + "w人在听"
            }else listener.toString() + "人在听"
            setText(R.id.tv_listener,
                stringBuilder
            )
            ViewUtils.loadImage(getView(R.id.iv_avatar), item.coverImg)
            ViewUtils.loadBlurImage(getView(R.id.iv_bg), item.coverImg)
            // The blurred cover is dimmed to 20% opacity on every bind.
            getView<ImageView>(R.id.iv_bg).alpha = 0.2f
        }
    }
}
