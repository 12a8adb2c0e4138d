/*
 * Shows the user's profile header and a fixed settings menu, and routes taps to other screens.
 * initViewModel gets a UserViewModel and observes its user detail LiveData. Each onResume asks it
 * to reload, and each UserDetailBean it emits is written into the header views by bindUserDetail,
 * which also copies the cached wallet amount into the wallet row. The menu rows live in one static
 * list that every instance and the adapter share, and a tapped position is looked up in that same
 * list. Every navigation first passes through ensureLoggedIn, which sends visitors to the account
 * screen instead.
 */
package com.raldafen.ui.me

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
import com.raldafen.R
import com.raldafen.adapter.MeItemAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.extend.drawableStart
import com.raldafen.core.extend.load
import com.raldafen.core.extend.removeDrawable
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.HomeSettingsBean
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.utils.BigDecimalUtil
import com.raldafen.core.utils.TimeFormatHolder
import com.raldafen.core.viewmodel.UserViewModel
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.device.key.KeyBindSortActivity
import com.raldafen.ui.me.wallet.WalletRechargeActivity
import com.raldafen.ui.member.MemberCenterActivity
import com.raldafen.ui.streamer.StreamerHomeActivity
import com.raldafen.utils.StringUtils
import java.text.DecimalFormat

class MeFragment : BaseFragment() {

    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView

    @BindView(R.id.tv_age)
    lateinit var tv_age: TextView

    @BindView(R.id.iv_avatar)
    lateinit var iv_avatar: ImageView

    @BindView(R.id.tv_constellation)
    lateinit var tv_constellation: TextView

    @BindView(R.id.rv_settingsList)
    lateinit var rv_settingsList: RecyclerView

    @BindView(R.id.tv_notice)
    lateinit var tv_notice: TextView

    @BindView(R.id.tv_fans)
    lateinit var tv_fans: TextView

    @BindView(R.id.tv_usedTime)
    lateinit var tv_usedTime: TextView

    @BindView(R.id.tv_joinMember)
    lateinit var tv_joinMember: TextView

    /**
     * The adapter is built on the companion's static list, so rows changed in place (such as the
     * wallet value) show up here once notifyDataSetChanged runs.
     */
    private val settingsAdapter = MeItemAdapter(homeSettingsList)

    /**
     * Set in initViewModel; onResume reads it, so initViewModel must have run before the first
     * onResume or the lateinit access throws.
     */
    private lateinit var userViewModel: UserViewModel

    @OnClick(
        R.id.iv_avatar,
        R.id.tv_name,
        R.id.tv_age,
        R.id.tv_constellation,
        R.id.ll_notice,
        R.id.ll_fans,
        R.id.tv_joinMember
    )
    /**
     * The four profile fields share one target. Each branch acts only when ensureLoggedIn returns
     * true, and context?.run skips navigation when the fragment is detached.
     */
    fun onClickView(view: View) { when (view.id) {
        R.id.iv_avatar,
        R.id.tv_name,
        R.id.tv_age,
        R.id.tv_constellation -> {
            if (ensureLoggedIn()) {
                context?.run { HomeActionActivity.navToBabyInfo(this) }
            }
        }
        R.id.ll_notice -> {
            if (ensureLoggedIn()) {
                context?.run { HomeActionActivity.navTo(this, HomeActionActivity.MY_FOLLOW) }
            }
        }
        R.id.ll_fans -> {
            if (ensureLoggedIn()) {
                context?.run { HomeActionActivity.navTo(this, HomeActionActivity.MY_FANS) }
            }
        }
        R.id.tv_joinMember -> {
            if (ensureLoggedIn()) {
                startActivity(MemberCenterActivity::class.java)
            }
        }
        else -> {
        }
    } }

    companion object {

        /**
         * Built once when the class loads and kept for the whole process, so a value written by
         * one fragment instance is still there for the next.
         */
        private val homeSettingsList = mutableListOf<HomeSettingsBean>()

        init {
            homeSettingsList.apply {
                add(HomeSettingsBean(R.drawable.icon_my_collect, "我的收藏", HomeSettingsBean.CODE_COLLECTED))
                add(HomeSettingsBean(R.drawable.icon_my_notice, "我的订阅", HomeSettingsBean.CODE_SUBSCRIBED))
                add(HomeSettingsBean(R.drawable.icon_my_order, "我的订单", HomeSettingsBean.CODE_ORDER))
                // The wallet row starts with a value of "0.0" until bindUserDetail replaces it
                // with the cached, formatted wallet amount.
                add(
                    HomeSettingsBean(
                        R.drawable.icon_my_card,
                        "我的钱包",
                        HomeSettingsBean.CODE_WALLET,
                        "0.0"
                    )
                )

                add(HomeSettingsBean(R.drawable.icon_my_homepage, "我的主页", HomeSettingsBean.CODE_HOME_PAGE).apply {
                    isShowDivide = true
                })
                add(HomeSettingsBean(R.drawable.icon_clicksign, "按键绑定", HomeSettingsBean.CODE_KEY_BIND))

                // The last row turns off isShowLine, while the home-page row above turns on
                // isShowDivide.
                add(HomeSettingsBean(R.drawable.icon_set, "设置", HomeSettingsBean.CODE_SETTINGS).apply {
                    isShowLine = false
                })
            }
        }

        fun newInstance() = MeFragment()
    }

    /**
     * Runs for each emitted user detail and needs the views bound in onCreateView. Visitors see a
     * fixed prompt instead of their nickname, even though the rest of the bean is still shown.
     */
    private fun bindUserDetail(bean: UserDetailBean) {
        iv_avatar.load(bean.headImageUrl)
        tv_name.text = if (AccountCache.isVisitor()) "立即登录" else bean.nickName
        // The second argument is only whether sex is nonzero.
        tv_age.text = TimeFormatHolder.formatBirthday(
            bean.birthday,
            bean.sex != 0
        )
        tv_constellation.text = bean.constellation
        tv_notice.text = bean.followCount.toString()
        tv_fans.text = bean.fansCount.toString()
        // listening length is in seconds, shown in whole hours
        tv_usedTime.text = "${DecimalFormat("0").format(BigDecimalUtil.divide(bean.listeningLength, 3600.0))}h"
        // If the constellation has no entry in the map, no drawable is set here, and whatever the
        // view already had stays.
        StringUtils.CONSTELLATIONS[bean.constellation]?.run { tv_constellation.drawableStart(this) }

        if (AccountCache.isVip()) {
            tv_joinMember.removeDrawable()
            // When vipInfo is null, the remaining days show as 0.
            tv_joinMember.text = "会员还剩${bean.vipInfo?.dateLength ?: 0}天"
        } else {
            tv_joinMember.drawableStart(R.drawable.icon_member_flag)
            tv_joinMember.text = "开通会员"
        }

        // The wallet row is found by its type rather than its index, so its place in the list can
        // change without breaking this.
        homeSettingsList.find { it.type == HomeSettingsBean.CODE_WALLET }?.run {
            value = AccountCache.walletAmountFormat
            settingsAdapter.notifyDataSetChanged()
        }
    }

    // item types are the ones given to HomeSettingsBean in the companion
    private val itemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
            view: View?,
            position: Int
        ) {
            // The position indexes the same list the adapter shows, so the two agree only while
            // that list keeps its order. A type with no branch here does nothing.
            when (homeSettingsList[position].type) {
                HomeSettingsBean.CODE_COLLECTED -> {
                    if (ensureLoggedIn()) {
                        context?.run { HomeActionActivity.navTo(this, HomeActionActivity.MY_COLLECTED) }
                    }
                }
                HomeSettingsBean.CODE_SUBSCRIBED -> {
                    if (ensureLoggedIn()) {
                        context?.run { HomeActionActivity.navTo(this, HomeActionActivity.FM_SUBSCRIBED) }
                    }
                }
                HomeSettingsBean.CODE_ORDER -> {
                    if (ensureLoggedIn()) {
                        context?.run { HomeActionActivity.navTo(this, HomeActionActivity.MY_ORDER) }
                    }
                }
                HomeSettingsBean.CODE_WALLET -> {
                    if (ensureLoggedIn()) {
                        context?.run {
                            WalletRechargeActivity.navTo(
                                this,
                                WalletRechargeActivity.CODE_SHOW_SUCC_VIEW
                            )
                        }
                    }
                }
                HomeSettingsBean.CODE_HOME_PAGE -> {
                    if (ensureLoggedIn()) {
                        context?.run {
                            StreamerHomeActivity.navTo(
                                this,
                                AccountCache.userDetail?.uid ?: ""
                            )
                        }
                    }
                }
                HomeSettingsBean.CODE_KEY_BIND -> {
                    if (ensureLoggedIn()) {
                        context?.run { KeyBindSortActivity.sortKey(this) }
                    }
                }
                HomeSettingsBean.CODE_SETTINGS -> {
                    if (ensureLoggedIn()) {
                        context?.run { HomeActionActivity.navTo(this, HomeActionActivity.MY_SETTINGS) }
                    }
                }
            }
        }
    }

    override fun initViewModel(): BaseViewModel? {
        userViewModel = getViewModel(this, UserViewModel::class.java)
        // Observing with the fragment as lifecycle owner delivers values only while it is started
        // and drops the observer when it is destroyed.
        userViewModel.userDetailLiveData.observe(this, Observer<UserDetailBean> {
            bindUserDetail(it)
        })
        return userViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is attached once per fragment instance, before any view is created.
        settingsAdapter.onItemClickListener = itemClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_me, container, false)
        // Binds the annotated view fields; they must be bound before the RecyclerView setup below
        // and before any user detail is bound.
        localBindView(view)
        rv_settingsList.run {
            layoutManager = LinearLayoutManager(this@MeFragment.context)
            adapter = settingsAdapter
            // Turns off nested scrolling for the settings list.
            isNestedScrollingEnabled = false
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reloads user info each time the screen comes back, so the header and wallet row reflect
        // changes made on other screens.
        userViewModel.getUserInfo()
    }

    /**
     * Returns false after opening AccountActivity for a visitor, so the caller's own navigation is
     * skipped.
     */
    private fun ensureLoggedIn(): Boolean {
        return if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            false
        } else {
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
