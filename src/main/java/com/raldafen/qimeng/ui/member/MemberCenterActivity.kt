/*
 * Shows the member center screen: a header that depends on VIP status and a horizontal list of
 * membership prices. The ViewModel's price LiveData refills one shared list that the adapter also
 * holds. A tap on a price marks it as selected, and the join button passes the selected price to
 * JoinMemberActivity. A PayResultEvent received over EventBus can close the screen. The ViewModel
 * must be assigned in initViewModel before onCreate asks it to fetch prices.
 */
package com.raldafen.qimeng.ui.member

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.common.core.account.store.UserManager
import base.common.core.ext.hide
import base.common.core.ext.show
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.viewmodel.MemberCenterViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.MemberPriceAdapter
import com.raldafen.qimeng.pay.PayResultEvent
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.pay.JoinMemberActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberCenterActivity : BaseActivity() {

    @BindView(R.id.rv_memberList)
    lateinit var rv_memberList: RecyclerView

    @BindView(R.id.tv_tip3)
    lateinit var tv_tip3: TextView

    @BindView(R.id.iv_logo)
    lateinit var iv_logo: ImageView

    @BindView(R.id.tv_joinMember)
    lateinit var tv_joinMember: TextView

    @BindView(R.id.cl_hasVip)
    lateinit var cl_hasVip: View

    private lateinit var memberCenterViewModel: MemberCenterViewModel
    private val memberPriceList = mutableListOf<MemberPriceBean>()
    /**
     * The adapter holds this same list instance, so the observer edits it in place instead of
     * replacing it.
     */
    private val memberAdapter = MemberPriceAdapter(memberPriceList)

    private fun initView() {
        localBindView()
        initTopBarFinish("会员中心")

        // VIP users get the remaining-days text and a renew label, while everyone else sees the
        // logo and an open label.
        if (UserManager.isVip()) {
            iv_logo.hide()
            cl_hasVip.show()
            val bean = UserManager.getUserDetail()
            // If the user detail or vipInfo is null, the template prints the text null in place of
            // the value.
            tv_tip3.text = "会员还剩${bean?.vipInfo?.dateLength}天，将在${bean?.vipInfo?.vipEndTime}到期"
            tv_joinMember.text = "立即续期"
        } else {
            iv_logo.show()
            cl_hasVip.hide()
            tv_joinMember.text = "立即开通"
        }

        memberAdapter.setOnItemClickListener { adapter, view, position ->
            memberAdapter.setSelected(position)
            memberAdapter.notifyDataSetChanged()
        }

        rv_memberList.adapter = memberAdapter
        rv_memberList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun initViewModel(): BaseViewModel? {
        memberCenterViewModel = this.getViewModel(MemberCenterViewModel::class.java)

        // Each emission replaces the whole price list. An empty list clears the screen, and the
        // join button then does nothing.
        memberCenterViewModel.getMemberPriceList().observe(this, Observer {
            memberPriceList.clear()
            memberPriceList.addAll(it)
            memberAdapter.notifyDataSetChanged()
        })

        return memberCenterViewModel
    }


    @OnClick(R.id.tv_joinMember)
    fun onClickView(view: View) {
        if (view.id == R.id.tv_joinMember) {
            // getOrNull skips navigation when the selected position has no price, for example
            // before prices have loaded.
            memberPriceList.getOrNull(memberAdapter.getSelected())?.let {
                JoinMemberActivity.navTo(this, it)
                // This screen closes after handing off, so going back from the join screen does
                // not return here.
                finishView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_center)
        initView()
        // This relies on memberCenterViewModel already being set by initViewModel; otherwise the
        // lateinit access throws.
        memberCenterViewModel.fetchMemberPrices()
        // Paired with unregisterEvent in onDestroy so that onPayResult runs only while this
        // activity exists.
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent) {
        // Only a result of 10 closes the screen; any other value leaves it open.
        if (payResultEvent.result == 10) {
            finish()
        }
    }
}
