/*
 * Binds a StreamerHomeActivity's tab strip, avatar image, app bar, title and toolbar, and sends
 * clicks on the notice, change-avatar, back and share views to one handler, onViewClick. The four
 * clickable views have no fields on the activity, so this class keeps them in order to remove
 * their listeners in unbind. Every lookup is required, and the one-argument constructor searches
 * the activity's whole window.
 */
package com.raldafen.ui.streamer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.raldafen.R;
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout;

public final class StreamerHomeActivity_ViewBinding implements Unbinder {
  private StreamerHomeActivity target;

  private View viewTvNotice;

  private View viewTvAlterAvatar;

  private View viewIvBack;

  private View viewIvShare;

  @UiThread
  public StreamerHomeActivity_ViewBinding(StreamerHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StreamerHomeActivity_ViewBinding(final StreamerHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Kept as a plain View; no cast is made for the toolbar.
    target.mainToolbar = Utils.findRequiredView(source, R.id.mainToolbar, "field 'mainToolbar'");
    // All four listeners call the same method, so onViewClick receives the clicked view v and can
    // branch on its id.
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onViewClick'");
    viewTvNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alterAvatar, "method 'onViewClick'");
    viewTvAlterAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StreamerHomeActivity target = this.target;
    // Throws on a repeated call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.iv_avatar = null;
    target.appBarLayout = null;
    target.tv_title = null;
    target.mainToolbar = null;

    // Listeners are removed after the activity's fields are nulled, using the views held here.
    viewTvNotice.setOnClickListener(null);
    viewTvNotice = null;
    viewTvAlterAvatar.setOnClickListener(null);
    viewTvAlterAvatar = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
