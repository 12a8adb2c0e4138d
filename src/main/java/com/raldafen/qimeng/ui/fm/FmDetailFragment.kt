/*
 * Shows the detail screen for one FM: a collapsing header with the cover, name, update text and
 * follow button, above a two-page pager. The fm id and a pop flag come from the arguments bundle
 * that newInstance builds. onResume asks FmViewModel to load the detail, and the fmDetail observer
 * stores the bean and fills the views through initView. The stored fmDetailBean is state shared by
 * the app-bar title listener, the click handler and showFollowState, so share and follow clicks do
 * nothing until the first load arrives. Follow changes come back through followStateChanged and
 * redraw only the follow button and count.
 */
package com.raldafen.qimeng.ui.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.appbar.AppBarLayout
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.viewmodel.FmViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.listener.AppBarStateChangeListener
import com.raldafen.qimeng.share.ShareHolder
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.member.FmDetailPresenter
import com.raldafen.qimeng.ui.member.FmGoodsListener
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout

import common.lib.base.event.EventMessage
import common.lib.base.ext.clearDrawableIcon
import common.lib.base.ext.initStatusBarHeight
import common.lib.base.ext.loadImage
import common.lib.base.ext.setDrawableIcon

import java.util.ArrayList

class FmDetailFragment : BaseFragment() {

    lateinit var adapter: ViewPagerFragmentAdapter

    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.mainToolbar)
    lateinit var mainToolbar: View

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.iv_cover)
    lateinit var iv_cover: ImageView

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    @BindView(R.id.tv_fmName)
    lateinit var tv_fmName: TextView

    @BindView(R.id.tv_updateTime)
    lateinit var tv_updateTime: TextView

    @BindView(R.id.tv_follow)
    lateinit var tv_follow: TextView

    @BindView(R.id.tv_followCount)
    lateinit var tv_followCount: TextView

    @BindView(R.id.fl_follow)
    lateinit var fl_follow: FrameLayout

    private lateinit var fmDetailPresenter: FmDetailPresenter
    private var fmDetailBean: FmDetailBean? = null

    /**
     * Read from the arguments on every access rather than cached, passing an empty default for the
     * id and false for pop.
     */
    private val fmId: String get() = getBundleString(FM_ID_KEY, "")
    private val pop: Boolean get() = getBundleBoolean(POP_KEY, false)


    companion object {
        private const val FM_ID_KEY = "fmId"
        private const val POP_KEY = "pop"

        fun newInstance(fmId: String, pop: Boolean): FmDetailFragment {
            val fragment = FmDetailFragment()
            fragment.arguments = Bundle().apply {
                putString(FM_ID_KEY, fmId)
                putBoolean(POP_KEY, pop)
            }
            return fragment
        }
    }

    /**
     * Turns the collapse state reported by AppBarStateChangeListener into the toolbar title. State
     * 20 clears the title. Every other state shows the loaded name, or an empty title before any
     * load.
     */
    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            when (state) {
                20 -> {
                    setTopTitle("")
                }
                30 -> {
                    setTopTitle(fmDetailBean?.name ?: "")
                }
                else -> {
                    setTopTitle(fmDetailBean?.name ?: "")
                }
            }
        }
    }

    val fragmentList = ArrayList<Fragment>()
    private lateinit var fmViewModel: FmViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created in onCreate, so it outlives view recreation and keeps pointing at
        // the same fragmentList, which initView fills only once.
        adapter = ViewPagerFragmentAdapter(childFragmentManager, fragmentList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopTitle("")
        // Built on each view creation, after onCreateView has bound the views. The share callback
        // opens the share dialog. It reports the share to the view model with argument 1 only when
        // ShareHolder says WeChat is installed.
        fmDetailPresenter = FmDetailPresenter(this, object : FmGoodsListener {
            override fun shareToWeChat(albumsInfoBean: FmDetailBean) {
                ShareDialog.factory.shareFm(
                    activity!!,
                    albumsInfoBean.fmId,
                    albumsInfoBean.name,
                    albumsInfoBean.userName,
                    albumsInfoBean.coverImg
                )
                if (ShareHolder.weiXinIsInstall(activity!!)) {
                    fmViewModel.reportShare(albumsInfoBean.fmId, 1)
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume while nothing is loaded yet or the bean's lockState is 1, so a
        // locked detail is fetched again when the user returns. Otherwise the stored bean is kept.
        if (fmDetailBean == null || fmDetailBean?.lockState == 1) {
            fmViewModel.loadFmDetail(fmId)
        }
    }

    override fun initViewModel(): BaseViewModel {
        fmViewModel = getViewModel(this, FmViewModel::class.java)
        fmViewModel.apply {
            // All observers use the fragment as lifecycle owner. A follow change only redraws from
            // the bean already stored.
            followStateChanged().observe(this@FmDetailFragment, Observer {
                showFollowState()
            })
            fmDetail().observe(this@FmDetailFragment, Observer {
                fmDetailBean = it
                fmDetailBean?.let { bean ->
                    initView(bean)
                }
            })
            // Closes the screen the same way the back button does: pop when the fragment was
            // opened with pop set to true, otherwise finishView.
            finishEvent().observe(this@FmDetailFragment, Observer {
                if (pop) {
                    pop()
                } else {
                    finishView()
                }
            })

        }
        return fmViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fm_detail, container, false)
        localBindView(view)
        initStatusBarHeight(mainToolbar)
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener)
        return view
    }

    /**
     * 初始化界面
     */
    private fun initView(bean: FmDetailBean) {
        iv_cover.loadImage(bean.coverImg)
        tv_fmName.text = bean.name
        tv_updateTime.text = bean.repeatDaysDesc
        showFollowState()
        // Child pages are created only on the first load. Later loads, such as a resume while
        // lockState is 1, hand the new bean to the audio list at index 1 and notify the adapter.
        // The description page keeps the bean it was created with.
        if (fragmentList.size == 0) {
            fragmentList.add(FmDescFragment.newInstance(bean))
            fragmentList.add(FmAudioListFragment.newInstance(bean))
            viewPager.adapter = adapter
        } else {
            (fragmentList[1] as? FmAudioListFragment)?.setFmDetailBean(bean)
            adapter.notifyDataSetChanged()
        }
        // The tabs are re-bound and titled by index on every load, and the pager jumps to index 1,
        // the audio list, each time.
        tabLayout.setViewPager(viewPager)
        tabLayout.position(0, "电台介绍")
        tabLayout.position(1, "往期节目")
        viewPager.currentItem = 1
        fmDetailPresenter.initView(bean)
    }

    private fun refreshFollowState(bean: FmDetailBean) {
        // Posts the bean with event code 10 whenever the follow state is drawn.
        postEvent(EventMessage(10, bean))
    }


    private fun setTopTitle(title: String) {
        tv_title.text = title
    }

    /**
     * One handler for back, share and follow. Share and follow need a loaded bean.
     */
    @OnClick(R.id.iv_back, R.id.iv_share, R.id.tv_follow)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                if (pop) {
                    pop()
                } else {
                    finishView()
                }
            }
            R.id.iv_share -> {
                fmDetailBean?.run {
                    showDialog(ShareDialog.factory.fromFmDetail(this))
                }
            }
            R.id.tv_follow -> {
                fmDetailBean?.run {
                    fmViewModel.changeFollowState(this)
                }
            }
        }
    }

    /**
     * Any followState other than 1 gets the unsubscribed text, icon and background. A followCount
     * of 12 renders as "12" followed by the fixed suffix. The bean is also posted as an event on
     * every call, including calls from initView.
     */
    private fun showFollowState() {
        fmDetailBean?.run {

            if (followState != 1) {
                tv_follow.text = "订阅"
                tv_follow.setDrawableIcon(R.drawable.icon_add_white)
                fl_follow.setBackgroundResource(R.drawable.bg_fm_follow)
            } else {
                tv_follow.text = "已订阅"
                tv_follow.clearDrawableIcon()
                fl_follow.setBackgroundResource(R.drawable.ccgray_round_bg)
            }
            tv_followCount.text = "${followCount}人已订阅"
            refreshFollowState(this)
        }
    }
}
