/*
 * Lists official plans in a vertical RecyclerView and opens a plan's detail page when one is
 * tapped. The list content comes only from the view model's officialPlanListLiveData; the fragment
 * itself starts no request. The adapter and its click listener are fragment fields, so both
 * persist when the view is recreated.
 */
package com.raldafen.ui.plan.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.OfficialPlanListAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.viewmodel.PlanOfficialViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity

class OfficialPlanListFragment : BaseFragment() {
    private lateinit var planOfficialViewModel: PlanOfficialViewModel
    private val planListAdapter = OfficialPlanListAdapter()

    @BindView(R.id.rv_planList)
    lateinit var rv_planList: RecyclerView

    override fun initViewModel(): BaseViewModel? {
        planOfficialViewModel = getViewModel(this, PlanOfficialViewModel::class.java)
        // setNewData replaces the whole list, so each emission is treated as a full snapshot, not
        // as items to append.
        planOfficialViewModel.officialPlanListLiveData.observe(this, Observer {
            planListAdapter.setNewData(it)
        })
        return planOfficialViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        planListAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                (planListAdapter.getItem(position) as BasePlanInfo?)?.let {
                    context?.let { ctx ->
                        HomeActionActivity.navToOfficialPlanDetail(ctx, it.planId)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official_plan_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        // Because the adapter is reused, removing the footers first leaves exactly one footer each
        // time the view is created.
        planListAdapter.removeAllFooterView()
        planListAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_60_blue, rv_planList.parent as ViewGroup, false))
        rv_planList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = planListAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): OfficialPlanListFragment {
            return OfficialPlanListFragment()
        }
    }
}
