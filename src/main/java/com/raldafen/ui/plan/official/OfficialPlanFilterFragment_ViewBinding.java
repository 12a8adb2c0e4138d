/*
 * Connects the plan filter fragment's two filter labels, its plan list and a divider view to
 * fields. Clicks on either label and on the search icon all go to onClickView, which must branch
 * on the view it is given. The clickable views are kept locally so that unbind can remove their
 * listeners after clearing the fragment's fields. A second unbind throws IllegalStateException.
 */
package com.raldafen.ui.plan.official;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class OfficialPlanFilterFragment_ViewBinding implements Unbinder {
  private OfficialPlanFilterFragment target;

  private View allTypeView;

  private View allAgeView;

  private View searchView;

  @UiThread
  public OfficialPlanFilterFragment_ViewBinding(OfficialPlanFilterFragment target, View source) {
    this.target = target;

    View view;
    // tvAllType is needed both as a field and as a click source, so the view is found once, cast
    // into the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.tvAllType, "field 'tvAllType' and method 'onClickView'");
    target.tvAllType = Utils.castView(view, R.id.tvAllType, "field 'tvAllType'", TextView.class);
    allTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAllAge, "field 'tvAllAge' and method 'onClickView'");
    target.tvAllAge = Utils.castView(view, R.id.tvAllAge, "field 'tvAllAge'", TextView.class);
    allAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.rv_planLinear = Utils.findRequiredViewAsType(source, R.id.rv_planLinear, "field 'rv_planLinear'", RecyclerView.class);
    // line_view2 is kept as a plain View, with no type check beyond its presence in the layout.
    target.line_view2 = Utils.findRequiredView(source, R.id.line_view2, "field 'line_view2'");
    // The search icon has no field; it is bound only to forward debounced clicks to onClickView.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickView'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfficialPlanFilterFragment target = this.target;
    // Clearing target first guards against double unbinding; the listener cleanup then uses the
    // stored views, because the search icon has no field on the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllType = null;
    target.tvAllAge = null;
    target.rv_planLinear = null;
    target.line_view2 = null;

    allTypeView.setOnClickListener(null);
    allTypeView = null;
    allAgeView.setOnClickListener(null);
    allAgeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
