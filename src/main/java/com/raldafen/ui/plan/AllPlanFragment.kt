/*
 * Shows the week's plans in a PlanView and routes plan taps to either an expanded list or the
 * alter-plan screen. Data flows through two observers registered in initViewModel: onResume calls
 * getWeekPlan, and the result reaches showPlanList through weekPlanListLiveData. Tapping a plan
 * calls getPlanInfo, and the resulting PlanDetailBean reaches openAlterPlan through
 * planDetailLiveData. That handler opens the alter screen and closes this one.
 */
package com.raldafen.ui.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.PlanListBean
import com.raldafen.core.viewmodel.PlanDetailViewModel
import com.raldafen.core.widget.plan.PlanView
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity

class AllPlanFragment : BaseFragment() {

    private lateinit var planDetailViewModel: PlanDetailViewModel

    @BindView(R.id.planView)
    lateinit var planView: PlanView

    private fun showPlanList(list: List<PlanListBean>) {
        planView.setPlanListBeanList(list)
    }

    override fun initViewModel() : BaseViewModel? {
        planDetailViewModel = getViewModel(this, PlanDetailViewModel::class.java)

        val weekPlanList = planDetailViewModel.weekPlanListLiveData
        // Both observers are bound to this fragment's lifecycle, so results arriving while it is
        // not active are not delivered to these handlers.
        weekPlanList.observe(this, Observer { showPlanList(it) })

        val planDetail = planDetailViewModel.planDetailLiveData
        planDetail.observe(this, Observer { openAlterPlan(it) })

        return planDetailViewModel
    }

    @OnClick(R.id.fl_createPlan)
    fun onClickView(view: View) {
        when (view.id) {
            // Starts plan creation with null as the second argument; nothing happens while the
            // fragment has no context.
            R.id.fl_createPlan -> context?.let { HomeActionActivity.navToCreatePlan(it, null) }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_all_plan, container, false)
        localBindView(view)

        planView.planClickListener = object : PlanView.OnPlanClickListener {
            override fun onClick(planId: String, isEllipsis: Boolean) {
                // An ellipsis tap opens the expanded plan list instead of loading one plan, and
                // its planId is not used.
                if (isEllipsis) {
                    start(AllPlanExpandFragment.newInstance())
                } else {
                    planDetailViewModel.getPlanInfo(planId)
                }
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Reloads the week plans on every resume, including after coming back from the create or
        // alter screens.
        planDetailViewModel.getWeekPlan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTopBarFinish("全部计划")
    }


    private fun openAlterPlan(bean: PlanDetailBean) {
        // Without a context both the navigation and finishView are skipped, so this screen stays
        // open.
        context?.let {
            HomeActionActivity.navToAlterPlan(it, bean)
            finishView()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): AllPlanFragment {
            return AllPlanFragment()
        }
    }
}
