/*
 * Binds FmHomeFragment's single RecyclerView from a supplied root view and clears it on unbind,
 * which throws if called again.
 */
package com.raldafen.ui.fm;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

/**
 * Binds only rv_list. Its id comes from the com.raldafen.qimeng R class imported above.
 */
public final class FmHomeFragment_ViewBinding implements Unbinder {
  private FmHomeFragment target;

  @UiThread
  public FmHomeFragment_ViewBinding(FmHomeFragment target, View source) {
    this.target = target;

    // Throws if no view with this id lies under source or if it is not a RecyclerView, leaving
    // target set but rv_list unassigned.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FmHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
