/*
 * Assigns the fragment's rv_list and tv_emptyView fields from its layout and nulls them in unbind,
 * so the fragment must not touch them before binding or after unbinding.
 */
package com.raldafen.qimeng.ui.plan;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class StudyPlanFragment_ViewBinding implements Unbinder {
  private StudyPlanFragment target;

  @UiThread
  public StudyPlanFragment_ViewBinding(StudyPlanFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if rv_list is missing or is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_emptyView = Utils.findRequiredView(source, R.id.tv_emptyView, "field 'tv_emptyView'");
  }

  @Override
  public void unbind() {
    StudyPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_emptyView = null;
  }
}
