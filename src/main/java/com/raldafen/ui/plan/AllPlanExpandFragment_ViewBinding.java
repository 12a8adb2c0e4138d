/*
 * Binds the PlanView of AllPlanExpandFragment into its planView field and clears it again in
 * unbind, which may run only once.
 */
package com.raldafen.ui.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.raldafen.core.widget.plan.PlanView;

public class AllPlanExpandFragment_ViewBinding implements Unbinder {
  private AllPlanExpandFragment target;

  @UiThread
  public AllPlanExpandFragment_ViewBinding(AllPlanExpandFragment target, View source) {
    this.target = target;

    target.planView = Utils.findRequiredViewAsType(source, R.id.planView, "field 'planView'", PlanView.class);
  }

  /**
   * Subclasses that override unbind must call super so the field and target are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllPlanExpandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planView = null;
  }
}
