/*
 * Assigns the rv_planList RecyclerView of OfficialPlanListFragment at bind time and nulls it in
 * unbind, with no click handling.
 */
package com.raldafen.qimeng.ui.plan.official;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class OfficialPlanListFragment_ViewBinding implements Unbinder {
  private OfficialPlanListFragment target;

  @UiThread
  public OfficialPlanListFragment_ViewBinding(OfficialPlanListFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no rv_planList or if it is not a
    // RecyclerView.
    target.rv_planList = Utils.findRequiredViewAsType(source, R.id.rv_planList, "field 'rv_planList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfficialPlanListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_planList = null;
  }
}
