/*
 * Shows all plans in a PlanView and opens the plan-editing screen for a tapped day. initViewModel
 * creates the PlanDetailViewModel and observes its week-plan list and plan-detail LiveData. Each
 * resume requests the week plans, and the result fills the PlanView. Tapping a plan asks the view
 * model for that date's details, and their arrival navigates to the alter-plan screen and closes
 * this view.
 */
package com.raldafen.ui.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.raldafen.R;
import com.raldafen.core.http.viewmodel.BaseViewModel;
import com.raldafen.core.model.PlanDetailBean;
import com.raldafen.core.model.PlanListBean;
import com.raldafen.core.viewmodel.PlanDetailViewModel;
import com.raldafen.core.widget.plan.PlanView;
import com.raldafen.ui.base.BaseFragment;
import com.raldafen.ui.common.HomeActionActivity;

import java.util.List;

public class AllPlanExpandFragment extends BaseFragment {

    @BindView(R.id.planView)
    PlanView planView;

    private PlanDetailViewModel planDetailViewModel;

    public static AllPlanExpandFragment newInstance() {
        return new AllPlanExpandFragment();
    }

    @Override
    public BaseViewModel initViewModel() {
        // Using the fragment as lifecycle owner ties both observers to its lifecycle.
        planDetailViewModel = getViewModel(this, PlanDetailViewModel.class);
        planDetailViewModel
                .getWeekPlanListLiveData()
                .observe(this, list -> this.loadWeekPlans(list));
        planDetailViewModel
                .getPlanDetailLiveData()
                .observe(this, bean -> this.openAlterPlan(bean));
        return planDetailViewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_plan_expand, container, false);
        // Must come before the listener assignment, since planView is null until bound.
        localBindView(view);
        planView.planClickListener = new PlanView.OnPlanClickListener() {
            @Override
            public void onClick(String date, boolean isBigPlan) {
                // The details come back through the plan-detail LiveData observed in
                // initViewModel, not as a return value.
                planDetailViewModel.getPlanInfo(date);
            }
        };
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the plans refresh on returning here, and it relies on
        // initViewModel having set planDetailViewModel.
        planDetailViewModel.getWeekPlan();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopBarPop("全部计划");
    }

    private void loadWeekPlans(List<PlanListBean> list) {
        planView.setPlanListBeanList(list);
    }

    private void openAlterPlan(PlanDetailBean bean) {
        HomeActionActivity.Companion.navToAlterPlan(getContext(), bean);
        finishView();
    }
}
