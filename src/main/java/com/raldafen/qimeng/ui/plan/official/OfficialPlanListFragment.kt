/*
 * Shows the official plans from PlanOfficialViewModel in a RecyclerView and opens a plan's detail
 * screen when a row is tapped. initViewModel observes the view model's plan list and hands each
 * emission to one adapter. The adapter and its click listener belong to the fragment, not the
 * view, so both outlive view recreation. onViewCreated binds the views, gives the adapter a single
 * footer and attaches it to the list.
 */
package com.raldafen.qimeng.ui.plan.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.viewmodel.PlanOfficialViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.OfficialPlanListAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity

class OfficialPlanListFragment : BaseFragment() {
    companion object {
        fun newInstance(): OfficialPlanListFragment {
            return OfficialPlanListFragment()
        }
    }

    @BindView(R.id.rv_planList)
    lateinit var rv_planList: RecyclerView

    private lateinit var planOfficialViewModel: PlanOfficialViewModel
    /**
     * Created once per fragment instance, so it keeps its data and click listener when the view is
     * destroyed and rebuilt.
     */
    private val officialPlanAdapter = OfficialPlanListAdapter()

    override fun initViewModel(): BaseViewModel? {
        planOfficialViewModel = getViewModel(this, PlanOfficialViewModel::class.java)
        // The fragment is the lifecycle owner here, so updates arrive only while it is active.
        // Each emission replaces the whole list, and a null list is passed through unchanged.
        planOfficialViewModel.getPlanList().observe(this, object : Observer<List<BasePlanInfo>> {
            override fun onChanged(list: List<BasePlanInfo>?) {
                officialPlanAdapter.setNewData(list)
            }
        })
        return planOfficialViewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // A tapped position may have no backing item, so null is checked and such a tap
                // opens nothing.
                val item = officialPlanAdapter.getItem(position)
                if (item != null) {
                    // If the fragment has no context (for example, once detached), the click is
                    // ignored.
                    HomeActionActivity.navToOfficialPlanDetail(context ?: return, item.planId)
                }
            }
        }
        officialPlanAdapter.onItemClickListener = onItemClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_official_plan_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        // The adapter outlives the view, so the old footer is removed first. Otherwise every
        // rebuilt view would add one more footer.
        officialPlanAdapter.removeAllFooterView()
        officialPlanAdapter.addFooterView(
            LayoutInflater.from(context).inflate(
                R.layout.layout_recyclerview_footer_60_blue,
                rv_planList.parent as ViewGroup,
                false
            )
        )
        rv_planList.layoutManager = LinearLayoutManager(context)
        rv_planList.adapter = officialPlanAdapter
    }

}
