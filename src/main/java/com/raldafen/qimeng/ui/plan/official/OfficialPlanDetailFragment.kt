/*
 * Shows the detail page of one official plan, whose id comes from the fragment arguments. Each
 * resume may ask the view model to load the plan. Every bean it returns is stored, written into
 * the header views and passed to a two-page pager (description and audio) and to the purchase
 * presenter. A collapsing app bar listener shows or clears the toolbar title. Share and back
 * clicks read the stored bean, and the presenter's callback shares the plan and reports the share
 * through the same view model.
 */
package com.raldafen.qimeng.ui.plan.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.appbar.AppBarLayout
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.viewmodel.PlanOfficialViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.listener.AppBarStateChangeListener
import com.raldafen.qimeng.share.ShareHolder
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.member.PlanDetailPresenter
import com.raldafen.qimeng.ui.member.PlanGoodsListener
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout
import common.lib.base.data.user.UserManager
import common.lib.base.util.ViewUtils

import java.util.ArrayList

//官方计划详情
class OfficialPlanDetailFragment : BaseFragment() {

    companion object {
        private const val PLAN_ID_KEY = "planId"

        /**
         * The id is kept in the arguments bundle, so it is still there when the system recreates
         * the fragment, and the planId getter reads it back.
         */
        fun newInstance(planId: String): OfficialPlanDetailFragment {
            val fragment = OfficialPlanDetailFragment()
            fragment.arguments = Bundle().apply { putString(PLAN_ID_KEY, planId) }
            return fragment
        }
    }

    lateinit var adapter: ViewPagerFragmentAdapter

    private lateinit var planOfficialViewModel: PlanOfficialViewModel

    /**
     * A getter, so the argument is read again on each access rather than cached in a field.
     */
    private val planId get() = getBundleString(PLAN_ID_KEY, "")

    private lateinit var albumBuyPresenter: PlanDetailPresenter

    /**
     * Null until the first bean arrives from the view model; the title listener, the share click
     * and onResume all check it.
     */
    private var planDetailBean: PlanDetailBean? = null

    @BindView(R.id.mainToolbar)
    lateinit var mainToolbar: View

    @BindView(R.id.iv_cover)
    lateinit var iv_cover: ImageView

    @BindView(R.id.tv_planName)
    lateinit var tv_planName: TextView

    @BindView(R.id.tv_updateTime)
    lateinit var tv_updateTime: TextView

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    /**
     * State 20 clears the title. Every other state shows the plan name, or an empty title while no
     * bean has loaded.
     */
    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            when (state) {
                20 -> {
                    setTopTitle("")
                }
                30 -> {
                    setTopTitle(planDetailBean?.planName ?: "")
                }
                else -> {
                    setTopTitle(planDetailBean?.planName ?: "")
                }
            }
        }
    }

    /**
     * The adapter built in onCreate holds this same list, so pages added here appear in the pager.
     * The list outlives any one view.
     */
    val fragmentList = ArrayList<Fragment>()

    /**
     * Returns false and opens the account screen when the user is not logged in, so callers stop
     * at that point.
     */
    private fun checkAccountType(): Boolean {
        if (UserManager.isNotLogin() == true) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    private fun initView(bean: PlanDetailBean) {
        ViewUtils.loadImage(iv_cover, bean.planImg)
        tv_planName.text = bean.planName
        tv_updateTime.text = bean.repeatDayStr
        //viewPager
        if (fragmentList.size == 0) {
            fragmentList.add(OfficialPlanDetailDescFragment.newInstance(bean))
            fragmentList.add(OfficialPlanDetailAudioFragment.newInstance(bean))
            viewPager.adapter = adapter
        } else {
            // Later beans only reach the audio page at index 1; the description page keeps the
            // bean it was created with. A view made again has a pager without the adapter.
            if (viewPager.adapter == null) viewPager.adapter = adapter
            val fragment = fragmentList[1]
            (fragment as? OfficialPlanDetailAudioFragment)?.setPlanDetailBean(bean)
            adapter.notifyDataSetChanged()
        }
        // Runs for every bean, so each reload binds the tabs again and switches the pager back to
        // the second tab.
        tabLayout.setViewPager(viewPager)
        tabLayout.setTabText(0, "计划介绍")
        tabLayout.setTabText(1, "计划目录")
        viewPager.currentItem = 1

        albumBuyPresenter.initView(bean)
    }

    private fun setTopTitle(s: String) {
        tv_title.text = s
    }

    override fun initViewModel(): BaseViewModel {
        planOfficialViewModel = getViewModel(this, PlanOfficialViewModel::class.java).apply {
            planDetailLiveData().observe(this@OfficialPlanDetailFragment, object : Observer<PlanDetailBean> {
                override fun onChanged(bean: PlanDetailBean) {
                    planDetailBean = bean
                    initView(bean)
                }
            })

            stateLiveData().observe(this@OfficialPlanDetailFragment, object : Observer<Int> {
                override fun onChanged(it: Int?) {
                    // State 10 from the view model closes this screen.
                    if (it == 10) {
                        finishView()
                    }
                }
            })
        }
        return planOfficialViewModel
    }

    @OnClick(R.id.iv_share, R.id.iv_back)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finishView()
            }
            R.id.iv_share -> {
                if (checkAccountType()) {
                    // Nothing happens if the bean has not loaded yet.
                    planDetailBean?.let {
                        showDialog(ShareDialog.factory.fromPlanDetail(it))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate rather than with the view, so it and its page list survive view
        // recreation.
        adapter = ViewPagerFragmentAdapter(childFragmentManager, fragmentList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_official_plan_detail, container, false)

    }

    override fun onResume() {
        super.onResume()
        // Loads when no bean is present. It reloads on each resume while the stored bean's
        // lockState is 1; any other loaded state keeps the stored bean.
        if (planDetailBean == null || planDetailBean != null && planDetailBean?.lockState == 1) {
            planOfficialViewModel.loadPlanDetail(planId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the lateinit view fields used below are only set by this
        // binding.
        localBindView(view)
        ViewUtils.fitToolbar(this, mainToolbar)
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener)
        setTopTitle("")

        // The presenter is created here, before onStart. The plan observer is tied to this
        // fragment's lifecycle and only delivers once it is started, so initView always finds
        // albumBuyPresenter set.
        albumBuyPresenter = PlanDetailPresenter(this, object : PlanGoodsListener {
            override fun shareToWeChat(albumsInfoBean: PlanDetailBean) {
                ShareDialog.factory.sharePlan(
                    activity!!,
                    albumsInfoBean.planId,
                    albumsInfoBean.planName,
                    albumsInfoBean.planIntro ?: "",
                    albumsInfoBean.planImg
                )
                // Opens the share dialog first, then reports the share to the view model only when
                // WeChat is installed.
                if (ShareHolder.weiXinIsInstall(activity!!)) {
                    planOfficialViewModel.reportShare(albumsInfoBean.planId, albumsInfoBean.planType)
                }
            }
        })
    }

}
