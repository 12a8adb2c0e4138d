/*
 * Fills AllPlanExpandFragment's planView and scrollView from the given root and nulls them again
 * in unbind, which throws if the binding was already cleared.
 */
package com.raldafen.qimeng.ui.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.plan.PlanView;

public class AllPlanExpandFragment_ViewBinding implements Unbinder {
  private AllPlanExpandFragment target;

  @UiThread
  public AllPlanExpandFragment_ViewBinding(AllPlanExpandFragment target, View source) {
    this.target = target;

    target.planView = Utils.findRequiredViewAsType(source, R.id.planView, "field 'planView'", PlanView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  /**
   * The class is not final and unbind is marked CallSuper, so a subclass that overrides it must
   * call this version for the fields to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllPlanExpandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planView = null;
    target.scrollView = null;
  }
}
