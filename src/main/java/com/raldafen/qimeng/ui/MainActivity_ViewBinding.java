/*
 * Binds MainActivity's ViewPager and four tab TextViews from a root view, and sends clicks on
 * every tab to the activity's single onClick handler, which must branch on the view id. Each
 * required lookup throws if the id is missing or the view has another type, so a layout change
 * fails at bind time. unbind clears the fields and listeners and throws if called a second time.
 */
package com.raldafen.qimeng.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tvHomeClickView;

  private View tvPlanClickView;

  private View tvInfoClickView;

  private View tvAlbumClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View view) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.tvHome, "field 'tvHome' and method 'onClick'");
    target.tvHome = Utils.castView(view2, R.id.tvHome, "field 'tvHome'", TextView.class);
    tvHomeClickView = view2;
    // The debouncing listener drops a click that comes before clicks are re-enabled after the last
    // one. The guard is shared by all such listeners, so it also covers quick taps on different
    // tabs.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tvPlan, "field 'tvPlan' and method 'onClick'");
    target.tvPlan = Utils.castView(view2, R.id.tvPlan, "field 'tvPlan'", TextView.class);
    tvPlanClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tvInfo, "field 'tvInfo' and method 'onClick'");
    target.tvInfo = Utils.castView(view2, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    tvInfoClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tvAlbum, "field 'tvAlbum' and method 'onClick'");
    target.tvAlbum = Utils.castView(view2, R.id.tvAlbum, "field 'tvAlbum'", TextView.class);
    tvAlbumClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call throw above, before any field is touched.
    this.target = null;

    target.viewPager = null;
    target.tvHome = null;
    target.tvPlan = null;
    target.tvInfo = null;
    target.tvAlbum = null;

    // Removing the listeners drops the references to the activity that the tab views hold through
    // the anonymous classes.
    tvHomeClickView.setOnClickListener(null);
    tvHomeClickView = null;
    tvPlanClickView.setOnClickListener(null);
    tvPlanClickView = null;
    tvInfoClickView.setOnClickListener(null);
    tvInfoClickView = null;
    tvAlbumClickView.setOnClickListener(null);
    tvAlbumClickView = null;
  }
}
