/*
 * Binds AllPlanFragment's planView field and forwards debounced clicks on the create-plan view to
 * the fragment's onClickView; unbind nulls the field, removes the listener, and throws if run a
 * second time.
 */
package com.raldafen.qimeng.ui.plan;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.plan.PlanView;

public final class AllPlanFragment_ViewBinding implements Unbinder {
    private AllPlanFragment target;

    private View flCreatePlanView;

    @UiThread
    public AllPlanFragment_ViewBinding(final AllPlanFragment target, View source) {
        // source must contain both ids, since each required lookup throws IllegalStateException
        // when its view is missing.
        this.target = target;

        View view;
        target.planView = Utils.findRequiredViewAsType(source, R.id.planView, "field 'planView'", PlanView.class);
        view = Utils.findRequiredView(source, R.id.fl_createPlan, "method 'onClickView'");
        flCreatePlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        AllPlanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.planView = null;

        // Removing the listener stops the view from holding the fragment through the anonymous
        // class.
        flCreatePlanView.setOnClickListener(null);
        flCreatePlanView = null;
    }
}
