/*
 * Binds FmHistoryFragment's single RecyclerView, found under rv_list in com.raldafen.qimeng.R,
 * into target.rvList. unbind clears the field again.
 */
package com.raldafen.ui.history;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class FmHistoryFragment_ViewBinding implements Unbinder {
  private FmHistoryFragment target;

  @UiThread
  public FmHistoryFragment_ViewBinding(FmHistoryFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FmHistoryFragment target = this.target;
    // Because target is read and then nulled, a repeated unbind throws IllegalStateException
    // instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
