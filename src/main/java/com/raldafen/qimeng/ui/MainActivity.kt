/*
 * The main screen shows four tab fragments in a ViewPager and keeps four text tabs in step with it
 * by index. Tapping a tab moves the pager, and the page listener then marks the matching tab
 * selected and recolors the status bar. onCreate builds the pages and marks tab 0 itself. It pairs
 * a session background listener with its removal in onDestroy, and starts an update check whose
 * result an observer from initViewModel shows as a dialog.
 */
package com.raldafen.qimeng.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AppVersionBean
import com.raldafen.core.viewmodel.AppUpdateViewModel
import com.raldafen.core.widget.dialog.InfoDialog
import com.raldafen.core.widget.pager.SimplePageChangeListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.ui.album.home.AlbumHomeTabFragment
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.home.HomeTabFragment
import com.raldafen.qimeng.ui.me.MeFragment
import com.raldafen.qimeng.ui.plan.SelfPlanFragment
import shared.app.core.statusbar.ViewUtils
import shared.app.core.session.UserSessionManager

class MainActivity : BaseActivity() {

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.tvHome)
    lateinit var tvHome: TextView

    @BindView(R.id.tvPlan)
    lateinit var tvPlan: TextView

    @BindView(R.id.tvAlbum)
    lateinit var tvAlbum: TextView

    @BindView(R.id.tvInfo)
    lateinit var tvInfo: TextView

    private val pageChangeSimpleListener = object : SimplePageChangeListener() {
        // Position 1 is the plan page, which gets its own status bar color; every other page uses
        // white.
        override fun onPageSelected(position: Int) {
            selected(position)
            ViewUtils.setStatusBarColor(
                this@MainActivity,
                getColorCompat(if (position == 1) R.color.todayPlanViewBg else R.color.white)
            )
        }
    }

    /**
     * Exactly one tab is selected for positions 0 to 3, and none for any other value; the indexes
     * must match the fragment order built in onCreate.
     */
    private fun selected(position: Int) {
        tvHome.isSelected = position == 0
        tvPlan.isSelected = position == 1
        tvAlbum.isSelected = position == 2
        tvInfo.isSelected = position == 3
    }

    @OnClick(R.id.tvHome, R.id.tvPlan, R.id.tvAlbum, R.id.tvInfo)
    fun onClick(v: View) {
        // Changing currentItem fires onPageSelected, which updates tab selection, so this only
        // moves the pager.
        when (v.id) {
            R.id.tvHome -> viewPager.currentItem = 0
            R.id.tvPlan -> viewPager.currentItem = 1
            R.id.tvAlbum -> viewPager.currentItem = 2
            R.id.tvInfo -> viewPager.currentItem = 3
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        localBindView()
        val fragments = mutableListOf<Fragment>().apply {
            add(HomeTabFragment.newInstance())
            add(SelfPlanFragment.newInstance(0))
            add(AlbumHomeTabFragment.newInstance())
            add(MeFragment.newInstance())
        }
        val viewPagerAdapter = ViewPagerFragmentAdapter(
            supportFragmentManager,
            fragments
        )
        viewPager.adapter = viewPagerAdapter
        viewPager.addOnPageChangeListener(pageChangeSimpleListener)
        // The listener is not called for the first page when the adapter is set, so tab 0 is
        // marked here.
        selected(0)
        UserSessionManager.addAppBackgroundListener()
        // appUpdateViewModel is lateinit, so initViewModel must already have assigned it or this
        // access throws.
        appUpdateViewModel.checkUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate so it does not outlive this activity.
        UserSessionManager.removeAppBackgroundListener()
    }

    companion object {
        fun goTo(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /*********APP自动更新********************/
    private lateinit var appUpdateViewModel: AppUpdateViewModel

    private fun showUpdateDialog(bean: AppVersionBean) {
        showDialog(InfoDialog.newInstance(bean))
    }

    /**
     * Each value posted to appVersion opens an InfoDialog while this activity is active, and the
     * view model is returned to the base class.
     */
    override fun initViewModel(): BaseViewModel? {
        appUpdateViewModel = getViewModel(this,
            AppUpdateViewModel::class.java
        )
        appUpdateViewModel.appVersion.observe(this, Observer {
            showUpdateDialog(it)
        })
        return appUpdateViewModel
    }
}
