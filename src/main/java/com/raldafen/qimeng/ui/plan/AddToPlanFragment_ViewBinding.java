/*
 * Binds AddToPlanFragment's plan list field and routes debounced clicks on the create-plan view to
 * onClickView; unbind clears both and is valid only once per binding.
 */
package com.raldafen.qimeng.ui.plan;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class AddToPlanFragment_ViewBinding implements Unbinder {
    private AddToPlanFragment target;

    private View flCreatePlanView;

    @UiThread
    public AddToPlanFragment_ViewBinding(final AddToPlanFragment target, View source) {
        // Any id missing from source makes its required lookup throw, so the fragment's layout
        // must contain both views.
        this.target = target;

        View view;
        target.rv_planList = Utils.findRequiredViewAsType(source, R.id.rv_planList, "field 'rv_planList'", RecyclerView.class);
        // Only the click is bound for this view, so the reference lives in flCreatePlanView rather
        // than on the fragment.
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
        AddToPlanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_planList = null;

        // Detaching the listener releases the fragment captured by the anonymous class.
        flCreatePlanView.setOnClickListener(null);
        flCreatePlanView = null;
    }
}
