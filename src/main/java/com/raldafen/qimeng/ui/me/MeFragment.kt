/*
 * Shows the user's profile header and a fixed menu list, and sends each tap to another screen.
 * Profile data comes from UserViewModel.userDetail, which initViewModel observes, and goes into
 * setUserInfo. setUserInfo fills the header views and writes the wallet balance into the menu
 * list. onResume asks the view model to refresh, so the header reloads each time the fragment
 * returns to the foreground. Every navigation path first passes checkAccountType, which sends a
 * signed-out user to AccountActivity instead.
 */
package com.raldafen.qimeng.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.HomeSettingsBean
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.viewmodel.UserViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.MeItemAdapter
import com.raldafen.qimeng.config.ConstellationColors
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.device.key.KeyBindSortActivity
import com.raldafen.qimeng.ui.me.wallet.WalletRechargeActivity
import com.raldafen.qimeng.ui.member.MemberCenterActivity
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity
import app.common.core.account.manager.UserManager
import app.common.core.view.loadImage
import app.common.core.view.setDrawableLeft
import app.common.core.view.show
import app.common.core.util.AgeUtils
import app.common.core.util.MathUtils
import java.text.DecimalFormat

class MeFragment : BaseFragment() {

    @BindView(R.id.rv_settingsList)
    lateinit var rv_settingsList: RecyclerView

    @BindView(R.id.iv_avatar)
    lateinit var iv_avatar: ImageView
    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView
    @BindView(R.id.tv_age)
    lateinit var tv_age: TextView
    @BindView(R.id.tv_constellation)
    lateinit var tv_constellation: TextView
    @BindView(R.id.tv_notice)
    lateinit var tv_notice: TextView
    @BindView(R.id.tv_fans)
    lateinit var tv_fans: TextView
    @BindView(R.id.tv_usedTime)
    lateinit var tv_usedTime: TextView
    @BindView(R.id.tv_joinMember)
    lateinit var tv_joinMember: TextView
    /**
     * Assigned only in initViewModel. onResume reads it, so BaseFragment must call initViewModel
     * before the first onResume, or the lateinit access throws.
     */
    private lateinit var userViewModel: UserViewModel

    /**
     * Built at construction from the companion list, which is already filled because the companion
     * initializer runs before any instance exists. The adapter and the click listener therefore
     * index the same list.
     */
    private val settingsAdapter = MeItemAdapter(
            settingsBeanList)
    private val clickListener = object : BaseQuickAdapter.OnItemClickListener {
        // position is used directly as an index into settingsBeanList, which holds because the
        // adapter shows that list in order. A type with no branch does nothing. Each branch is
        // gated by checkAccountType, and context?.let skips navigation when the fragment is
        // detached.
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            // item types are the ones given to the entries of settingsBeanList
            when (settingsBeanList[position].type) {
                170 -> {
                    if (checkAccountType()) {
                        context?.let {
                            WalletRechargeActivity.navTo(it, 20)
                        }
                    }
                }
                40 -> {
                    if (checkAccountType()) {
                        context?.let {
                            // A null user info falls back to an empty uid string.
                            StreamerHomeActivity.navTo(it, UserManager.getUserInfo()?.uid ?: "")
                        }
                    }
                }
                10 -> {
                    if (checkAccountType()) {
                        context?.let {
                            HomeActionActivity.navTo(it, 14)
                        }
                    }
                }
                20 -> {
                    if (checkAccountType()) {
                        context?.let {
                            HomeActionActivity.navTo(it, 17)
                        }
                    }
                }
                30 -> {
                    if (checkAccountType()) {
                        context?.let {
                            HomeActionActivity.navTo(it, 15)
                        }
                    }
                }
                200 -> {
                    if (checkAccountType()) {
                        context?.let {
                            HomeActionActivity.navToStudyPlan(it)
                        }
                    }
                }
                50 -> {
                    if (checkAccountType()) {
                        context?.let {
                            KeyBindSortActivity.sortKey(it)
                        }
                    }
                }
                100 -> {
                    if (checkAccountType()) {
                        context?.let {
                            HomeActionActivity.navTo(it, 16)
                        }
                    }
                }
            }
        }
    }

    /**
     * @return Boolean true 已登陆
     */
    private fun checkAccountType(): Boolean {
        // Opening the login screen is a side effect of the check, so callers only test the result
        // and stop when it is false.
        return if (UserManager.isNotLogin()) {
            startActivity(AccountActivity::class.java)
            false
        } else {
            true
        }
    }

    /**
     * Runs on every userDetail emission and touches the ButterKnife-bound views, so it must not
     * run before onCreateView has bound them.
     */
    private fun setUserInfo(info: UserDetailBean) {
        info.apply {
            iv_avatar.loadImage(headImageUrl)
            // Even when data is present, a signed-out user sees the login prompt instead of the
            // nickname.
            tv_name.text = if (UserManager.isNotLogin()) "立即登录" else nickName
            tv_age.text = AgeUtils.DurationFormat.format(birthday, sex != 0)
            tv_constellation.text = constellation
            tv_notice.text = followCount.toString()
            tv_fans.text = fansCount.toString()
            // listeningLength is divided by 3600, and DecimalFormat("0") prints the quotient with
            // no fraction digits using half-even rounding, so quotients of 1.5 and 2.5 both show
            // as 2h.
            tv_usedTime.text = "${DecimalFormat("0").format(MathUtils.divide(listeningLength, 60.0 * 60))}h"
            // A constellation with no entry in the color map leaves the current left drawable
            // unchanged.
            ConstellationColors.colors[constellation]?.let {
                tv_constellation.setDrawableLeft(it)
            }
            if (UserManager.isVip()) {
                tv_joinMember.show()
                // A null vipInfo shows a remaining length of 0.
                tv_joinMember.text = "会员还剩${vipInfo?.dateLength ?: 0}天"
            } else {
                // This branch does not call show, so the view keeps whatever visibility the layout
                // or an earlier VIP pass gave it.
                tv_joinMember.setDrawableLeft(R.drawable.icon_member_flag)
                tv_joinMember.text = "开通会员"
            }

        }
        // Only the wallet entry, type 170, gets a value here, and notifyDataSetChanged redraws the
        // whole list after the change. If no such entry exists, the block is skipped.
        settingsBeanList.firstOrNull { it.type == 170 }?.run {
            value = UserManager.getBalance()
            settingsAdapter.notifyDataSetChanged()
        }

    }

    override fun initViewModel(): BaseViewModel? {
        userViewModel = getViewModel(this, UserViewModel::class.java)
        // Using the fragment as lifecycle owner means setUserInfo runs only while the fragment is
        // at least started.
        userViewModel.userDetail.observe(this, Observer { setUserInfo(it!!) })
        return userViewModel
    }


    /**
     * ll_notice and ll_fans are bound only as click targets and have no field of their own.
     */
    @OnClick(R.id.tv_joinMember, R.id.iv_avatar, R.id.tv_age, R.id.tv_constellation, R.id.tv_name
            , R.id.ll_notice, R.id.ll_fans)
    fun onClickView(view: View) {
        when (view.id) {
            // These four header views share one destination.
            R.id.iv_avatar, R.id.tv_age, R.id.tv_constellation, R.id.tv_name -> {
                if (checkAccountType()) {
                    context?.let {
                        HomeActionActivity.navToBabyInfo(it)
                    }
                }
            }
            R.id.tv_joinMember -> {
                if (checkAccountType()) {
                    startActivity(MemberCenterActivity::class.java)
                }
            }
            R.id.ll_notice -> {
                if (checkAccountType()) {
                    context?.let {
                        HomeActionActivity.navTo(it, 12)

                    }
                }

            }
            R.id.ll_fans -> {
                if (checkAccountType()) {
                    context?.let {
                        HomeActionActivity.navTo(it, 13)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per instance, before any view exists, because the adapter is a fragment
        // property and survives view recreation.
        settingsAdapter.setOnItemClickListener(clickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_me, container, false)
        // Must run before the next lines, which read the lateinit RecyclerView field.
        localBindView(view)
        rv_settingsList.layoutManager = LinearLayoutManager(context)
        rv_settingsList.adapter = settingsAdapter
        // Turning off nested scrolling lets an enclosing scrolling parent move the list with the
        // rest of the page.
        rv_settingsList.isNestedScrollingEnabled = false
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reloading here keeps the header and balance current after the user returns from the
        // screens opened above.
        userViewModel.refresh()
    }

    companion object {
        /**
         * Because it is held in the companion, this list and any balance written into it are
         * shared by all MeFragment instances for the life of the process.
         */
        private val settingsBeanList = ArrayList<HomeSettingsBean>()

        /**
         * The order of insertion fixes the adapter positions that the click listener indexes. The
         * wallet entry starts at "0.0" until setUserInfo replaces it.
         */
        init {
            settingsBeanList.apply {
                add(HomeSettingsBean(R.drawable.icon_my_collect, "我的收藏", 10))
                add(HomeSettingsBean(R.drawable.icon_my_notice, "我的订阅", 20))
                add(HomeSettingsBean(R.drawable.icon_my_order, "我的订单", 30))
                add(HomeSettingsBean(R.drawable.icon_my_plan, "我的计划", 200))
                add(HomeSettingsBean(R.drawable.icon_my_card, "我的钱包", 170, "0.0"))
                add(HomeSettingsBean(R.drawable.icon_my_homepage, "我的主页", 40).apply { showDivide = true })
                add(HomeSettingsBean(R.drawable.icon_clicksign, "按键绑定", 50))
                add(HomeSettingsBean(R.drawable.icon_set, "设置", 100).apply { showLine = false })
            }

        }

        /**
         * No arguments bundle is attached, so the fragment needs no state from its creator.
         */
        fun newInstance(): MeFragment {
            val fragment = MeFragment()
            return fragment
        }
    }
}
