/*
 * Shows today's plans in a list and reloads them from PlanTodayViewModel on every resume. Each
 * result clears and refills todayPlanLists, which the adapter holds by reference, so
 * notifyDataSetChanged is enough to redraw. Adapter callbacks in audioClickListener lead to plan
 * detail, the player, device playback, plan editing or the full plan list. Editing and device
 * playback are two-step: the view model call's result returns through planDetailLiveData or
 * actionLiveData, and only then does the fragment navigate. The empty-state text switches between
 * a login prompt and a no-plans message depending on whether the account is a visitor.
 */
package com.raldafen.ui.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.raldafen.R
import com.raldafen.adapter.TodayPlanAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.TodayPlanBean
import com.raldafen.core.model.TodayPlanListBean
import com.raldafen.core.viewmodel.PlanTodayViewModel
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity

class SelfPlanFragment : BaseFragment() {

    @BindView(R.id.rv_planList)
    lateinit var rv_planList: RecyclerView

    @BindView(com.raldafen.qimeng.R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    private lateinit var planTodayViewModel: PlanTodayViewModel

    /**
     * Always this one instance, given to the adapter in onCreate; it is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing current data.
     */
    private val todayPlanLists = ArrayList<TodayPlanListBean>()
    private lateinit var todayPlanAdapter: TodayPlanAdapter

    override fun initViewModel(): BaseViewModel? {
        planTodayViewModel = getViewModel(this, PlanTodayViewModel::class.java)
        planTodayViewModel.todayPlanBeanLiveData.observe(this, Observer {
            refreshTodayPlans(it)
        })

        planTodayViewModel.planDetailLiveData.observe(this, Observer {
            navigateToAlterPlan(it)
        })
        planTodayViewModel.actionLiveData.observe(this, Observer {
            // Any other action code is ignored here.
            if (it != null && it == PlanTodayViewModel.CODE_NAV_TO_DEVICE_PLAYER) {
                context?.let { PlayerActivity.goToDevicePlayer(it) }
            }
        })
        return planTodayViewModel
    }

    private fun navigateToAlterPlan(it: PlanDetailBean) {
        context?.let { ApplicationContext ->
            HomeActionActivity.navToAlterPlan(ApplicationContext, it)
        }
    }

    private fun refreshTodayPlans(it: TodayPlanBean) {
        // Cleared first, so a null todayPlanList leaves the list empty instead of showing the
        // previous plans.
        todayPlanLists.clear()

        it.todayPlanList?.let {
            todayPlanLists.addAll(it)
        }

        todayPlanAdapter.notifyDataSetChanged()
        updateEmptyView()
    }

    private fun updateEmptyView() {
        if (todayPlanLists.size == 0 || todayPlanLists.size == 1) {
            tv_emptyView.visibility = View.VISIBLE
        } else {
            tv_emptyView.visibility = View.GONE
        }

        // The text is set on every call, whether or not the view is visible.
        if (AccountCache.isVisitor()) {
            tv_emptyView.text = getString(R.string.unlogin)
        } else {
            tv_emptyView.text = "还没有计划哦"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, before any view exists, so the same adapter is reused each time
        // onViewCreated attaches it.
        todayPlanAdapter = TodayPlanAdapter(todayPlanLists)
        todayPlanAdapter.setAudioClickListener(audioClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_self_plan, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from detail, edit or player screens refetches the
        // list.
        planTodayViewModel.getTodayPlan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)

        rv_planList.layoutManager = LinearLayoutManager(context)
        rv_planList.adapter = todayPlanAdapter
        // Removing footers first keeps a recreated view from stacking a second footer on the
        // reused adapter.
        todayPlanAdapter.removeAllFooterView()
        val inflater = LayoutInflater.from(context)
        todayPlanAdapter.addFooterView(
            inflater.inflate(
                R.layout.layout_recyclerview_footer_plan,
                rv_planList.parent as ViewGroup,
                false
            )
        )

        // Sets the empty-view state right away, before the first fetch from onResume returns.
        updateEmptyView()
    }

    private val audioClickListener: TodayPlanAdapter.OnAudioClickListener =
        object : TodayPlanAdapter.OnAudioClickListener {
            override fun getPlanDetail(planId: String) {
                context?.let {
                    HomeActionActivity.navToPlanDetail(it, planId)
                }
            }

            override fun onDevicePlayAll(planId: String) {
                // The player screen opens only once actionLiveData emits
                // CODE_NAV_TO_DEVICE_PLAYER.
                planTodayViewModel.godevplayplan(planId)
            }

            override fun onPlayAll(planId: String, position: Int) {
                // Looks the plan up in the current list; if the plan, its audio list or the entry
                // at position is missing, nothing happens.
                val planListBean = todayPlanLists.find {
                    it.planId == planId
                }
                planListBean?.let {
                    val audioBeanList = it.audioList
                    audioBeanList?.let {
                        val audioBean = it[position]
                        audioBean?.let {
                            context?.let {
                                PlayerActivity.goFromPlan(it, planId, audioBean, position)
                            }
                        }
                    }
                }
            }

            override fun onEditPlan(planId: String) {
                // The result arrives through planDetailLiveData, which then opens the alter-plan
                // screen.
                planTodayViewModel.getPlanInfo(planId)
            }

            override fun navToPlanList() {
                // Visitors are sent to the account screen instead of the plan list.
                if (ensureLoggedIn()) {
                    context?.let {
                        HomeActionActivity.navTo(it, HomeActionActivity.PLAN_ALL)
                    }
                }
            }
        }

    private fun ensureLoggedIn(): Boolean {
        // Returns false after starting AccountActivity so the caller skips its action.
        return if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            false
        } else {
            true
        }
    }

    companion object {
        fun newInstance(): SelfPlanFragment {
            return SelfPlanFragment()
        }
    }
}
