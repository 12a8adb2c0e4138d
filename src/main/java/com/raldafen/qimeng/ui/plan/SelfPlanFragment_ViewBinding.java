/*
 * Connects the iv_cal, iv_pre and iv_next views of SelfPlanFragment's layout to its onClickView
 * method, and detaches them again in unbind. The constructor must run on the UI thread after the
 * layout exists. unbind may be called only once; after it, these clicks no longer reach the
 * fragment.
 */
package com.raldafen.qimeng.ui.plan;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class SelfPlanFragment_ViewBinding implements Unbinder {
  private SelfPlanFragment target;

  private View view7f080144;

  private View view7f08016e;

  private View view7f08015c;

  @UiThread
  public SelfPlanFragment_ViewBinding(final SelfPlanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout has no iv_cal, so removing that
    // view from the layout fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.iv_cal, "method 'onClickView'");
    view7f080144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onClickView'");
    view7f08016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClickView'");
    view7f08015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the bindings with fields, target is nulled without a local copy because no fragment
    // fields need clearing here; a second call still throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f080144.setOnClickListener(null);
    view7f080144 = null;
    view7f08016e.setOnClickListener(null);
    view7f08016e = null;
    view7f08015c.setOnClickListener(null);
    view7f08015c = null;
  }
}
