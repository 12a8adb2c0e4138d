/*
 * Wires the top bar back button of TodayPlanDetailNewActivity to its onClickView method and
 * removes that listener in unbind.
 */
package com.raldafen.qimeng.ui.plan;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class TodayPlanDetailNewActivity_ViewBinding implements Unbinder {
  private TodayPlanDetailNewActivity target;

  private View view7f080183;

  @UiThread
  public TodayPlanDetailNewActivity_ViewBinding(TodayPlanDetailNewActivity target) {
    // This form searches the whole window decor view, so it must run after the activity's content
    // view is set; otherwise iv_topBarBack is not found and binding throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayPlanDetailNewActivity_ViewBinding(final TodayPlanDetailNewActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_topBarBack, "method 'onClickView'");
    view7f080183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw before the already cleared view field
    // is dereferenced.
    target = null;

    view7f080183.setOnClickListener(null);
    view7f080183 = null;
  }
}
