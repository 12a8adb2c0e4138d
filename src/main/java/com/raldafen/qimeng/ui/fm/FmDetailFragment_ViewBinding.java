/*
 * Binds FmDetailFragment's header, tab, pager, app bar and toolbar views to its fields. It
 * attaches debounced click listeners to three views, the follow text, the share icon and the back
 * icon, all ending in onClickView, which receives the clicked view as its argument. unbind nulls
 * eleven fragment fields, then detaches and drops the three listener views, and throws if run
 * twice.
 */
package com.raldafen.qimeng.ui.fm;

import android.view.View;
import android.widget.FrameLayout;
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

public final class FmDetailFragment_ViewBinding implements Unbinder {
  private FmDetailFragment target;

  private View followView;

  private View shareView;

  private View backView;

  @UiThread
  public FmDetailFragment_ViewBinding(final FmDetailFragment target, View source) {
    this.target = target;

    View view;
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_updateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'tv_updateTime'", TextView.class);
    target.tv_followCount = Utils.findRequiredViewAsType(source, R.id.tv_followCount, "field 'tv_followCount'", TextView.class);
    target.tv_fmName = Utils.findRequiredViewAsType(source, R.id.tv_fmName, "field 'tv_fmName'", TextView.class);
    // Here tv_follow is the clickable follow control, and fl_follow below gets no listener.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClickView'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    followView = view;
    // The debounced listener drops a click that arrives while another click is still being
    // dispatched, so a quick double tap on follow calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.fl_follow = Utils.findRequiredViewAsType(source, R.id.fl_follow, "field 'fl_follow'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // mainToolbar is checked only for existence, not for type.
    target.mainToolbar = Utils.findRequiredView(source, R.id.mainToolbar, "field 'mainToolbar'");
    // The share and back icons have no fragment field; the binding holds their only references, so
    // unbind can detach them.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickView'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FmDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_updateTime = null;
    target.tv_followCount = null;
    target.tv_fmName = null;
    target.tv_follow = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.fl_follow = null;
    target.appBarLayout = null;
    target.tv_title = null;
    target.mainToolbar = null;

    // Listener views are cleared after the fragment fields; each listener holds the fragment, so
    // removing it lets the fragment be released.
    followView.setOnClickListener(null);
    followView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
