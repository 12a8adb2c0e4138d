/*
 * Shows the membership screen. The cached account decides whether the VIP status panel or the logo
 * appears, and the membership prices appear in a horizontal list. Prices arrive from
 * MemberCenterViewModel through LiveData into a list that the adapter shares. The join button
 * passes the selected price to JoinMemberActivity and closes this screen. A successful payment
 * event from EventBus also closes it.
 */
package com.raldafen.ui.member

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.MemberPriceAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.extend.gone
import com.raldafen.core.extend.visible
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.viewmodel.MemberCenterViewModel
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.pay.JoinMemberActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberCenterActivity : BaseActivity() {

    @BindView(R.id.iv_logo)
    lateinit var iv_logo: ImageView

    @BindView(R.id.rv_memberList)
    lateinit var rv_memberList: RecyclerView


    @BindView(R.id.cl_hasVip)
    lateinit var cl_hasVip: View

    @BindView(R.id.tv_tip3)
    lateinit var tv_tip3: TextView


    @BindView(R.id.tv_joinMember)
    lateinit var tv_joinMember: TextView

    private lateinit var memberCenterViewModel: MemberCenterViewModel

    /**
     * The adapter wraps this same list instance, so the observer must refill it in place;
     * assigning a new list would leave the adapter showing stale data.
     */
    private val memberPrices: MutableList<MemberPriceBean> = mutableListOf()

    private val memberPriceAdapter: MemberPriceAdapter = MemberPriceAdapter(memberPrices)

    private fun initView() {
        localBindView()
        initTopBarFinish("会员中心")

        if (AccountCache.isVip()) {
            iv_logo.gone()
            cl_hasVip.visible()
            val userDetail = AccountCache.userDetail
            // If userDetail or vipInfo is null, the safe calls produce null and the string shows
            // the word "null" in those places.
            tv_tip3.text = "会员还剩${userDetail?.vipInfo?.dateLength}天，将在${userDetail?.vipInfo?.vipEndTime}到期"
            tv_joinMember.text = "立即续期"
        } else {
            iv_logo.visible()
            cl_hasVip.gone()
            tv_joinMember.text = "立即开通"
        }

        // The stored position is the index onClickView reads back. A full refresh is used so the
        // previously selected item also redraws.
        memberPriceAdapter.setOnItemClickListener { adapter, view, position ->
            memberPriceAdapter.selected = position
            memberPriceAdapter.notifyDataSetChanged()
        }

        rv_memberList.adapter = memberPriceAdapter
        rv_memberList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }

    override fun initViewModel(): BaseViewModel? {
        memberCenterViewModel = getViewModel(this, MemberCenterViewModel::class.java)

        memberCenterViewModel.memberPriceLiveData.observe(this, Observer {
            this.memberPrices.clear()
            this.memberPrices.addAll(it)
            memberPriceAdapter.notifyDataSetChanged()
        })
        return memberCenterViewModel
    }

    @OnClick(
        R.id.tv_joinMember
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_joinMember -> {
                val memberPrice =
                    memberPrices.getOrNull(memberPriceAdapter.selected)
                memberPrice?.let {
                    JoinMemberActivity.navTo(this, memberPrice)
                    finishView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_center)
        initView()
        // This is called after initView, so the adapter is already attached when the LiveData
        // delivers prices.
        memberCenterViewModel.getMemberPrice()
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. Any result other than RESULT_SUCCESS
     * leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        if (payResultEvent.result == PayResultEvent.RESULT_SUCCESS) {
            finish()
        }
    }

}
