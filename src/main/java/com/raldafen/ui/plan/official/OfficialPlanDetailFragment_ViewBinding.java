/*
 * Connects the plan detail screen's header, tab strip, pager and toolbar views to fields on the
 * fragment. Three views have no field and are bound only for clicks: share, add-plan and back.
 * They all send clicks to onClickView, which must tell them apart by the view's id. Those three
 * are kept locally so unbind can remove their listeners after it has nulled the fragment's fields.
 * Unbind works once; a second call throws IllegalStateException.
 */
package com.raldafen.ui.plan.official;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.raldafen.R;
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout;

public final class OfficialPlanDetailFragment_ViewBinding implements Unbinder {
  private OfficialPlanDetailFragment target;

  private View shareView;

  private View addPlanView;

  private View backView;

  @UiThread
  public OfficialPlanDetailFragment_ViewBinding(OfficialPlanDetailFragment target, View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_updateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'tv_updateTime'", TextView.class);
    target.tv_planName = Utils.findRequiredViewAsType(source, R.id.tv_planName, "field 'tv_planName'", TextView.class);
    // tabLayout must be the project's ExtendSmartTabLayout class, not just any tab view, or the
    // cast in the lookup throws.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The field layout_official_plan is filled from the view with id line_hint, so renaming either
    // side must keep this pairing.
    target.layout_official_plan = Utils.findRequiredView(source, R.id.line_hint, "field 'layout_official_plan'");
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
    target.tv_addedTotal = Utils.findRequiredViewAsType(source, R.id.tv_addedTotal, "field 'tv_addedTotal'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // mainToolbar is held only as a plain View, so the fragment can use View methods on it but not
    // toolbar-specific ones without a cast.
    target.mainToolbar = Utils.findRequiredView(source, R.id.mainToolbar, "field 'mainToolbar'");
    View view;
    // Click-only views: each is found, remembered locally for unbind, and wired to the shared
    // handler with a debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickView'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addPlan, "method 'onClickView'");
    addPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfficialPlanDetailFragment target = this.target;
    // Nulling target first makes any later call throw, so the field and listener cleanup below
    // runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_updateTime = null;
    target.tv_planName = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.layout_official_plan = null;
    target.tv_owner = null;
    target.tv_addedTotal = null;
    target.tv_title = null;
    target.mainToolbar = null;

    shareView.setOnClickListener(null);
    shareView = null;
    addPlanView.setOnClickListener(null);
    addPlanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
