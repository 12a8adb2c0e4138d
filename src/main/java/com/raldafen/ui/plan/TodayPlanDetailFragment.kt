/*
 * Shows a plan's content for today as a list and routes taps from that list to playback or
 * plan-editing screens. onCreate reads the plan id from the arguments and builds the adapter over
 * this fragment's own list. onCreateView binds the RecyclerView and adds a footer. onResume asks
 * the view model to load the plan, and its LiveData results refill the list. An observed plan
 * detail opens the alter-plan screen, and the device-player action code opens the device player;
 * each of these navigations then closes this fragment.
 */
package com.raldafen.ui.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.TodayPlanAdapter
import com.raldafen.core.extend.setStatusBarColor
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.TodayPlanListBean
import com.raldafen.core.viewmodel.PlanTodayDetailViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity

class TodayPlanDetailFragment : BaseFragment() {
    @BindView(R.id.rv_planList)
    lateinit var rv_planList: RecyclerView
    private var planId: String = ""
    /**
     * The adapter is given this same instance in onCreate, so updates must change its contents in
     * place rather than assign a new list.
     */
    private val todayPlanList: ArrayList<TodayPlanListBean> = arrayListOf()
    private lateinit var todayPlanAdapter: TodayPlanAdapter
    private lateinit var planTodayDetailViewModel: PlanTodayDetailViewModel

    companion object {
        private const val planIdKey = "keyPlanId"
        /**
         * The id is stored under planIdKey so that onCreate can read it back with getBundleString.
         */
        fun newInstance(planId: String): TodayPlanDetailFragment {
            return TodayPlanDetailFragment().apply {
                val args = Bundle()
                args.putString(planIdKey, planId)
                arguments = args
            }
        }
    }

    /**
     * Clearing and refilling keeps the list object the adapter holds, and notifyDataSetChanged
     * then redraws every row.
     */
    private fun updateTodayPlanList(todayPlanBeanList: List<TodayPlanListBean>) {
        todayPlanList.clear()
        todayPlanList.addAll(todayPlanBeanList)
        todayPlanAdapter.notifyDataSetChanged()
    }

    override fun initViewModel(): BaseViewModel? {
        planTodayDetailViewModel = getViewModel(this, PlanTodayDetailViewModel::class.java)
        // The fragment itself is the lifecycle owner, so these observers stay registered for the
        // fragment's lifetime rather than the view's.
        planTodayDetailViewModel.todayPlanBeanLiveData.observe(this, Observer<List<TodayPlanListBean>> {
            updateTodayPlanList(it)
        })
        planTodayDetailViewModel.planDetailLiveData.observe(this, Observer<PlanDetailBean> {
            navToAlterPlan(it)
        })
        // Only CODE_NAV_TO_DEVICE_PLAYER is handled; any other action code is ignored.
        planTodayDetailViewModel.actionLiveData.observe(this, Observer<Int> {
            when (it) {
                PlanTodayDetailViewModel.CODE_NAV_TO_DEVICE_PLAYER -> {
                    context?.let { context ->
                        PlayerActivity.goToDevicePlayer(context)
                        finishView()
                    }
                }
            }
        })
        return planTodayDetailViewModel
    }

    private val audioClickListener = object : TodayPlanAdapter.OnAudioClickListener {
        override fun getPlanDetail(planId: String) {
        }

        override fun onDevicePlayAll(planId: String) {
            planTodayDetailViewModel.godevplayplan(planId)
        }

        override fun onEditPlan(planId: String) {
            // The result arrives through planDetailLiveData, which leads to navToAlterPlan.
            planTodayDetailViewModel.getPlanInfo(planId)
        }

        override fun navToPlanList() {
        }

        // Scans the items for TYPE_CONTENT entries with a non-empty audio list and opens the
        // player at audioList[position]; for example, position 2 starts from the third audio of
        // that list.
        override fun onPlayAll(planId: String, position: Int) {
            context?.let { context ->
                if (todayPlanList.isEmpty()) {
                    return
                }
                for (planPureBean in todayPlanList) {
                    // item type 30 carries the playable audio list
                    if (planPureBean.itemType == TodayPlanListBean.TYPE_CONTENT) {
                        val audioList = planPureBean.audioList
                        if (audioList == null || audioList.isEmpty()) {
                            continue
                        }
                        PlayerActivity.goFromPlan(context, planId, audioList[position], position)
                        finishView()
                    }
                }
            }
        }
    }


    @OnClick(R.id.iv_topBarBack)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_topBarBack -> {
                finishView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        planId = getBundleString(planIdKey, "")
        todayPlanAdapter = TodayPlanAdapter(todayPlanList)
        todayPlanAdapter.setAudioClickListener(audioClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val createView = inflater.inflate(R.layout.fragment_plan_detail, container, false)
        localBindView(createView)
        setStatusBarColor(getColorCompat(R.color.todayPlanViewBg))
        // The adapter is created in onCreate and outlives the view, so old footers are removed
        // first to avoid stacking a second footer when the view is recreated.
        todayPlanAdapter.removeAllFooterView()
        val layoutInflater = LayoutInflater.from(context)
        // Passing the RecyclerView's parent with attach set to false gives the footer proper
        // layout params without adding it to that parent.
        val footerView = layoutInflater.inflate(R.layout.layout_recyclerview_footer_60_blue, rv_planList.parent as ViewGroup, false)
        todayPlanAdapter.addFooterView(footerView)
        rv_planList.layoutManager = LinearLayoutManager(context)
        rv_planList.adapter = todayPlanAdapter
        return createView
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate refreshes the plan each time the fragment returns
        // to the foreground, such as after coming back from another screen.
        planTodayDetailViewModel.getTodayPlan(planId)
    }


    private fun navToAlterPlan(planDetail: PlanDetailBean) {
        // Navigation and finishView only run while the fragment still has a context.
        context?.let { context ->
            HomeActionActivity.navToAlterPlan(context, planDetail)
            finishView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
