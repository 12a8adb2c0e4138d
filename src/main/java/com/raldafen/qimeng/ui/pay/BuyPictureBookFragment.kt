/*
 * Shows one picture-book goods item for purchase. onViewCreated asks PayViewModel to load the
 * goods for the id in the fragment arguments, and the albumGoods observer registered in
 * initViewModel fills the banner, name, intro, prices and buyer count through showDetail when the
 * data arrives. The share icon and the pay button both read the latest albumGoods value and do
 * nothing until it has been set.
 */
package com.raldafen.qimeng.ui.pay

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.viewmodel.PayViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.widget.banner.BannerViewHolder
import com.raldafen.qimeng.widget.banner.BannerViewHolderCreator
import com.raldafen.qimeng.ui.base.BaseFragment
import com.zhpan.bannerview.BannerViewPager
import common.util.math.number.DoubleUtils

/**
 * 说明：购买绘本界面
 */
class BuyPictureBookFragment : BaseFragment() {
    @BindView(R.id.bannerView)
    lateinit var bannerView: BannerViewPager<String, BannerViewHolder>

    @BindView(R.id.tv_goodsName)
    lateinit var tv_goodsName: TextView

    @BindView(R.id.tv_bookIntro)
    lateinit var tv_bookIntro: TextView

    @BindView(R.id.layout_go_to_pay)
    lateinit var layout_go_to_pay: View

    @BindView(R.id.tv_realPrice)
    lateinit var tv_realPrice: TextView

    @BindView(R.id.tv_buyedTotal)
    lateinit var tv_buyedTotal: TextView

    @BindView(R.id.tv_originPrice)
    lateinit var tv_originPrice: TextView

    /**
     * Assigned only in initViewModel, and every other method reads it, so it must be set before
     * any of them run.
     */
    private lateinit var payViModel: PayViewModel

    companion object {
        private const val GOODS_ID_KEY = "goodsId"

        /**
         * Keeps the id in the arguments bundle so that it survives the fragment being recreated,
         * and goodsId reads it back from there.
         */
        fun newInstance(goodsId: String): BaseFragment {
            val buyPictureBookFragment = BuyPictureBookFragment()
            buyPictureBookFragment.arguments = Bundle().apply { putString(GOODS_ID_KEY, goodsId) }
            return buyPictureBookFragment
        }
    }

    private fun loadBannerData() {
        bannerView.a(payViModel.getBannerUrls())
    }

    private fun showDetail(bean: AlbumGoodsBean) {
        loadBannerData()
        tv_goodsName.text = bean.goodsName
        tv_bookIntro.text = bean.goodsIntro
        layout_go_to_pay.visibility = View.VISIBLE
        // The stored price is divided by 100.0 through DoubleUtils.divide before it is shown, and
        // the purchase price below is handled the same way.
        tv_realPrice.text = "限时价" + DoubleUtils.divide(bean.goodsPrice, 100.0) + "元"
        tv_buyedTotal.text = bean.buyCount.toString() + "人已购买"

        val spannableString = SpannableString("原价" + DoubleUtils.divide(bean.goodsPurchasePrice, 100.0) + "元")
        val strikethroughSpan = StrikethroughSpan()
        // The span starts at index 2 to skip the two-character prefix and ends at length - 1 to
        // leave out the trailing unit character. For a quotient printed as 39.9, the string has 7
        // characters, so the span covers indices 2 to 6, the number only.
        spannableString.setSpan(strikethroughSpan, 2, spannableString.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_originPrice.text = spannableString
    }

    /**
     * Reads from the arguments on every access and uses the given default when the key is absent.
     */
    private val goodsId get() = getBundleString(GOODS_ID_KEY, "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_picture_book, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish("购买绘本")
        showRightIcon(R.drawable.ic_gray_share)
        // The loaded goods come back through the albumGoods observer, not as a return value.
        payViModel.loadGoods(goodsId)

        val banner = bannerView.a(BannerViewHolderCreator())
        banner.a(payViModel.getBannerUrls())

    }

    override fun onResume() {
        super.onResume()
        bannerView.c()
    }

    override fun onStop() {
        super.onStop()
        bannerView.d()
    }


    override fun initViewModel(): BaseViewModel? {
        payViModel = getViewModel(this, PayViewModel::class.java)
            .apply {
                // The observer is bound to this fragment's lifecycle, so showDetail runs only for
                // updates delivered while the fragment is active.
                albumGoods.observe(this@BuyPictureBookFragment, Observer { showDetail(it) })
            }
        return payViModel
    }

    override fun onRightIconClick() {
        // Stays a no-op until goods have loaded.
        payViModel.albumGoods.value?.let {
            showDialog(ShareDialog.factory.fromAlbumGoods(it))
        }
    }

    @OnClick(R.id.tv_goToPayAlbum)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_goToPayAlbum -> {
                // Navigates only when both the loaded goods and a context are available.
                payViModel.albumGoods.value?.let { bean ->
                    context?.let {
                        GoodsPayActivity.navTo(it, bean, 40)
                        finishView()
                    }
                }
            }
        }
    }

}
