/*
 * Shows the user's study plans as a list. initViewModel subscribes to the plan list, which
 * replaces the adapter data and toggles an empty view on each emission. It also subscribes to a
 * plan-detail event that opens the alter-plan screen. onResume asks the view model to refresh, so
 * the list reloads whenever the screen returns to the foreground. Tapping an item opens the detail
 * activity for that item's plan id.
 */
package com.raldafen.qimeng.ui.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.StudyPlanBean
import com.raldafen.core.viewmodel.StudyPlanViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.StudyPlanAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.core.model.AgeUtils

class StudyPlanFragment : BaseFragment() {

    private lateinit var studyPlanViewModel: StudyPlanViewModel

    private val adapter = StudyPlanAdapter()
    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: View

    companion object {
        fun newInstance(): StudyPlanFragment {
            return StudyPlanFragment()
        }
    }

    override fun initViewModel(): BaseViewModel? {
        studyPlanViewModel =
            getViewModel(this, StudyPlanViewModel::class.java)
        // The footer is removed before a new one is added, so repeated emissions never stack
        // footers. Inflating it against rv_list's parent needs the views to be bound before the
        // first emission.
        studyPlanViewModel.planList().observe(this,
            Observer { planBeanList ->
                adapter.removeAllFooterView()
                val inflater = LayoutInflater.from(context)
                val viewGroup: ViewGroup = rv_list.parent as ViewGroup
                val footerview: View =
                    inflater.inflate(R.layout.layout_recyclerview_footer_30, viewGroup, false)
                adapter.addFooterView(footerview)
                adapter.setNewData(planBeanList)
                // An empty list shows tv_emptyView and any plans hide it, while the footer is
                // added in both cases.
                if (planBeanList.size > 0) {
                    tv_emptyView.visibility = View.GONE
                } else {
                    tv_emptyView.visibility = View.VISIBLE
                }
            })
        // Navigation runs only when getLContext() returns non-null; otherwise the event is
        // dropped.
        studyPlanViewModel.planDetailEvent().observe(this, Observer<PlanDetailBean> { studyPlanBean ->
            getLContext()?.also { lContext ->
                HomeActionActivity.navToAlterPlan(
                    lContext,
                    studyPlanBean
                )
            }
        })
        return studyPlanViewModel
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_study_plan, container, false)
    }

    override fun onResume() {
        super.onResume()
        // studyPlanViewModel is lateinit, so initViewModel must have run before this point or the
        // access throws.
        studyPlanViewModel.refreshPlans()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binds rv_list and tv_emptyView, which are lateinit. It must run before the layout
        // manager and adapter are set below.
        localBindView(view)
        initTopBarFinish("我的计划")
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val planId: String =
                    (this@StudyPlanFragment.adapter.data[position] as StudyPlanBean).planId
                context?.also {
                    TodayPlanDetailNewActivity.navTo(it,planId, AgeUtils.DurationFormat.currentFormat())
                }
            }
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = adapter
    }
}
