/*
 * Binds FollowFragment's follow list and empty-state label, with no click handling. rv_follow uses
 * the imported com.raldafen.R. unbind clears both fields exactly once.
 */
package com.raldafen.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    target.rv_follow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rv_follow'", RecyclerView.class);
    // tv_emptyView comes from com.raldafen.qimeng.R, not the imported R, so the id has to exist
    // there.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // A second unbind sees a null target and throws, so the fields are never cleared on an already
    // released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_follow = null;
    target.tv_emptyView = null;
  }
}
