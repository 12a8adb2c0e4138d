/*
 * Binds an FmDetailFragment's header (cover, update time, follow count, name, title), its tab
 * layout and ViewPager, app bar, toolbar and follow controls, and attaches onClickView to three
 * views: tv_follow, iv_share and iv_back. The share and back views get no fragment field; their
 * only references live in this binding so unbind can detach them. unbind nulls eleven fields and
 * removes the three listeners, and a second unbind throws.
 */
package com.raldafen.ui.fm;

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
import com.raldafen.R;
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout;

public final class FmDetailFragment_ViewBinding implements Unbinder {
  private FmDetailFragment target;

  /**
   * The three held views exist only so unbind can clear their listeners.
   */
  private View followView;

  private View shareView;

  private View backView;

  @UiThread
  public FmDetailFragment_ViewBinding(final com.raldafen.ui.fm.FmDetailFragment target, View source) {
    this.target = target;

    View view;
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_updateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'tv_updateTime'", TextView.class);
    target.tv_followCount = Utils.findRequiredViewAsType(source, R.id.tv_followCount, "field 'tv_followCount'", TextView.class);
    target.tv_fmName = Utils.findRequiredViewAsType(source, R.id.tv_fmName, "field 'tv_fmName'", TextView.class);
    // A single lookup feeds both the typed field and the listener; castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClickView'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Unlike in FmDescFragment's binding, fl_follow gets no listener here; taps go to tv_follow
    // instead.
    target.fl_follow = Utils.findRequiredViewAsType(source, R.id.fl_follow, "field 'fl_follow'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Bound as an untyped View, so no class check is done on the toolbar.
    target.mainToolbar = Utils.findRequiredView(source, R.id.mainToolbar, "field 'mainToolbar'");
    // The message string names only the method, since this view has no field; it is used in the
    // exception when the id is absent.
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

    // Each held view is detached and released so no listener keeps calling into the unbound
    // fragment.
    followView.setOnClickListener(null);
    followView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
