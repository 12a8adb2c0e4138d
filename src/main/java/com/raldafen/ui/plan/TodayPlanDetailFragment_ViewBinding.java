/*
 * Connects TodayPlanDetailFragment's list field and its back button to the layout and later undoes
 * both. The constructor assigns the RecyclerView and routes back-button clicks to the fragment's
 * onClickView. unbind clears the field and removes that listener, and it may run only once.
 */
package com.raldafen.ui.plan;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

/**
 * Binds TodayPlanDetailFragment's plan list and the top bar's back click.
 */
public final class TodayPlanDetailFragment_ViewBinding implements Unbinder {
  private TodayPlanDetailFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View viewTopBarBack;

  @UiThread
  public TodayPlanDetailFragment_ViewBinding(final TodayPlanDetailFragment target, View source) {
    this.target = target;

    View view;
    target.rv_planList = Utils.findRequiredViewAsType(source, R.id.rv_planList, "field 'rv_planList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_topBarBack, "method 'onClickView'");
    viewTopBarBack = view;
    // DebouncingOnClickListener lets only one click through per frame, so a double tap calls
    // onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    TodayPlanDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind reaches the throw above.
    this.target = null;

    target.rv_planList = null;

    // The listener holds a reference to the target, so it is removed before the view reference is
    // dropped.
    viewTopBarBack.setOnClickListener(null);
    viewTopBarBack = null;
  }
}
