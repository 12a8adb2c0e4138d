/*
 * Connects SelfPlanFragment's two view fields to the inflated layout and later clears them. The
 * constructor looks up each view by id and assigns it to the fragment, and unbind sets both fields
 * back to null. unbind may run only once after construction.
 */
package com.raldafen.ui.plan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

/**
 * Binds SelfPlanFragment's plan list and empty view.
 */
public final class SelfPlanFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second unbind can be detected.
   */
  private SelfPlanFragment target;

  @UiThread
  public SelfPlanFragment_ViewBinding(SelfPlanFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or of another type. The
    // quoted field name appears in that message.
    target.rv_planList = Utils.findRequiredViewAsType(source, R.id.rv_planList, "field 'rv_planList'", RecyclerView.class);
    target.tv_emptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfPlanFragment target = this.target;
    // A second call to unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the old views.
    target.rv_planList = null;
    target.tv_emptyView = null;
  }
}
