/*
 * Looks up three views and a button in the given root view, stores the views into the fragment's
 * fields and routes the button's clicks to onClickView. unbind later reverses both steps. Every
 * lookup is required, so construction must happen after the layout holding these ids is inflated,
 * or it throws.
 */
package com.raldafen.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout;

public class AlbumSelectFragment_ViewBinding implements Unbinder {
  private AlbumSelectFragment target;

  /**
   * Kept only so unbind can remove the listener from this exact view, since the fragment has no
   * field for the tv_sure button.
   */
  private View tvSureView;

  @UiThread
  public AlbumSelectFragment_ViewBinding(final AlbumSelectFragment target, View source) {
    this.target = target;

    View view;
    target.vp_album = Utils.findRequiredViewAsType(source, R.id.vp_album, "field 'vp_album'", ViewPager.class);
    target.tv_checked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tv_checked'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickView'");
    tvSureView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onClickView is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSelectFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_album = null;
    target.tv_checked = null;
    target.tabLayout = null;

    // Detaching the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
