/*
 * Binds the description fragment's views to FmDescFragment fields and sends clicks on the avatar
 * image and the follow frame to its single onClickView handler. Both clickable views are kept in
 * binding fields, so unbind can remove their listeners after nulling the fragment's fields.
 * tv_follow is bound only as a text field and gets no listener; follow clicks come from fl_follow.
 */
package com.raldafen.qimeng.ui.fm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class FmDescFragment_ViewBinding implements Unbinder {
  private FmDescFragment target;

  private View avatarView;

  private View flFollowView;

  @UiThread
  public FmDescFragment_ViewBinding(final FmDescFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error reports every
    // binding that depends on this id.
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
    view = Utils.findRequiredView(source, R.id.fl_follow, "field 'fl_follow' and method 'onClickView'");
    target.fl_follow = Utils.castView(view, R.id.fl_follow, "field 'fl_follow'", FrameLayout.class);
    flFollowView = view;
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

    // Listeners are removed because each one captures the fragment as target; leaving them in
    // place would keep the fragment reachable from the views.
    avatarView.setOnClickListener(null);
    avatarView = null;
    flFollowView.setOnClickListener(null);
    flFollowView = null;
  }
}
