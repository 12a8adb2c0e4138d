/*
 * Binds the add-to-plan fragment's plan list into AddToPlanFragment and sends clicks on the
 * create-plan view to its onClickView. unbind clears the field and the listener and may be called
 * only once.
 */
package com.raldafen.ui.plan;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class AddToPlanFragment_ViewBinding implements Unbinder {
  private AddToPlanFragment target;

  private View viewCreatePlan;

  @UiThread
  public AddToPlanFragment_ViewBinding(final AddToPlanFragment target, View source) {
    this.target = target;

    View view;
    target.rv_planList = Utils.findRequiredViewAsType(source, R.id.rv_planList, "field 'rv_planList'", RecyclerView.class);
    // Only a click target, so viewCreatePlan keeps it for unbind.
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
    AddToPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_planList = null;

    // The anonymous listener captures the fragment, so it is removed here.
    viewCreatePlan.setOnClickListener(null);
    viewCreatePlan = null;
  }
}
