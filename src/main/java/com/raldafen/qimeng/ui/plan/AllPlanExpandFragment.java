/*
 * Shows every plan in a PlanView and scrolls to the plan whose id the fragment was created with.
 * On each resume it asks PlanDetailViewModel for the plan list. When the list arrives it goes to
 * planView, and after a short delay the scroll view jumps to that plan's offset. Tapping a plan
 * requests its details; when they arrive, the fragment opens the alter-plan screen and closes
 * itself.
 */
package com.raldafen.qimeng.ui.plan;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.raldafen.core.http.viewmodel.BaseViewModel;
import com.raldafen.core.model.PlanDetailBean;
import com.raldafen.core.model.PlanListBean;
import com.raldafen.core.viewmodel.PlanDetailViewModel;
import com.raldafen.qimeng.R;
import com.raldafen.qimeng.ui.base.BaseFragment;
import com.raldafen.qimeng.ui.common.HomeActionActivity;
import com.raldafen.qimeng.widget.customeview.plan.PlanView;

import java.util.List;

public class AllPlanExpandFragment extends BaseFragment {

    @BindView(R.id.planView)
    PlanView planView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private PlanDetailViewModel planDetailViewModel;
    private String planId = "";

    private void navToAlterPlan(PlanDetailBean planDetailBean) {
        HomeActionActivity.Companion.navToAlterPlan(getContext(), planDetailBean);
        finishView();
    }

    public static AllPlanExpandFragment newInstance(String planId) {
        AllPlanExpandFragment allPlanExpandFragment = new AllPlanExpandFragment();
        allPlanExpandFragment.planId = planId;
        Bundle args = new Bundle();
        // Arguments outlive fragment recreation, unlike the planId field set just above, so
        // onCreateView reads the id back from them.
        args.putString("planId", planId);
        allPlanExpandFragment.setArguments(args);
        return allPlanExpandFragment;
    }

    private void showList(List<PlanListBean> planListBeans) {
        // The list is set first; the delayed task then gives planView 40 ms before getPlanScrollY
        // reads planId's offset. The Handler uses the calling thread's looper, which is the main
        // thread for LiveData callbacks.
        planView.setPlanListBeanList(planListBeans);
        //延时滚动到指定位置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollHeight = planView.getPlanScrollY(planId);
                scrollView.scrollTo(0, scrollHeight);
            }
        }, 40);
    }

    @Override
    public BaseViewModel initViewModel() {
        planDetailViewModel = getViewModel(this, PlanDetailViewModel.class);
        // Both observers follow this fragment's lifecycle, so updates arrive only while it is
        // started.
        planDetailViewModel.getPlanListLiveData().observe(this, planListBeans -> showList(planListBeans));
        planDetailViewModel.getPlanDetailLiveData().observe(this, this::navToAlterPlan);
        return planDetailViewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_plan_expand, container, false);
        if (getArguments() != null) {
            // Falls back to the current planId when the key is absent.
            planId = getArguments().getString("planId", planId);
        }
        localBindView(view);
        // planView must already be filled by localBindView. The lambda's planId is the clicked
        // plan's id and shadows the field; the result returns through getPlanDetailLiveData to
        // navToAlterPlan.
        planView.onPlanClickListener = (planId, cIndex) -> planDetailViewModel.requestPlanDetail(planId);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the list after returning to this screen, and each
        // response triggers showList and a new scroll.
        planDetailViewModel.requestPlanList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopBarPop("全部计划");
    }

}
