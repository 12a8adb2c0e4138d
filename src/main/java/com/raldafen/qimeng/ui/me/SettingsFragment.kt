/*
 * Builds the settings screen: a fixed list of rows shown through SettingsAdapter, a logout button
 * and a version label. A tap on a row reads that row's type code from the shared list at the
 * tapped position, then either pushes a fragment with start or opens an activity. Most rows first
 * pass checkAccountType, which blocks the row for a guest; among the listed rows, only types 180
 * and 210 skip it. Each time the fragment becomes visible, it asks DeviceCommonViewModel to
 * refresh, so initViewModel must have run before onSupportVisible.
 */
package com.raldafen.qimeng.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.HomeSettingsBean
import com.raldafen.core.viewmodel.DeviceCommonViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.SettingsAdapter
import com.raldafen.qimeng.handler.ActivityHandler
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.account.ResetPasswordFragment
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.device.bind.origin.BindDeviceActivity
import com.raldafen.qimeng.ui.log.LogActivity
import com.raldafen.qimeng.ui.me.address.AddressFragment
import app.common.data.user.account.UserManager

class SettingsFragment : BaseFragment() {

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }

        /**
         * The list lives in the companion, so the init block fills it once per class load and
         * every instance shares it. Its order is the adapter's position order, which the click
         * listener relies on, so 210 sits at position 5 and 180 at position 6 rather than in code
         * order.
         */
        private val settingsBeanList = ArrayList<HomeSettingsBean>()
        init {
            settingsBeanList.add(HomeSettingsBean("宝宝信息", 110))
            settingsBeanList.add(HomeSettingsBean("收货信息", 120))
            settingsBeanList.add(HomeSettingsBean("修改密码", 130))
            settingsBeanList.add(HomeSettingsBean("重新配网", 140))
            settingsBeanList.add(HomeSettingsBean("最大音量", 150))
            settingsBeanList.add(HomeSettingsBean("播放内核", 210))
            settingsBeanList.add(HomeSettingsBean("联系我们", 180))
        }
    }

    private lateinit var deviceCommonViewModel: DeviceCommonViewModel

    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    @BindView(R.id.tv_version)
    lateinit var tv_version: TextView

    /**
     * Maps the tapped position i to a row through settingsBeanList, not through the adapter
     * argument. For example, i = 5 gives type 210 and opens SwitchPlayerCodeActivity with no
     * account check. A code with no matching branch does nothing.
     */
    private val clickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
            when (settingsBeanList[i].type) {
                110 -> {
                    if (checkAccountType()) {
                        context?.let {
                            HomeActionActivity.navToBabyInfo(it)
                        }
                    }
                }
                120 -> {
                    if (checkAccountType()) {
                        start(AddressFragment.newInstance())
                    }
                }
                130 -> {
                    if (checkAccountType()) {
                        start(ResetPasswordFragment.newInstance())
                    }
                }
                140 -> {
                    if (checkAccountType()) {
                        // context?.let skips the navigation when the fragment currently has no
                        // context.
                        context?.let { BindDeviceActivity.goTo(it, 10) }
                    }
                }
                150 -> {
                    if (checkAccountType()) {
                        start(VolumeFragment.newInstance())
                    }
                }
                160 -> {
                }
                180 -> {
                    start(SupportFragment.newInstance())
                }
                190 -> {
                    startActivity(LogActivity::class.java)
                }
                210 -> {
                    startActivity(SwitchPlayerCodeActivity::class.java)
                }
            }

        }

    }

    // Guest accounts are sent to the account screen instead of opening the item
    private fun checkAccountType(): Boolean {
        if (UserManager.isGuest()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    /**
     * The view model is stored in the lateinit field before it is returned, so onSupportVisible
     * can later call refresh on it.
     */
    override fun initViewModel(): BaseViewModel? {
        deviceCommonViewModel = getViewModel(this, DeviceCommonViewModel::class.java)
        return deviceCommonViewModel
    }

    @OnClick(R.id.tv_logout)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_logout -> {
                // Logout runs only while the fragment has a context, which is passed on to
                // ActivityHandler.
                context?.run {
                    ActivityHandler.getInstance().logoutAndClearAccount(this)
                }
            }
        }
    }

    /**
     * The adapter is built from the shared companion list, so it and the click listener index the
     * same positions.
     */
    private val settingsAdapter = SettingsAdapter(settingsBeanList)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView=inflater.inflate(R.layout.fragment_settings,container,false)
        // This call comes before rv_list and tv_version are read, since both are lateinit and
        // throw if read before being assigned.
        localBindView(rootView)
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = settingsAdapter
        // With nested scrolling disabled, the RecyclerView does not dispatch its scrolls to a
        // nested-scrolling parent.
        rv_list.isNestedScrollingEnabled = false
        settingsAdapter.setOnItemClickListener(clickListener)
        tv_version.text = "v1.6.26"
        return rootView
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // This runs on every return to the screen, not only the first, so device data is reloaded
        // after a pushed fragment closes.
        deviceCommonViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("设置")
    }
}
