/*
 * Binds an FmDescFragment's avatar, name, fan count, follow label and description, plus a follow
 * container, and routes clicks on the avatar and the follow container to onClickView. Only those
 * two views get listeners; tv_follow is bound as a field but is not clickable through this class.
 * unbind clears all six fields and both listeners.
 */
package com.raldafen.ui.fm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class FmDescFragment_ViewBinding implements Unbinder {
  private FmDescFragment target;

  /**
   * Same view as iv_avatar, kept here because unbind nulls the fragment's field before removing
   * the listener.
   */
  private View avatarView;

  private View followLayoutView;

  @UiThread
  public FmDescFragment_ViewBinding(final FmDescFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClickView'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_fansCount = Utils.findRequiredViewAsType(source, R.id.tv_fansCount, "field 'tv_fansCount'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // Both follow views come from the layout, but only this container receives taps.
    view = Utils.findRequiredView(source, R.id.fl_follow, "field 'fl_follow' and method 'onClickView'");
    target.fl_follow = Utils.castView(view, R.id.fl_follow, "field 'fl_follow'", FrameLayout.class);
    followLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FmDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_userName = null;
    target.tv_fansCount = null;
    target.tv_follow = null;
    target.tv_desc = null;
    target.fl_follow = null;

    // Removing the listeners means a click after unbind no longer reaches the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
  }
}
