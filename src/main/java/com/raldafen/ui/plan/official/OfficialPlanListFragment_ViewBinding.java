/*
 * Binds the plan list fragment's RecyclerView to its field; unbind releases it and throws if it is
 * called a second time.
 */
package com.raldafen.ui.plan.official;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class OfficialPlanListFragment_ViewBinding implements Unbinder {
  private OfficialPlanListFragment target;

  @UiThread
  public OfficialPlanListFragment_ViewBinding(OfficialPlanListFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException during binding if rv_planList is absent from source or is not a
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
