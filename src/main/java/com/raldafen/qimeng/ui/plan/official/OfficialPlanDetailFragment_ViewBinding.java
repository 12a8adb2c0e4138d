/*
 * Binds the header, tabs and pager of OfficialPlanDetailFragment. Eight fields are assigned, among
 * them an AppBarLayout, a ViewPager and an ExtendSmartTabLayout. The share and back icons are
 * routed to onClickView, and only these two get listeners. unbind clears all eight fields and both
 * listeners.
 */
package com.raldafen.qimeng.ui.plan.official;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout;

public final class OfficialPlanDetailFragment_ViewBinding implements Unbinder {
  private OfficialPlanDetailFragment target;

  private View view7f080178;

  private View view7f080141;

  @UiThread
  public OfficialPlanDetailFragment_ViewBinding(final OfficialPlanDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each field lookup throws IllegalStateException if the id is absent or the view has a
    // different type. The constructor therefore stops at the first mismatch and leaves the later
    // fields unset.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_updateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'tv_updateTime'", TextView.class);
    target.tv_planName = Utils.findRequiredViewAsType(source, R.id.tv_planName, "field 'tv_planName'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // mainToolbar is kept as a plain View, with no type check.
    target.mainToolbar = Utils.findRequiredView(source, R.id.mainToolbar, "field 'mainToolbar'");
    // iv_share and iv_back are not stored in fragment fields; the binding keeps them only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickView'");
    view7f080178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    view7f080141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfficialPlanDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_updateTime = null;
    target.tv_planName = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.tv_title = null;
    target.mainToolbar = null;

    // Removing both listeners is what stops share and back clicks from reaching the fragment,
    // since each listener captured the fragment directly.
    view7f080178.setOnClickListener(null);
    view7f080178 = null;
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
  }
}
