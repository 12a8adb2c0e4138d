/*
 * Shows the detail screen for one official plan, whose id is read from the fragment arguments.
 * initViewModel subscribes to the view model's detail and action LiveData, then onViewCreated
 * binds views, redraws any detail already held and asks the view model to load the plan. Each
 * detail that arrives is cached in planDetail and rendered into the header and a two-page pager. A
 * failure code on the action LiveData closes the screen. The cached detail also feeds the
 * collapsing title and the share and add-plan buttons, which first send visitors to the account
 * screen.
 */
package com.raldafen.ui.plan.official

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
import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.extend.loadStreamerHeader
import com.raldafen.core.extend.setTransparentForWindow
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.viewmodel.PlanOfficialViewModel
import com.raldafen.dialog.ShareDialog
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.widget.AppBarStateChangeListener
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout

class OfficialPlanDetailFragment : BaseFragment() {
    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView
    @BindView(R.id.iv_cover)
    lateinit var iv_cover: ImageView
    @BindView(R.id.line_hint)
    lateinit var layout_official_plan: View
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout
    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.tv_planName)
    lateinit var tv_planName: TextView
    @BindView(R.id.tv_updateTime)
    lateinit var tv_updateTime: TextView
    @BindView(R.id.tv_owner)
    lateinit var tv_owner: TextView
    @BindView(R.id.tv_addedTotal)
    lateinit var tv_addedTotal: TextView
    @BindView(R.id.mainToolbar)
    lateinit var mainToolbar: View
    private lateinit var planOfficialViewModel: PlanOfficialViewModel
    /**
     * Read from the arguments on every access; an absent key yields "", which is passed to the
     * view model unchanged.
     */
    private val planId : String get() = getBundleString(PLAN_ID_KEY, "")
    /**
     * Stays null until the first detail arrives; while null, the title stays blank and the share
     * and add buttons do nothing.
     */
    private var planDetail : PlanDetailBean?=null
    /**
     * The title is blank while the bar is expanded; in any other state, collapsed or in between,
     * it shows the plan name, or blank if no detail is loaded.
     */
    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            when (state) {
                AppBarStateChangeListener.EXPANDED -> {
                    showTitle("")
                }
                AppBarStateChangeListener.COLLAPSED -> showTitle(planDetail?.planName ?: "")
                else -> showTitle(planDetail?.planName ?: "")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official_plan_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before any field below is used.
        localBindView(view)
        setTransparentForWindow(mainToolbar)
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener)
        showTitle("")
        // If this fragment instance already loaded a detail for an earlier view, that detail is
        // drawn at once rather than waiting for the request below.
        planDetail?.let {
            showPlanDetail(it) }
        // Needs initViewModel to have assigned planOfficialViewModel first, or the lateinit access
        // throws; the result arrives through the observer registered there.
        planOfficialViewModel.getOfficialPlanDetail(planId)
    }

    private fun showTitle(showTitle: String) {
        tv_title.text = showTitle
    }

    //初始化
    override fun initViewModel(): BaseViewModel {
        planOfficialViewModel = getViewModel(this, PlanOfficialViewModel::class.java)
        // Every emission replaces the cached detail and rebuilds the whole UI, pager included.
        planOfficialViewModel.officialPlanDetailLiveData.observe(this, object : Observer<PlanDetailBean> {
            override fun onChanged(bean: PlanDetailBean) {
                planDetail = bean
                showPlanDetail(bean);
            }
        })
        // Only CODE_GET_DETAIL_FAILED has an effect; null and other codes are ignored.
        planOfficialViewModel.actionLiveData.observe(this,object :Observer<Int>{
            override fun onChanged(integer: Int?) {
                if (integer!=null && integer== PlanOfficialViewModel.CODE_GET_DETAIL_FAILED){
                    finishView()
                }
            }
        })
        return planOfficialViewModel
    }

    /**
     * 计划信息
     */
    private fun showPlanDetail(bean: PlanDetailBean) {
        iv_cover.loadStreamerHeader(bean.planImg)
        tv_planName.text = bean.planName
        tv_updateTime.text = bean.repeatDayStr
        // A new list and adapter are built on every call. Page 0 gets the whole bean, while page 1
        // gets only the planId.
        var list = ArrayList<Fragment>()
        list.add(OfficialPlanDetailDescFragment.newInstance(bean))
        list.add(OfficialPlanDetailAudioFragment.newInstance(bean.planId))
        var adapter = ViewPagerFragmentAdapter(childFragmentManager, list)
        viewPager.adapter = adapter
        tabLayout.setViewPager(viewPager);
        // Titles are set by index, so they must match the order of the list above.
        tabLayout.setTabTitle(0, "计划介绍")
        tabLayout.setTabTitle(1, "计划目录")
        // Opens on page 1, the catalogue tab, rather than the introduction.
        viewPager.setCurrentItem(1)

        layout_official_plan.visibility = View.VISIBLE
        tv_owner.text = bean.planName
        // For example, joinCount 25 shows "25人已加入".
        tv_addedTotal.setText("${bean.joinCount}人"+"已加入")
    }

    /**
     * For share and add, a visitor is sent to the account screen first; a non-visitor tap does
     * nothing until a detail has loaded.
     */
    @OnClick(R.id.iv_back,R.id.iv_share,R.id.tv_addPlan)
    fun onClickView(view:View){
        when(view.id){
            R.id.iv_back->finishView()
            R.id.iv_share->if (checkNotVisitor()){
                planDetail?.let { showDialog(ShareDialog.newInstance(it)) }
            }
            R.id.tv_addPlan->if (checkNotVisitor()){
                planDetail?.let { context?.let { it1 -> HomeActionActivity.navToOfficialPlanAdd(it1,it.planId) } }
            }
        }
    }
    companion object {
        private const val PLAN_ID_KEY = "planId"

        fun newInstance(planId:String): OfficialPlanDetailFragment {
            // The id is kept in the arguments Bundle, which Android keeps when it recreates the
            // fragment, unlike a constructor field.
            return OfficialPlanDetailFragment().also { it.arguments = Bundle().apply { putString(PLAN_ID_KEY, planId) } }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Returns false after opening AccountActivity, so callers skip their action for visitors.
     */
    private fun checkNotVisitor(): Boolean {
        if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }
}
