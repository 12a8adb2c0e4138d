/*
 * Shows every plan in a PlanView and routes taps on it. The "more" icon opens an expanded view of
 * that plan. A tap on the plan itself asks the view model for its detail, and when that detail
 * arrives the alter-plan screen opens and this fragment closes. The list reloads on each onResume,
 * so plans created or changed elsewhere appear on return. The tap listener and onResume both use
 * the lateinit view model, so initViewModel has to run before either.
 */
package com.raldafen.qimeng.ui.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.PlanListBean
import com.raldafen.core.viewmodel.PlanDetailViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.widget.customeview.plan.PlanView

class AllPlanFragment : BaseFragment() {
    private lateinit var planDetailViewModel: PlanDetailViewModel

    @BindView(R.id.planView)
    lateinit var planView: PlanView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_all_plan, container, false)
        localBindView(view)
        // moreIcon tells the two tap targets apart: true opens the expanded page for planId, and
        // false starts loading the detail for editing.
        planView.onClickPlanListener = PlanView.OnClickPlanListener { planId, moreIcon ->
            if (moreIcon) {//更多
                start(AllPlanExpandFragment.newInstance(planId))
            } else {//编辑
                planDetailViewModel.loadPlanDetail(planId)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("全部计划")
    }

    override fun initViewModel(): BaseViewModel? {
        planDetailViewModel = getViewModel(this, PlanDetailViewModel::class.java)
        // Both observers are bound to this fragment, so list updates and detail results arrive
        // only while it is active.
        planDetailViewModel.planListLiveData().observe(this, Observer { this.showList(it) })
        planDetailViewModel.planDetailLiveData().observe(this, Observer { this.navToAlterPlan(it) })
        return planDetailViewModel
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded here rather than once at creation, so edits made on other screens
        // show on return.
        planDetailViewModel.loadPlanList()
    }

    private fun showList(list: List<PlanListBean>) {
        planView.setPlanListBeanList(list)
    }

    private fun navToAlterPlan(bean: PlanDetailBean) {
        // With no context (detached), neither the navigation nor finishView runs.
        context?.let {
            HomeActionActivity.navToAlterPlan(it, bean)
            finishView()
        }
    }

    @OnClick(R.id.fl_createPlan)
    fun onClickView(view: View) {
        when (view.id) {
            // The create screen is opened with null, which means no existing plan is passed in.
            R.id.fl_createPlan -> {
                context?.let{
                    HomeActionActivity.navToCreatePlan(it,null)
                }
            }
        }
    }

    companion object {

        fun newInstance(): AllPlanFragment {
            return AllPlanFragment()
        }
    }

}
