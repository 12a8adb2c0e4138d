package com.raldafen.qimeng.ui.plan.official;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.u0;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.c_2;
import butterknife.internal.f_2;

import com.google.android.material.appbar.AppBarLayout;
import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout;

/**
 * Fills eight view fields on the fragment and keeps the share and back buttons. Those two have no
 * fields of their own, so only this binding holds them.
 */
public final class OfficialPlanDetailFragment_ViewBinding implements Unbinder {
  private OfficialPlanDetailFragment target;

  private View view7f080178;

  private View view7f080141;

  @u0
  public OfficialPlanDetailFragment_ViewBinding(final OfficialPlanDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.iv_cover = f_2.c(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_updateTime = f_2.c(source, R.id.tv_updateTime, "field 'tv_updateTime'", TextView.class);
    target.tv_planName = f_2.c(source, R.id.tv_planName, "field 'tv_planName'", TextView.class);
    target.tabLayout = f_2.c(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    target.viewPager = f_2.c(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = f_2.c(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_title = f_2.c(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // mainToolbar is kept as a plain View, unlike the typed fields above.
    target.mainToolbar = f_2.a(source, R.id.mainToolbar, "field 'mainToolbar'");
    view = f_2.a(source, R.id.iv_share, "method 'onClickView'");
    view7f080178 = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        // Share and back both land in onClickView, so it must branch on the view it is given.
        target.onClickView(p0);
      }
    });
    view = f_2.a(source, R.id.iv_back, "method 'onClickView'");
    view7f080141 = view;
    view.setOnClickListener(new c_2() {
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
    // Cleared before the fields below, so calling unbind twice throws instead of nulling again.
    this.target = null;

    target.iv_cover = null;
    target.tv_updateTime = null;
    target.tv_planName = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.tv_title = null;
    target.mainToolbar = null;

    // Detaching the listeners keeps late clicks from reaching a fragment whose fields are already
    // null.
    view7f080178.setOnClickListener(null);
    view7f080178 = null;
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
  }
}
