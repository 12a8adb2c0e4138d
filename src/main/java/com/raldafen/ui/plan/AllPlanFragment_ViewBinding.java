/*
 * Binds the PlanView of AllPlanFragment into planView and sends clicks on the create-plan view to
 * onClickView. unbind clears both and throws if repeated.
 */
package com.raldafen.ui.plan;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.raldafen.core.widget.plan.PlanView;

public final class AllPlanFragment_ViewBinding implements Unbinder {
  private AllPlanFragment target;

  private View viewCreatePlan;

  @UiThread
  public AllPlanFragment_ViewBinding(final AllPlanFragment target, View source) {
    this.target = target;

    View view;
    target.planView = Utils.findRequiredViewAsType(source, R.id.planView, "field 'planView'", PlanView.class);
    // The create-plan view is only a click target, held in viewCreatePlan so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.fl_createPlan, "method 'onClickView'");
    viewCreatePlan = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planView = null;

    // Removing the listener drops the fragment reference the listener captured.
    viewCreatePlan.setOnClickListener(null);
    viewCreatePlan = null;
  }
}
