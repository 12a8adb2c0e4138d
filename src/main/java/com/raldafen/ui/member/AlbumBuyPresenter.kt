/*
 * Fills an album page's purchase area from an AlbumsInfoBean. initView shows or hides a
 * book-purchase entry and picks a state label background and text from albumType. When lockState
 * is 1, it also inflates a panel for that type into goodsLayout. The four views are looked up from
 * the activity once, at construction, so the activity's content layout must already be set. Every
 * action button goes through checkLoggedIn first, which sends visitors to the account screen
 * instead of running the action. Sharing is handed to the AlbumGoodsListener, and payment and
 * member pages are opened directly.
 */
package com.raldafen.ui.member

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.extend.gone
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.utils.BigDecimalUtil
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.device.bind.origin.BindDeviceActivity
import com.raldafen.ui.pay.GoodsPayActivity

class AlbumBuyPresenter(private val activity: AlbumHomeActivity, private val goodsListener: AlbumGoodsListener) {

    /**
     * Container for at most one inflated panel; initView empties it on each call before adding the
     * new one.
     */
    private val goodsLayout: FrameLayout =
        activity.findViewById(R.id.fl_goodsLayout)
    private val albumStateView: TextView =
        activity.findViewById(R.id.tv_state)
    private val goToPayBookView: TextView =
        activity.findViewById(R.id.tv_goToPayBook)
    private val stateHasBookView: TextView =
        activity.findViewById(R.id.tv_stateHasBook)


    @SuppressLint("SetTextI18n")
    fun initView(albumsInfoBean: AlbumsInfoBean) {
        // Only the first goods with goodsType 2 is used; a null goodsList also gives null here and
        // hides both book views.
        val bookGoods = albumsInfoBean.goodsList?.find {
            it.goodsType == 2
        }
        //是否有关联绘本
        if (bookGoods != null) {
            goToPayBookView.visibility = View.VISIBLE
            stateHasBookView.visibility = View.VISIBLE
            // The listener captures this call's bookGoods, so a later initView call replaces it
            // with the newer goodsId.
            goToPayBookView.setOnClickListener {
                if (checkLoggedIn()) {
                    HomeActionActivity.navToBookPicture(activity, bookGoods.goodsId)
                }
            }
        } else {
            goToPayBookView.visibility = View.GONE
            stateHasBookView.visibility = View.GONE
        }

        //是否是锁定状态
        // 1-锁定
        var lockStateView: View? = null
        var stateText = ""
        // Stays 0 when no branch picks a background: types 3 and 33 while unlocked, or any other
        // albumType. A value of 0 hides the state label below.
        var lebgId = 0
        val lockState = albumsInfoBean.lockState
        when (albumsInfoBean.albumType) {
            3 -> { //分享免费听
                if (lockState == 1) {
                    lebgId = R.drawable.bg_album_state_lock
                    stateText = "锁定"

                    // Inflated with attachToRoot false, so it takes goodsLayout's layout params
                    // but is attached only after the old panel is removed at the end.
                    lockStateView = LayoutInflater.from(activity).inflate(
                        R.layout.layout_album_share_to_wechat, goodsLayout, false)
                    lockStateView?.findViewById<ImageView>(R.id.iv_shareToWeChat)
                        ?.setOnClickListener {
                            if (checkLoggedIn()) {
                                goodsListener.shareToWeChat(albumsInfoBean)
                            }
                        }
                }
            }

            33-> {//绑定硬件免费听
                if (lockState == 1) {
                    lebgId = R.drawable.bg_album_state_lock
                    stateText = "锁定"

                    lockStateView = LayoutInflater.from(activity).inflate(
                        R.layout.layout_album_unlock_by_bind_device, goodsLayout, false)
                    lockStateView?.findViewById<ImageView>(R.id.tv_bindDeviceToUnlock)
                        ?.setOnClickListener {
                            if (checkLoggedIn())
                            {
                                BindDeviceActivity.goTo(activity, BindDeviceActivity.ACTION_FINISH, false)
                            }
                        }
                }
            }
            // The paid label is set whether or not the album is locked; only the price panel
            // depends on lockState.
            2 -> { //付费听
                lebgId = R.drawable.bg_album_state_pay
                stateText = "付费"

                if (lockState == 1) {
                    // If there is no goods with goodsType 1, no panel is built even while locked,
                    // and goodsLayout ends up empty.
                    val albumGoods = albumsInfoBean.goodsList?.find {
                        it.goodsType == 1
                    }
                    if (albumGoods != null){
                        if (AccountCache.isVip()){//会员
                            // Prices are stored as integers in hundredths, so vipPrice 1500
                            // divided by 100.0 gives a display value of 15.
                            val vipPrice = BigDecimalUtil.divide(albumGoods.vipPrice, 100.0)
                            // A member whose vip price is zero or below gets no panel, which
                            // leaves goodsLayout empty.
                            if (vipPrice.signum() > 0){
                                lockStateView = LayoutInflater.from(activity).inflate(
                                    R.layout.layout_album_price_hint_with_member, goodsLayout, false)
                                lockStateView?.let {
                                    val realPriceView = it.findViewById<TextView>(R.id.tv_realPrice)
                                    val buyedTotalView = it.findViewById<TextView>(R.id.tv_buyedTotal)
                                    val originPriceView = it.findViewById<TextView>(R.id.tv_originPrice)
                                    val goToPayAlbumView = it.findViewById<TextView>(R.id.tv_goToPayAlbum)
                                    val memberPriceView = it.findViewById<TextView>(R.id.tv_memberPrice)

                                    // A zero purchase price means there is no earlier price to
                                    // compare with, so the struck-through line is hidden and only
                                    // the current price is shown.
                                    if (albumGoods.goodsPurchasePrice == 0) {
                                        originPriceView.gone()
                                        realPriceView.text =
                                            "${BigDecimalUtil.divide(albumGoods.goodsPrice, 100.0)}元"
                                    } else {
                                        val strikethroughText =
                                            SpannableString("原价" + "${BigDecimalUtil.divide(albumGoods.goodsPurchasePrice, 100.0)}" + "元")
                                        // The span starts at index 2, just past the two-character
                                        // prefix, and ends at length - 1, so the trailing unit
                                        // character is not struck through. If the price renders as
                                        // 29.9, the text has 7 characters and indices 2 to 5 are
                                        // struck through.
                                        strikethroughText.setSpan(
                                            StrikethroughSpan(),
                                            2,
                                            strikethroughText.length - 1,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        originPriceView.text = strikethroughText
                                        realPriceView.text =
                                            "限时价" + "${BigDecimalUtil.divide(albumGoods.goodsPrice, 100.0)}" + "元"
                                    }

                                    if (albumGoods.vipPrice > 0) {
                                        memberPriceView.text = "会员价" + "${vipPrice}元"
                                    }
                                    buyedTotalView.text = "${albumGoods.buyCount}人已购买"
                                    // Both price panels open the payment screen with the same
                                    // albumGoods object, and only for logged-in users.
                                    goToPayAlbumView.setOnClickListener {
                                        if (checkLoggedIn()) {
                                            GoodsPayActivity.navTo(activity, albumGoods)
                                        }
                                    }
                                }
                            }
                        } else { //非会员
                            lockStateView = LayoutInflater.from(activity).inflate(
                                R.layout.layout_album_price_hint_without_member, goodsLayout, false)
                            lockStateView?.let {
                                val realPriceView = it.findViewById<TextView>(R.id.tv_realPrice)
                                val buyedTotalView = it.findViewById<TextView>(R.id.tv_buyedTotal)
                                val goToPayAlbumView = it.findViewById<TextView>(R.id.tv_goToPayAlbum)
                                val joinMemberView = it.findViewById<TextView>(R.id.tv_joinMember)

                                realPriceView.text =
                                    "${BigDecimalUtil.divide(albumGoods.goodsPrice, 100.0)}元"
                                buyedTotalView.text = "${albumGoods.buyCount}人已购买"
                                goToPayAlbumView.setOnClickListener {
                                    if (checkLoggedIn()) {
                                        GoodsPayActivity.navTo(activity, albumGoods)
                                    }
                                }

                                // Here the price is divided as a plain Double, so a vipPrice of
                                // 500 shows as 5.0.
                                if (albumGoods.vipPrice == 0) {
                                    joinMemberView.text = "开通会员免费听"
                                } else {
                                    joinMemberView.text =
                                        "开通会员${albumGoods.vipPrice / 100.0}元"
                                }
                                joinMemberView.setOnClickListener {
                                    navToMemberCenter()
                                }
                            }
                        }
                    }
                }
            }
            // The member label appears even when unlocked; the join panel appears only while
            // locked.
            222 -> { //会员免费听
                lebgId = R.drawable.bg_album_state_member
                stateText = "会员"

                if (lockState == 1) {
                    lockStateView = LayoutInflater.from(activity).inflate(
                        R.layout.layout_album_free_listen_by_join_member, goodsLayout, false)
                    lockStateView?.findViewById<TextView>(R.id.tv_joinMember)
                        ?.setOnClickListener {
                            navToMemberCenter()
                        }
                }
            }
        }

        // Visibility depends only on whether a background was chosen, not on stateText.
        if (lebgId > 0) {
            albumStateView.visibility = View.VISIBLE
            albumStateView.setBackgroundResource(lebgId)
            albumStateView.text = stateText
        } else {
            albumStateView.visibility = View.GONE
        }

        //显示锁定对应的视图
        goodsLayout.removeAllViews()
        // Removing before adding means repeated calls replace the panel instead of stacking
        // panels. With no panel, the area is left empty.
        lockStateView?.let {
            goodsLayout.addView(it)
        }
    }


    /**
     * Visitors are sent to AccountActivity and the caller's action is dropped, so they must tap
     * again after logging in. Anyone who is not a visitor passes.
     */
    private fun checkLoggedIn(): Boolean {
        return when {
            AccountCache.isVisitor() -> {
                activity.startActivity(AccountActivity::class.java)
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Used by the non-member price panel and the member-free panel, both behind the same visitor
     * check.
     */
    private fun navToMemberCenter() {
        if (checkLoggedIn()) activity.startActivity(MemberCenterActivity::class.java)
    }
}
