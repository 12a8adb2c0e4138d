/*
 * Shows a fixed list of settings entries in a RecyclerView and routes each tap to another screen,
 * either pushing a fragment with start or launching an activity through the context. Every entry
 * first passes ensureNotVisitor, so a visitor account is sent to AccountActivity instead. The
 * entries live in a companion list, and both the adapter and the click listener index into it by
 * position. Each time the fragment becomes visible it asks the device view model for the maximum
 * volume, and the logout text clears the account.
 */
package com.raldafen.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.adapter.SettingsAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.HomeSettingsBean
import com.raldafen.core.viewmodel.DeviceCommonViewModel
import com.raldafen.handler.ActivityHandler
import com.raldafen.qimeng.R
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.account.ResetPasswordFragment
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.device.bind.origin.BindDeviceActivity
import com.raldafen.ui.me.address.AddressFragment

import java.util.ArrayList

class SettingsFragment : BaseFragment() {

    private lateinit var deviceCommonViewModel: DeviceCommonViewModel

    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    /**
     * Looks up the tapped entry by adapter position in settingsItems, so the adapter must show
     * exactly that list in the same order; a type that matches no branch does nothing.
     */
    private val itemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            when (settingsItems[position].type) {
                HomeSettingsBean.CODE_MAX_VOLUME -> {
                    if (ensureNotVisitor()) {
                        start(VolumeFragment.newInstance())
                    }
                }
                HomeSettingsBean.CODE_ADDRESS -> {
                    if (ensureNotVisitor()) {
                        start(AddressFragment.newInstance())
                    }
                }
                HomeSettingsBean.CODE_BABY -> {
                    if (ensureNotVisitor()) {
                        context?.let { HomeActionActivity.navToBabyInfo(it) }
                    }
                }
                HomeSettingsBean.CODE_RESET_PWD -> {
                    if (ensureNotVisitor()) {
                        start(ResetPasswordFragment.newInstance())
                    }
                }
                HomeSettingsBean.CODE_BIND_DEVICE -> {
                    if (ensureNotVisitor()) {
                        context?.let { BindDeviceActivity.goTo(it, BindDeviceActivity.ACTION_FINISH) }
                    }
                }
            }
        }
    }

    /**
     * Built from the shared companion list when the fragment object is constructed, so every
     * instance shows the same five entries, and nothing changes the list after its init block.
     */
    private val adapter = SettingsAdapter(settingsItems)

    /**
     * Returns true for a signed-in account; for a visitor it opens AccountActivity and returns
     * false, so the caller skips its navigation.
     */
    private fun ensureNotVisitor(): Boolean {
        return if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            false
        } else true
    }

    @OnClick(R.id.tv_logout)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_logout -> {
                context?.let {
                    ActivityHandler.INSTANCE.logoutAndClearAccount(it)
                }
            }
        }
    }

    /**
     * Stores the view model in the lateinit field that onSupportVisible reads, so this has to run
     * before the fragment first becomes visible.
     */
    override fun initViewModel(): BaseViewModel? {
        deviceCommonViewModel = getViewModel(this, DeviceCommonViewModel::class.java)
        return deviceCommonViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("设置")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        // Binds rv_list before the lines below use it; reading the lateinit property before
        // binding would throw.
        localBindView(view)
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = adapter
        rv_list.isNestedScrollingEnabled = false
        adapter.onItemClickListener = itemClickListener
        return view
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs every time the fragment becomes visible, not only once, so the request repeats on
        // each return to this screen.
        deviceCommonViewModel.getMaxVolume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Static and shared by all instances; the init block fills it once, when the class is
         * loaded, in the on-screen order.
         */
        private val settingsItems = ArrayList<HomeSettingsBean>()

        init {
            settingsItems.add(HomeSettingsBean("宝宝信息", HomeSettingsBean.CODE_BABY))
            settingsItems.add(HomeSettingsBean("收货信息", HomeSettingsBean.CODE_ADDRESS))
            settingsItems.add(HomeSettingsBean("修改密码", HomeSettingsBean.CODE_RESET_PWD))
            settingsItems.add(HomeSettingsBean("重新配网", HomeSettingsBean.CODE_BIND_DEVICE))
            val audioSetting = HomeSettingsBean("最大音量", HomeSettingsBean.CODE_MAX_VOLUME)
            settingsItems.add(audioSetting)
            // Set after the add, and it still takes effect because the list holds the same object;
            // only the last row has isShowLine turned off.
            audioSetting.isShowLine = false
        }

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
