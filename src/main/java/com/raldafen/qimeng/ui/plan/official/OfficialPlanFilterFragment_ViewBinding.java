/*
 * Binds the filter screen of OfficialPlanFilterFragment. The tvAllType and tvAllAge TextViews act
 * as both fields and click targets, iv_search is a click target only, and rv_planLinear and
 * line_view2 are plain fields. All three clicks go to onClickView, and unbind clears the four
 * fields and three listeners.
 */
package com.raldafen.qimeng.ui.plan.official;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class OfficialPlanFilterFragment_ViewBinding implements Unbinder {
  private OfficialPlanFilterFragment target;

  private View view7f0802d4;

  private View view7f0802d3;

  private View view7f080177;

  @UiThread
  public OfficialPlanFilterFragment_ViewBinding(final OfficialPlanFilterFragment target,
      View source) {
    this.target = target;

    View view;
    // tvAllType is looked up once, and that same view both fills the field and gets the listener,
    // so the field and the click target cannot refer to different views.
    view = Utils.findRequiredView(source, R.id.tvAllType, "field 'tvAllType' and method 'onClickView'");
    target.tvAllType = Utils.castView(view, R.id.tvAllType, "field 'tvAllType'", TextView.class);
    view7f0802d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAllAge, "field 'tvAllAge' and method 'onClickView'");
    target.tvAllAge = Utils.castView(view, R.id.tvAllAge, "field 'tvAllAge'", TextView.class);
    view7f0802d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rv_planLinear = Utils.findRequiredViewAsType(source, R.id.rv_planLinear, "field 'rv_planLinear'", RecyclerView.class);
    target.line_view2 = Utils.findRequiredView(source, R.id.line_view2, "field 'line_view2'");
    // iv_search has no fragment field; its view is held here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickView'");
    view7f080177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfficialPlanFilterFragment target = this.target;
    // A second unbind throws IllegalStateException at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllType = null;
    target.tvAllAge = null;
    target.rv_planLinear = null;
    target.line_view2 = null;

    view7f0802d4.setOnClickListener(null);
    view7f0802d4 = null;
    view7f0802d3.setOnClickListener(null);
    view7f0802d3 = null;
    view7f080177.setOnClickListener(null);
    view7f080177 = null;
  }
}
