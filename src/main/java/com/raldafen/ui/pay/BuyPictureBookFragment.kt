/*
 * Shows one album's goods for purchase. The goods id passed through newInstance is handed to
 * PayViewModel.getGodsInfo, and each bean published on albumGoodsBeanLiveData drives
 * showGoodsInfo, which fills the banner, name, intro, sale count and both prices and reveals the
 * pay bar. The banner is first set from getImageList in onViewCreated and is set again for each
 * bean. The pay button and the top bar's right icon both read the latest bean from the same
 * LiveData and do nothing until one has arrived. Paying opens GoodsPayActivity and closes this
 * screen.
 */
package com.raldafen.ui.pay

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.core.extend.load
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.utils.BigDecimalUtil
import com.raldafen.core.viewmodel.PayViewModel
import com.raldafen.dialog.ShareDialog
import com.raldafen.ui.base.BaseFragment
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder

class BuyPictureBookFragment : BaseFragment() {
    companion object {
        private const val GOODS_ID_KEY = "goodsId"

        /**
         * Stores the id in the arguments Bundle so the goodsId getter can read it back later.
         */
        fun newInstance(goodsId: String): BaseFragment {
            return BuyPictureBookFragment().apply {
                arguments = Bundle().apply { putString(GOODS_ID_KEY, goodsId) }
            }
        }
    }

    @BindView(R.id.bannerView)
    lateinit var bannerView: MZBannerView<String>
    @BindView(R.id.tv_goodsName)
    lateinit var tv_goodsName: TextView
    @BindView(R.id.tv_bookIntro)
    lateinit var tv_bookIntro: TextView
    @BindView(R.id.layout_go_to_pay)
    lateinit var layout_go_to_pay: View
    @BindView(R.id.tv_buyedTotal)
    lateinit var tv_buyedTotal: TextView
    @BindView(R.id.tv_realPrice)
    lateinit var tv_realPrice: TextView
    @BindView(R.id.tv_originPrice)
    lateinit var tv_originPrice: TextView

    /**
     * Read from the arguments on every access; an absent key yields the empty-string default.
     */
    private val goodsId: String get() = getBundleString(GOODS_ID_KEY, "")
    private lateinit var payViModel: PayViewModel

    /**
     * A single holder serves the banner: createView keeps the inflated ImageView so that onBind
     * can load each page's string into it through the load extension.
     */
    private val bannerViewHolder = object : MZViewHolder<String> {
        private var bannerImageView: ImageView? = null
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_banner_img, null)
            bannerImageView = view.findViewById(R.id.iv_banner)
            return view
        }

        override fun onBind(context: Context, position: Int, data: String) {
            bannerImageView?.load(data)
        }
    }

    private val bannerHolderCreator = MZHolderCreator<MZViewHolder<*>> {
        bannerViewHolder
    }

    private fun refreshBanner() {
        bannerView.setPages(payViModel.getImageList(), bannerHolderCreator)
    }

    /**
     * onViewCreated dereferences payViModel, so this must run before it or the lateinit access
     * throws; the observer uses the fragment itself as lifecycle owner.
     */
    override fun initViewModel(): BaseViewModel? {
        payViModel = getViewModel(this, PayViewModel::class.java)

        payViModel.albumGoodsBeanLiveData.observe(this, Observer {
            showGoodsInfo(it)
        })
        return payViModel
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_buy_picture_book, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish("购买绘本")
        payViModel.getGodsInfo(goodsId)

        bannerView.setPages(payViModel.getImageList(), bannerHolderCreator)
        bannerView.start()
    }

    private fun showGoodsInfo(bean: AlbumGoodsBean) {
        refreshBanner()
        tv_goodsName.text = bean.goodsName
        tv_bookIntro.text = bean.goodsIntro
        layout_go_to_pay.visibility = View.VISIBLE
        // Prices are divided by 100 through BigDecimalUtil before they are shown.
        tv_realPrice.text = "限时价${BigDecimalUtil.divide(bean.goodsPrice, 100.0)}元"
        tv_buyedTotal.text = "${bean.buyCount}人已购买"

        val purchasePrice =
                SpannableString("原价${BigDecimalUtil.divide(bean.goodsPurchasePrice, 100.0)}元")
        // Strikes through only the amount: start 2 skips the two-character prefix, and the
        // exclusive end length - 1 leaves out the final character; with a five-character amount
        // the text has 8 characters and indices 2 to 6 are struck.
        purchasePrice.setSpan(
                StrikethroughSpan(),
                2,
                purchasePrice.length - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv_originPrice.text = purchasePrice
    }

    @OnClick(R.id.tv_goToPayAlbum)
    fun onClickView(view: View) {
        // Until a bean has been delivered, the click is ignored.
        val albumGoodsBean = payViModel.albumGoodsBeanLiveData.value ?: return
        when (view.id) {
            R.id.tv_goToPayAlbum -> {
                // Navigation and finishing happen only while the fragment still has a context.
                context?.let {
                    GoodsPayActivity.navTo(it, albumGoodsBean)
                    finishView()
                }
            }
        }
    }

    override fun onRightIconClick() {
        payViModel.albumGoodsBeanLiveData.value?.let {
            showDialog(ShareDialog.newInstance(it))
        }
    }
}
