/*
 * Hosts four tab fragments in a ViewPager and keeps the tab labels, the current page and the
 * status bar colour in step, using the page index as the shared key. The fragment order in
 * onCreate fixes that index: 0 home, 1 plan, 2 album, 3 info. onCreate also connects the device
 * state presenter and starts the update check, and onDestroy releases both presenters and marks
 * the last song paused.
 */
package com.raldafen.ui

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
import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.extend.setStatusBarColor
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AppVersionBean
import com.raldafen.core.mqtt.DeviceStatePresenter
import com.raldafen.core.player.PlayerPresenter
import com.raldafen.core.viewmodel.AppUpdateViewModel
import com.raldafen.core.widget.dialog.AppUpdateTipDialog
import com.raldafen.core.widget.linstener.OnPageChangeSimpleListener
import com.raldafen.ui.album.home.AlbumHomeTabFragment
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.home.HomeTabFragment
import com.raldafen.ui.me.MeFragment
import com.raldafen.ui.plan.SelfPlanFragment

class MainActivity : BaseActivity() {

    /**
     * initViewModel must assign this before onCreate calls checkUpdate, or the lateinit access
     * throws.
     */
    private lateinit var appUpdateViewModel: AppUpdateViewModel

    @BindView(R.id.tvAlbum)
    lateinit var tvAlbum: TextView

    @BindView(R.id.tvHome)
    lateinit var tvHome: TextView

    @BindView(R.id.tvInfo)
    lateinit var tvInfo: TextView

    @BindView(R.id.tvPlan)
    lateinit var tvPlan: TextView

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    /**
     * Runs for swipes and for currentItem changes made in onClick. For example, tapping tvPlan
     * sets page 1, which selects tvPlan and switches the status bar to todayPlanViewBg.
     */
    private val pageChangeSimpleListener = object : OnPageChangeSimpleListener() {
        override fun onPageSelected(position: Int) {
            updateTabSelection(position)
            setStatusBarColor(
                getColorCompat(if (position == 1) R.color.todayPlanViewBg else R.color.white)
            )
        }
    }

    /**
     * These page numbers must match the order of fragments added in onCreate.
     */
    @OnClick(R.id.tvAlbum, R.id.tvHome, R.id.tvPlan, R.id.tvInfo)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvAlbum -> {
                viewPager.currentItem = 2
            }
            R.id.tvHome -> {
                viewPager.currentItem = 0
            }
            R.id.tvInfo -> {
                viewPager.currentItem = 3
            }
            R.id.tvPlan -> {
                viewPager.currentItem = 1
            }
        }
    }

    private fun showAppUpdateDialog(appVersionBean: AppVersionBean) {
        showDialog(AppUpdateTipDialog.newInstance(appVersionBean))
    }

    /**
     * The observer ignores null values and opens one dialog for each non-null value it receives.
     */
    override fun initViewModel(): BaseViewModel {
        appUpdateViewModel = getViewModel(this, AppUpdateViewModel::class.java)
        appUpdateViewModel.showAppUpdateDialogLiveData.observe(this, Observer {
            it?.let { showAppUpdateDialog(it) }
        })
        return appUpdateViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Runs after setContentView and before the lateinit view fields below are first read.
        localBindView()
        // The insertion order sets each fragment's page index.
        val fragments = mutableListOf<Fragment>().apply {
            add(HomeTabFragment.newInstance())
            add(SelfPlanFragment.newInstance())
            add(AlbumHomeTabFragment.newInstance())
            add(MeFragment.newInstance())
        }
        val viewPagerAdapter = ViewPagerFragmentAdapter(supportFragmentManager, fragments)
        viewPager.adapter = viewPagerAdapter
        viewPager.addOnPageChangeListener(pageChangeSimpleListener)
        // Attaching the adapter does not call onPageSelected for page 0, so the first tab is
        // marked here and the status bar colour is left unchanged.
        updateTabSelection(0)
        DeviceStatePresenter.connect()
        appUpdateViewModel.checkUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()

        DeviceStatePresenter.release()
        PlayerPresenter.release()
        // Runs after the player presenter is released.
        PlayerCache.setLastPlatSongPause()
    }

    companion object {
        fun goTo(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun updateTabSelection(position: Int) {
        tvHome.isSelected = position == 0
        tvPlan.isSelected = position == 1
        tvAlbum.isSelected = position == 2
        tvInfo.isSelected = position == 3
    }


}
